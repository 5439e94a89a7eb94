package com.qq.e.ads;

/** Stand-in for the GDT SDK's InterstitialAdListener: the interstitial's events. */
public interface InterstitialAdListener {

    void onBack();

    void onExposure();

    void onClicked();

    void onFail();

    void onAdReceive();

}
