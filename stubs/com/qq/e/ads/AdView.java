package com.qq.e.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import adstub.AdStub;

/** Stand-in for the GDT SDK's banner AdView: fills with a labelled view. */
public class AdView extends FrameLayout {

    private final String apid;
    private AdListener listener;

    /**
     * appId and adSize go unused in this stub; the GDT view uses them to identify the app and size
     * the banner.
     */
    public AdView(Activity activity, AdSize adSize, String appId, String apid) {
        super(activity);
        this.apid = apid;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void fetchAd(AdRequest request) {
        AdStub.load(apid, () -> listener, l -> {
            addView(AdStub.creative(getContext(), "GDT banner",
                    AdStub.tell(() -> listener, AdListener::onAdClicked)));
            l.onAdReceiv();
        }, AdListener::onNoAd);
    }

}
