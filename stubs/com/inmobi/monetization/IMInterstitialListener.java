package com.inmobi.monetization;

import java.util.Map;

/** Stand-in for InMobi's IMInterstitialListener: the interstitial's events. */
public interface IMInterstitialListener {

    void onInterstitialInteraction(IMInterstitial imInterstitial, Map<String, String> params);

    void onInterstitialFailed(IMInterstitial imInterstitial, IMErrorCode errorCode);

    void onInterstitialLoaded(IMInterstitial imInterstitial);

    void onDismissInterstitialScreen(IMInterstitial imInterstitial);

    void onLeaveApplication(IMInterstitial imInterstitial);

    void onShowInterstitialScreen(IMInterstitial imInterstitial);

}
