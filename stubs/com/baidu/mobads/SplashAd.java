package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import adstub.AdStub;

/** Stand-in for Baidu's SplashAd: loads as soon as it is made and splashes into the container. */
public final class SplashAd {

    private static String appSid;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener,
            String adPlaceId, boolean canClick, SplashType type) {
        AdStub.load(appSid, () -> listener, l -> AdStub.splash(container, "Baidu splash",
                AdStub.tell(() -> listener, SplashAdListener::onAdPresent),
                AdStub.tell(() -> listener, SplashAdListener::onAdClick),
                AdStub.tell(() -> listener, SplashAdListener::onAdDismissed)),
                l -> l.onAdFailed("no fill"));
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
