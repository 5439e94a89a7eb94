/*
 * Runs when a third-party banner network takes too long: it reports a NETWORK_TIMEOUT failure to
 * the banner adapter, then invalidates that adapter.
 */
package cn.h2.mobileads;

import cn.h2.common.logging.H2Log;

final class BannerTimeoutTask implements Runnable {

    private CustomEventBannerAdapter bannerAdapter;

    BannerTimeoutTask(final CustomEventBannerAdapter bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
    }

    @Override
    public final void run() {
        H2Log.d("Third-party network timed out.");
        bannerAdapter.onBannerFailed(H2ErrorCode.NETWORK_TIMEOUT);
        bannerAdapter.invalidate();
    }

}
