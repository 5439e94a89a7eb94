package cn.domob.android.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdStub;

/** Stand-in for the Domob SDK's RTSplashAd: loads, then splashes over the container it is given. */
public final class RTSplashAd {

    private final String apid;
    private RTSplashAdListener listener;

    public RTSplashAd(Activity activity, String publisherId, String apid, SplashAd.SplashMode mode) {
        this.apid = apid;
    }

    public void setRTSplashAdListener(RTSplashAdListener listener) {
        this.listener = listener;
    }

    public void splash(Context context, View container) {
        // Fill needs only a non-empty apid; no ad is fetched, unlike Domob's SDK.
        AdStub.load(apid, () -> listener, l -> AdStub.splash((ViewGroup) container, "Domob splash",
                l::onRTSplashPresent, () -> { },
                AdStub.tell(() -> listener, RTSplashAdListener::onRTSplashDismiss)),
                RTSplashAdListener::onRTSplashLoadFailed);
    }

}
