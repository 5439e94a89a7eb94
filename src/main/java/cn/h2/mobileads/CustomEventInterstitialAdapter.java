/*
 * Guards one interstitial load for the InterstitialCallback. A timeout posted on load is cancelled
 * only by loaded or failed. Every event is forwarded to the callback until invalidate() clears it.
 * After that point, events and showInterstitial() do nothing.
 */
package cn.h2.mobileads;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one interstitial network for an H2Interstitial and reports its events through the
 * InterstitialCallback, until it is invalidated. A network that answers neither loaded nor failed
 * in time is failed by InterstitialTimeoutTask.
 */
final class CustomEventInterstitialAdapter implements CustomEventInterstitialListener {

    /**
     * Thirty seconds of main-looper time, three times the banner limit.
     */
    static final int TIMEOUT_DELAY = 30000;

    /**
     * The handler is bound to the looper of the thread that constructs the adapter, and that
     * thread is where the timeout runs.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mTimeout = new InterstitialTimeoutTask(this);
    private final Context mContext;
    private final Map<String, String> mServerExtras;
    private InterstitialCallback mInterstitialCallback;
    private CustomEventInterstitial mCustomEventInterstitial;

    CustomEventInterstitialAdapter(final InterstitialCallback interstitialCallback,
            final Context context, final CustomEventInterstitial customEventInterstitial,
            final Map<String, String> serverExtras) {
        mInterstitialCallback = interstitialCallback;
        mContext = context;
        mCustomEventInterstitial = customEventInterstitial;
        mServerExtras = serverExtras;
    }

    void loadInterstitial() {
        // The timeout is posted before loading, so an answer given during loadInterstitial still
        // cancels it.
        mHandler.postDelayed(mTimeout, TIMEOUT_DELAY);
        mCustomEventInterstitial.loadInterstitial(mContext, this,
                new HashMap<String, Object>(), mServerExtras);
    }

    void showInterstitial() {
        // Showing after invalidate() does nothing, because the network reference is null by then.
        if (mCustomEventInterstitial != null) {
            mCustomEventInterstitial.showInterstitial();
        }
    }

    void invalidate() {
        mHandler.removeCallbacks(mTimeout);
        if (mCustomEventInterstitial != null) {
            mCustomEventInterstitial.onInvalidate();
        }
        mCustomEventInterstitial = null;
        // Clearing the callback makes every later network event a no-op.
        mInterstitialCallback = null;
    }

    @Override
    public void onInterstitialLoaded() {
        if (mInterstitialCallback != null) {
            // The timeout is removed before the callback is told, so it cannot fail an ad that has
            // already loaded.
            mHandler.removeCallbacks(mTimeout);
            mInterstitialCallback.onCustomEventInterstitialLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(final H2ErrorCode errorCode) {
        if (mInterstitialCallback != null) {
            mHandler.removeCallbacks(mTimeout);
            mInterstitialCallback.onCustomEventInterstitialFailed(errorCode);
        }
    }

    @Override
    public void onInterstitialShown() {
        if (mInterstitialCallback != null) {
            mInterstitialCallback.onCustomEventInterstitialShown();
        }
    }

    @Override
    public void onInterstitialClicked() {
        if (mInterstitialCallback != null) {
            mInterstitialCallback.onCustomEventInterstitialClicked();
        }
    }

    @Override
    public void onInterstitialDismissed() {
        if (mInterstitialCallback != null) {
            mInterstitialCallback.onCustomEventInterstitialDismissed();
        }
    }

    @Override
    public void onLeaveApplication() {
        // Leaving the app is reported as a click.
        onInterstitialClicked();
    }

}
