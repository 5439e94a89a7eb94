package com.adchina.android.ads.api;

/** Stand-in for AdChina's AdBannerListener: the banner's events. */
public interface AdBannerListener {

    void onClickBanner(AdView adView);

    void onFailedToReceiveAd(AdView adView);

    void onReceiveAd(AdView adView);

}
