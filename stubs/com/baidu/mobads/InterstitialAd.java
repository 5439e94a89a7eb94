package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import adstub.AdStub;

/** Stand-in for Baidu's InterstitialAd: loads for the last app sid set and shows a full-screen dialog. */
public final class InterstitialAd {

    private static String appSid;

    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public static void setAppSec(Context context, String appSec) {
    }

    public static void setAppSid(Context context, String appSid) {
        InterstitialAd.appSid = appSid;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Becomes ready for any non-empty app sid set earlier, with no network request, unlike
        // Baidu's SDK, which fetches ads.
        AdStub.load(appSid, () -> listener, l -> {
            ready = true;
            l.onAdReady();
        }, l -> l.onAdFailed("no fill"));
    }

    public boolean isAdReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    public void showAd(Activity activity) {
        AdStub.showFullScreen(activity, "Baidu interstitial",
                AdStub.tell(() -> listener, InterstitialAdListener::onAdPresent),
                AdStub.tell(() -> listener, l -> l.onAdClick(this)),
                AdStub.tell(() -> listener, InterstitialAdListener::onAdDismissed));
    }

}
