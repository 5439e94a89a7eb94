/*
 * Guards one banner load. It posts a timeout before loading and cancels it when the network
 * reports loaded or failed. Each event is passed on to the H2View only until invalidate() clears
 * the view reference.
 */
package cn.h2.mobileads;

import android.os.Handler;
import android.view.View;

import cn.h2.common.logging.H2Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one banner network for an H2View and passes its events on, until it is invalidated. A
 * network that answers neither loaded nor failed in time is failed by BannerTimeoutTask.
 */
final class CustomEventBannerAdapter implements CustomEventBannerListener {

    /**
     * Ten seconds of main-looper time from loadAd().
     */
    static final int TIMEOUT_DELAY = 10000;

    /**
     * A Handler created with no looper binds to the constructing thread's looper. The timeout
     * therefore runs on that thread, which must have a looper.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mTimeout = new BannerTimeoutTask(this);
    private final Map<String, String> mServerExtras;
    private H2View mH2View;
    private CustomEventBanner mCustomEventBanner;

    CustomEventBannerAdapter(final H2View h2View, final CustomEventBanner customEventBanner,
            final Map<String, String> serverExtras) {
        mH2View = h2View;
        mCustomEventBanner = customEventBanner;
        mServerExtras = serverExtras;
    }

    void loadAd() {
        // The timeout is posted before loading, so a network that answers during loadBanner itself
        // still cancels it.
        mHandler.postDelayed(mTimeout, TIMEOUT_DELAY);
        mCustomEventBanner.loadBanner(mH2View.getContext(), this,
                new HashMap<String, Object>(), mServerExtras);
    }

    /**
     * Once invalidated, every later event from the network is ignored, because the view reference
     * is null.
     */
    void invalidate() {
        mHandler.removeCallbacks(mTimeout);
        if (mCustomEventBanner != null) {
            mCustomEventBanner.onInvalidate();
        }
        mCustomEventBanner = null;
        mH2View = null;
    }

    @Override
    public void onBannerSetAdView(final View view) {
        // Setting the ad view does not cancel the timeout. Only loaded or failed does that.
        if (mH2View != null) {
            mH2View.setAdContentView(view);
        }
    }

    @Override
    public void onBannerLoaded() {
        if (mH2View != null) {
            // The timeout is removed first, so it cannot later fail a banner that has already
            // loaded.
            mHandler.removeCallbacks(mTimeout);
            mH2View.adLoaded();
        }
    }

    @Override
    public void onBannerFailed(final H2ErrorCode errorCode) {
        if (mH2View != null) {
            mHandler.removeCallbacks(mTimeout);
            mH2View.adFailed(errorCode);
        }
    }

    @Override
    public void onBannerClicked() {
        if (mH2View != null) {
            H2Log.d("Banner clicked.");
        }
    }

    @Override
    public void onLeaveApplication() {
        // Leaving the app is handled as a click.
        onBannerClicked();
    }

}
