package com.adchina.android.ads.api;

import android.app.Activity;
import android.view.ViewGroup;

import adstub.AdStub;

/** Stand-in for AdChina's AdFullScreen: loads on start and shows as a splash over the activity. */
public final class AdFullScreen {

    private final Activity activity;
    private final String apid;
    private AdFsListener listener;

    public AdFullScreen(Activity activity, String apid) {
        this.activity = activity;
        this.apid = apid;
    }

    public void setAdFsListener(AdFsListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Fills for any non-empty apid with no network request, unlike AdChina's SDK, which
        // fetches ads remotely.
        AdStub.load(apid, () -> listener, AdFsListener::onReceiveFullScreenAd,
                AdFsListener::onFailedToReceiveFullScreenAd);
    }

    public void showFs() {
        AdStub.splash((ViewGroup) activity.findViewById(android.R.id.content), "AdChina splash",
                AdStub.tell(() -> listener, AdFsListener::onDisplayFullScreenAd),
                AdStub.tell(() -> listener, AdFsListener::onClickFullScreenAd),
                AdStub.tell(() -> listener, AdFsListener::onFinishFullScreenAd));
    }

    public void stop() {
    }

}
