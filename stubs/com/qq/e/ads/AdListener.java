package com.qq.e.ads;

/** Stand-in for the GDT SDK's AdListener: the banner's events. */
public interface AdListener {

    void onNoAd();

    void onAdReceiv();

    void onAdClicked();

    void onAdExposure();

    void onBannerClosed();

}
