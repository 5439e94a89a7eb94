package com.inmobi.monetization;

import android.app.Activity;

import java.util.HashMap;

import adstub.AdStub;

/** Stand-in for InMobi's IMInterstitial: shows a full-screen dialog; a tap is an interaction. */
public final class IMInterstitial {

    private final Activity activity;
    private final String appId;
    private IMInterstitialListener listener;

    public IMInterstitial(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial() {
        // Loads for any non-empty app ID with no network request, unlike InMobi's SDK, which
        // fetches ads from its server.
        AdStub.load(appId, () -> listener, l -> l.onInterstitialLoaded(this),
                l -> l.onInterstitialFailed(this, IMErrorCode.NO_FILL));
    }

    public void show() {
        AdStub.showFullScreen(activity, "InMobi interstitial",
                AdStub.tell(() -> listener, l -> l.onShowInterstitialScreen(this)),
                AdStub.tell(() -> listener,
                        l -> l.onInterstitialInteraction(this, new HashMap<>())),
                AdStub.tell(() -> listener, l -> l.onDismissInterstitialScreen(this)));
    }

}
