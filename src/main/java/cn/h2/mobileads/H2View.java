/*
 * Runs a fetch, load and refresh cycle on a Handler bound to the thread that built the view.
 * loadAd fetches through AdFetcher, replaces the current CustomEventBannerAdapter with one for the
 * returned network, and stores the server's refresh interval. The adapter calls setAdContentView
 * with the network's view and then adLoaded or adFailed, and both of those reschedule
 * mRefreshRunnable. destroy cancels the pending refresh and the adapter, and the mIsDestroyed
 * checks stop a fetch still in flight from starting a new one.
 */
package cn.h2.mobileads;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.h2.common.logging.H2Log;

import java.util.Map;

/**
 * The banner that a page puts in its window. It asks the ad server for its unit's ad, loads the
 * network that the answer names, and holds that network's view, centred. With autorefresh on it
 * loads again after the interval that the ad server gives.
 */
public class H2View extends LinearLayout {

    /**
     * The Handler uses the Looper of the thread that constructs the view, so refreshes run on that
     * thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    private String mAdUnitId;
    private boolean mAutorefreshEnabled;
    /**
     * Taken from the latest successful fetch. A value of 0 or less turns refresh off even when
     * autorefresh is on, and a failed fetch keeps the previous value.
     */
    private int mRefreshSeconds;
    private String mAdName;
    private boolean mIsDestroyed;
    private CustomEventBannerAdapter mCustomEventBannerAdapter;

    public H2View(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        mAutorefreshEnabled = enabled;
    }

    public void setAdName(String adName) {
        mAdName = adName;
    }

    public void loadAd() {
        // A destroyed view never fetches again, even if something still calls loadAd.
        if (mIsDestroyed) {
            return;
        }
        AdFetcher.fetch(mAdUnitId, CustomEventBanner.class, new AdFetcher.Listener<CustomEventBanner>() {
            @Override
            public void onAdResponse(CustomEventBanner customEventBanner,
                    Map<String, String> serverExtras, int refreshSeconds) {
                if (mIsDestroyed) {
                    return;
                }
                // The old network is invalidated only when a new answer arrives, so the current
                // adapter keeps running while the request is in flight.
                invalidateAdapter();
                mRefreshSeconds = refreshSeconds;
                customEventBanner.setH2View(H2View.this);
                mCustomEventBannerAdapter =
                        new CustomEventBannerAdapter(H2View.this, customEventBanner, serverExtras);
                mCustomEventBannerAdapter.loadAd();
            }

            @Override
            public void onAdFailed(H2ErrorCode errorCode) {
                // A fetch failure takes the same path as a network failure. With autorefresh on,
                // it is retried after the last interval the server gave.
                adFailed(errorCode);
            }
        });
    }

    public void destroy() {
        mIsDestroyed = true;
        mHandler.removeCallbacks(mRefreshRunnable);
        invalidateAdapter();
    }

    void setAdContentView(View view) {
        // The view holds one child at a time, because the previous network's view is removed
        // first.
        removeAllViews();
        addView(view);
    }

    void adLoaded() {
        H2Log.d("Banner loaded: " + mAdName);
        scheduleRefresh();
    }

    void adFailed(H2ErrorCode errorCode) {
        H2Log.d("Banner failed: " + errorCode);
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        // Removing any pending refresh first keeps at most one scheduled. For example, with
        // refreshSeconds 30 the next loadAd runs 30000 ms after the latest load or failure.
        mHandler.removeCallbacks(mRefreshRunnable);
        if (mAutorefreshEnabled && mRefreshSeconds > 0) {
            // Multiplying by a long keeps large intervals from overflowing int milliseconds.
            mHandler.postDelayed(mRefreshRunnable, mRefreshSeconds * 1000L);
        }
    }

    private void invalidateAdapter() {
        if (mCustomEventBannerAdapter != null) {
            mCustomEventBannerAdapter.invalidate();
            mCustomEventBannerAdapter = null;
        }
    }

}
