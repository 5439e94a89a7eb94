package cn.domob.android.ads;

import android.app.Activity;

import adstub.AdStub;

/** Stand-in for the Domob SDK's InterstitialAd: shows a full-screen dialog. */
public final class InterstitialAd {

    private final String apid;
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String publisherId, String apid) {
        this.apid = apid;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        // Readiness needs only a non-empty apid; nothing is fetched, unlike Domob's SDK, which
        // requests ads remotely.
        AdStub.load(apid, () -> listener, InterstitialAdListener::onInterstitialAdReady,
                l -> l.onInterstitialAdFailed(AdManager.ErrorCode.NO_FILL));
    }

    public void showInterstitialAd(Activity activity) {
        AdStub.showFullScreen(activity, "Domob interstitial",
                AdStub.tell(() -> listener, InterstitialAdListener::onInterstitialAdPresent),
                AdStub.tell(() -> listener, l -> l.onInterstitialAdClicked(this)),
                AdStub.tell(() -> listener, InterstitialAdListener::onInterstitialAdDismiss));
    }

}
