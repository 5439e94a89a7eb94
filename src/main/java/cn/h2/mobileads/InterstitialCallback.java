/*
 * Callbacks through which a custom event interstitial reports its load, failure, show, click and
 * dismiss events.
 */
package cn.h2.mobileads;

interface InterstitialCallback {

    void onCustomEventInterstitialLoaded();

    void onCustomEventInterstitialFailed(H2ErrorCode errorCode);

    void onCustomEventInterstitialShown();

    void onCustomEventInterstitialClicked();

    void onCustomEventInterstitialDismissed();

}
