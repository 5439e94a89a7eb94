/*
 * Runs when a third-party interstitial network takes too long: it reports NETWORK_TIMEOUT to the
 * interstitial adapter and then invalidates it, matching what BannerTimeoutTask does for banners.
 */
package cn.h2.mobileads;

import cn.h2.common.logging.H2Log;

final class InterstitialTimeoutTask implements Runnable {

    private CustomEventInterstitialAdapter interstitialAdapter;

    InterstitialTimeoutTask(final CustomEventInterstitialAdapter interstitialAdapter) {
        this.interstitialAdapter = interstitialAdapter;
    }

    @Override
    public final void run() {
        H2Log.d("Third-party network timed out.");
        interstitialAdapter.onInterstitialFailed(H2ErrorCode.NETWORK_TIMEOUT);
        interstitialAdapter.invalidate();
    }

}
