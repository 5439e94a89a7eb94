package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.AdStub;

/** Stand-in for Google Play services' banner AdView: fills with a labelled view; a tap leaves the app. */
public class AdView extends FrameLayout {

    private static final int NO_FILL = 3;

    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the size and fails an unset unit id; the real AdView throws IllegalStateException
     * instead.
     */
    public void loadAd(AdRequest request) {
        AdStub.load(adUnitId, () -> listener, l -> {
            addView(AdStub.creative(getContext(), "AdMob banner",
                    AdStub.tell(() -> listener, AdListener::onAdLeftApplication)));
            l.onAdLoaded();
        }, l -> l.onAdFailedToLoad(NO_FILL));
    }

    public void destroy() {
        removeAllViews();
    }

}
