package cn.h2.mobileads;

/**
 * The listener of an H2SplashInterstitial; it hears the same events as an interstitial's.
 */
public interface SplashInterstitialAdListener extends InterstitialAdListener {
}
