package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import adstub.AdStub;

/** Stand-in for Baidu's SplashAd: loads as soon as it is made and splashes into the container. */
public final class SplashAd {

    private static String appSid;

    private SplashAdListener listener;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener,
            String adPlaceId, boolean canClick, SplashType type) {
        this.listener = listener;
        // Splashes for any non-empty app sid set earlier, with no network request, unlike Baidu's
        // SDK, which fetches ads.
        AdStub.load(appSid, () -> this.listener, l -> AdStub.splash(container, "Baidu splash",
                AdStub.tell(() -> this.listener, SplashAdListener::onAdPresent),
                AdStub.tell(() -> this.listener, SplashAdListener::onAdClick),
                AdStub.tell(() -> this.listener, SplashAdListener::onAdDismissed)),
                l -> l.onAdFailed("no fill"));
    }

    /** Released: nothing more reaches the listener. */
    public void destroy() {
        listener = null;
    }

    public static void setAppSec(Context context, String appSec) {
    }

    public static void setAppSid(Context context, String appSid) {
        SplashAd.appSid = appSid;
    }

    public enum SplashType {
        REAL_TIME
    }

}
