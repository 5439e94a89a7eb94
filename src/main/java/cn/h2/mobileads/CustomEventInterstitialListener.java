/*
 * Defines the events through which an interstitial or splash network reports back.
 */
package cn.h2.mobileads;

public interface CustomEventInterstitialListener {

    void onInterstitialLoaded();

    void onInterstitialFailed(H2ErrorCode errorCode);

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialDismissed();

    void onLeaveApplication();

}
