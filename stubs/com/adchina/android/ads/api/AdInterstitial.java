package com.adchina.android.ads.api;

import android.app.Activity;

import adstub.AdStub;

/** Stand-in for AdChina's AdInterstitial: loads on start and shows a full-screen dialog. */
public final class AdInterstitial {

    private final Activity activity;
    private final String apid;
    private AdInterstitialListener listener;

    public AdInterstitial(Activity activity, String apid) {
        this.activity = activity;
        this.apid = apid;
    }

    public void setAdInterstitialListener(AdInterstitialListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Receives an ad for any non-empty apid without fetching, unlike AdChina's SDK, which
        // requests ads remotely.
        AdStub.load(apid, () -> listener, AdInterstitialListener::onReceivedItstAd,
                AdInterstitialListener::onFailedToReceiveItstAd);
    }

    public void showItst() {
        AdStub.showFullScreen(activity, "AdChina interstitial",
                AdStub.tell(() -> listener, AdInterstitialListener::onDisplayItst),
                AdStub.tell(() -> listener, AdInterstitialListener::onClickItst),
                AdStub.tell(() -> listener, AdInterstitialListener::onCloseItst));
    }

    public void stop() {
    }

}
