package com.qq.e.ads;

import android.app.Activity;

import adstub.AdStub;

/** Stand-in for the GDT SDK's InterstitialAd: shows a full-screen dialog. */
public final class InterstitialAd {

    private final Activity activity;
    private final String apid;
    private InterstitialAdListener listener;

    /**
     * appId goes unused in this stub; the GDT SDK uses it to identify the app.
     */
    public InterstitialAd(Activity activity, String appId, String apid) {
        this.activity = activity;
        this.apid = apid;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStub.load(apid, () -> listener, InterstitialAdListener::onAdReceive,
                InterstitialAdListener::onFail);
    }

    public void show() {
        AdStub.showFullScreen(activity, "GDT interstitial",
                AdStub.tell(() -> listener, InterstitialAdListener::onExposure),
                AdStub.tell(() -> listener, InterstitialAdListener::onClicked),
                AdStub.tell(() -> listener, InterstitialAdListener::onBack));
    }

}
