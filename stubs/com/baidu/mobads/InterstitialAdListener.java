package com.baidu.mobads;

/** Stand-in for Baidu's InterstitialAdListener: the interstitial's events. */
public interface InterstitialAdListener {

    void onAdClick(InterstitialAd interstitialAd);

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdReady();

}
