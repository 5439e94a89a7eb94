package com.adchina.android.ads.api;

/** Stand-in for AdChina's AdInterstitialListener: the interstitial's events. */
public interface AdInterstitialListener {

    void onReceivedItstAd();

    void onClickItst();

    void onCloseItst();

    void onDisplayItst();

    void onFailedToReceiveItstAd();

}
