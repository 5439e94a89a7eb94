package com.baidu.mobads;

/** Stand-in for Baidu's SplashAdListener: the splash's events. */
public interface SplashAdListener {

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

}
