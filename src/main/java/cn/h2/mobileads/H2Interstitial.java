/*
 * Holds one interstitial ad unit through fetch, load, show and dismiss. load goes through
 * AdFetcher and wraps the answering network in a CustomEventInterstitialAdapter. That adapter
 * calls back through the InterstitialCallback methods below, which set mIsReady and forward each
 * event, with the unit id, to the InterstitialAdListener. destroy marks the object dead, so a
 * fetch that answers later is ignored, and it invalidates any adapter.
 */
package cn.h2.mobileads;

import android.content.Context;

import cn.h2.common.logging.H2Log;

import java.util.Map;

/**
 * A full-screen ad. load asks the ad server for the unit's ad and loads the network that the
 * answer names; show shows it once it has loaded. The listener hears loaded, failed, shown, clicked
 * and dismissed.
 */
public class H2Interstitial implements InterstitialCallback {

    private final Context mContext;
    private final String mAdUnitId;
    private InterstitialAdListener mInterstitialAdListener;
    private CustomEventInterstitialAdapter mCustomEventInterstitialAdapter;
    private String mAdName;
    /**
     * Only the loaded callback sets this, and dismiss and destroy clear it. After a dismiss, show
     * does nothing until the next load succeeds.
     */
    private boolean mIsReady;
    /**
     * Never reset, so a destroyed interstitial ignores every fetch answer that arrives afterwards.
     */
    private boolean mIsDestroyed;

    public H2Interstitial(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mInterstitialAdListener = listener;
    }

    public void setAdName(String adName) {
        mAdName = adName;
    }

    public void load() {
        AdFetcher.fetch(mAdUnitId, CustomEventInterstitial.class,
                new AdFetcher.Listener<CustomEventInterstitial>() {
            @Override
            public void onAdResponse(CustomEventInterstitial customEventInterstitial,
                    Map<String, String> serverExtras, int refreshSeconds) {
                // The fetch answers later. Without this check, a destroy during the request would
                // still build and load an adapter.
                if (mIsDestroyed) {
                    return;
                }
                // Lets the network set the ad name that the loaded and dismissed log lines print.
                customEventInterstitial.setH2Interstitial(H2Interstitial.this);
                // The adapter receives this object as its callback, which is how the
                // onCustomEventInterstitial methods below are reached.
                mCustomEventInterstitialAdapter = new CustomEventInterstitialAdapter(
                        H2Interstitial.this, mContext, customEventInterstitial, serverExtras);
                mCustomEventInterstitialAdapter.loadInterstitial();
            }

            @Override
            public void onAdFailed(H2ErrorCode errorCode) {
                if (!mIsDestroyed) {
                    onCustomEventInterstitialFailed(errorCode);
                }
            }
        });
    }

    /**
     * Before the loaded callback, or after a dismiss or destroy, this neither shows anything nor
     * reports anything.
     */
    public void show() {
        if (mIsReady) {
            mCustomEventInterstitialAdapter.showInterstitial();
        }
    }

    public void destroy() {
        mIsDestroyed = true;
        mIsReady = false;
        // The adapter is invalidated, so its network can release what it holds, and then the
        // reference is dropped.
        if (mCustomEventInterstitialAdapter != null) {
            mCustomEventInterstitialAdapter.invalidate();
            mCustomEventInterstitialAdapter = null;
        }
    }

    @Override
    public void onCustomEventInterstitialLoaded() {
        H2Log.d("Interstitial loaded: " + mAdName);
        mIsReady = true;
        // Every callback tolerates a missing listener, so setInterstitialAdListener may be called
        // late or not at all.
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialLoaded(mAdUnitId, this);
        }
    }

    /**
     * Reached both from fetch failures in load and from the adapter. It leaves mIsReady as it was.
     */
    @Override
    public void onCustomEventInterstitialFailed(H2ErrorCode errorCode) {
        H2Log.d("Interstitial failed: " + errorCode);
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialFailed(mAdUnitId, this, errorCode);
        }
    }

    @Override
    public void onCustomEventInterstitialShown() {
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialShown(mAdUnitId, this);
        }
    }

    @Override
    public void onCustomEventInterstitialClicked() {
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialClicked(mAdUnitId, this);
        }
    }

    @Override
    public void onCustomEventInterstitialDismissed() {
        H2Log.d("Interstitial dismissed: " + mAdName);
        // Clearing readiness here is what stops show from running again on an ad that has already
        // closed.
        mIsReady = false;
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialDismissed(mAdUnitId, this);
        }
    }

}
