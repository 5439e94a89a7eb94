package com.adchina.android.ads.api;

import android.app.Activity;
import android.widget.FrameLayout;

import adstub.AdStub;

/** Stand-in for AdChina's banner AdView: fills with a labelled view on start. */
public class AdView extends FrameLayout {

    private final String apid;
    private AdBannerListener listener;

    public AdView(Activity activity, String apid, boolean test, boolean fullScreen) {
        super(activity);
        this.apid = apid;
    }

    public void setAdRefreshTime(int seconds) {
    }

    public void setAdBannerListener(AdBannerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Fills for any non-empty apid without fetching, unlike AdChina's SDK, which requests ads
        // remotely.
        AdStub.load(apid, () -> listener, l -> {
            addView(AdStub.creative(getContext(), "AdChina banner",
                    AdStub.tell(() -> listener, c -> c.onClickBanner(this))));
            l.onReceiveAd(this);
        }, l -> l.onFailedToReceiveAd(this));
    }

}
