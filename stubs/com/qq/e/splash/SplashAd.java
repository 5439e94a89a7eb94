package com.qq.e.splash;

import android.app.Activity;
import android.view.ViewGroup;

import adstub.AdStub;

/** Stand-in for the GDT SDK's SplashAd: loads when made, then splashes over its container. */
public final class SplashAd {

    private static final int NO_FILL = 1;

    public SplashAd(Activity activity, ViewGroup container, String appId, String apid,
            SplashAdListener listener) {
        AdStub.load(apid, () -> listener, l -> AdStub.splash(container, "GDT splash",
                l::onAdPresent, () -> { }, l::onAdDismissed), l -> l.onAdFailed(NO_FILL));
    }

}
