package com.google.android.gms.ads;

import android.content.Context;

import adstub.AdStub;

/** Stand-in for Google Play services' InterstitialAd: shows a full-screen dialog. */
public final class InterstitialAd {

    private final Context context;
    private static final int NO_FILL = 3;

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdStub.load(adUnitId, () -> listener, AdListener::onAdLoaded,
                l -> l.onAdFailedToLoad(NO_FILL));
    }

    /**
     * Shows even before a load has filled; the real InterstitialAd then shows nothing.
     */
    public void show() {
        AdStub.showFullScreen(context, "AdMob interstitial",
                AdStub.tell(() -> listener, AdListener::onAdOpened),
                AdStub.tell(() -> listener, AdListener::onAdLeftApplication),
                AdStub.tell(() -> listener, AdListener::onAdClosed));
    }

}
