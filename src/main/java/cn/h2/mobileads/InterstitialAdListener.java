/*
 * Each callback carries the ad unit id and the H2Interstitial, so one listener can serve several
 * units. H2Interstitial calls these only after its own logging and readiness change.
 */
package cn.h2.mobileads;

public interface InterstitialAdListener {

    void onInterstitialLoaded(String adUnitId, H2Interstitial h2Interstitial);

    void onInterstitialFailed(String adUnitId, H2Interstitial h2Interstitial, H2ErrorCode errorCode);

    void onInterstitialShown(String adUnitId, H2Interstitial h2Interstitial);

    void onInterstitialClicked(String adUnitId, H2Interstitial h2Interstitial);

    void onInterstitialDismissed(String adUnitId, H2Interstitial h2Interstitial);

}
