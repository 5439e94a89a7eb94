package com.adchina.android.ads.api;

/** Stand-in for AdChina's AdFsListener: the full-screen ad's events. */
public interface AdFsListener {

    void onReceiveFullScreenAd();

    void onDisplayFullScreenAd();

    void onEndFullScreenLandpage();

    void onFailedToReceiveFullScreenAd();

    void onStartFullScreenLandPage();

    void onClickFullScreenAd();

    void onFinishFullScreenAd();

}
