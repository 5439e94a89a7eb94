package cn.domob.android.ads;

/** Stand-in for the Domob SDK's InterstitialAdListener: the interstitial's events. */
public interface InterstitialAdListener {

    void onInterstitialAdReady();

    void onLandingPageOpen();

    void onLandingPageClose();

    void onInterstitialAdPresent();

    void onInterstitialAdDismiss();

    void onInterstitialAdFailed(AdManager.ErrorCode errorCode);

    void onInterstitialAdLeaveApplication();

    void onInterstitialAdClicked(InterstitialAd interstitialAd);

}
