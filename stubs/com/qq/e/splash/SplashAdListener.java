package com.qq.e.splash;

/** Stand-in for the GDT SDK's SplashAdListener: the splash's events. */
public interface SplashAdListener {

    void onAdDismissed();

    void onAdFailed(int errorCode);

    void onAdPresent();

}
