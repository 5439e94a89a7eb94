/*
 * Adapts the com.qq.e splash SDK to the interstitial contract. Loading and showing are a single
 * step here: the SplashAd receives its container view and its listener in the constructor, and its
 * onAdPresent callback reports loaded and shown together, so showInterstitial only logs. Callbacks
 * go through the inner listener to the CustomEventInterstitialListener stored at load time.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import com.qq.e.splash.SplashAd;
import com.qq.e.splash.SplashAdListener;

import java.util.Map;

class GdtSplashInterstitial extends CustomEventInterstitial {

    private static final String TAG = "GdtSplashInterstitial";
    private CustomEventInterstitialListener mInterstitialListener;
    private SplashAd mGdtSplash;

    private static final String PUBLISHER_ID_KEY = "adPubID";
    private static final String APID_KEY = "adUnitID";


    @Override
    public void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        Log.i(TAG, "loadInterstitial start");
        mInterstitialListener = customEventInterstitialListener;

        // Attempt to load the interstitial ad.
        if (extrasAreValid(serverExtras)) {
            String appid = serverExtras.get(PUBLISHER_ID_KEY);
            String apid = serverExtras.get(APID_KEY);
            // Both casts are preconditions: context must be an Activity, and getView must return a
            // ViewGroup to hold the splash. No separate load call follows the construction.
            mGdtSplash = new SplashAd((Activity)context, (ViewGroup)getView((Activity)context), appid, apid, new
                            GdtInterstitialRequestListener());
        } else {
            // The publisher ID or ad unit ID was not specified.
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial start");
        Log.i(TAG, "showInterstitial end");
    }

    @Override
    public void onInvalidate() {
        if (mGdtSplash != null) {
            // Only the reference is cleared, so the next loadInterstitial builds a fresh SplashAd.
            mGdtSplash = null;
        }
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        // Both keys must be present, and only their presence is checked; a null map throws
        // NullPointerException.
        return serverExtras.containsKey(PUBLISHER_ID_KEY) && serverExtras.containsKey(APID_KEY);
    }

    @Override
    public void setH2Interstitial(H2Interstitial h2Interstitial) {
        if (null != h2Interstitial) {
            h2Interstitial.setAdName("广点通");
        }
    }

    class GdtInterstitialRequestListener implements SplashAdListener{

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "GdtSplashInterstitial onAdDismissed");
            mInterstitialListener.onInterstitialDismissed();
        }

        @Override
        public void onAdFailed(int errorCode) {
            Log.i(TAG, "GdtSplashInterstitial onAdFailed");
            // errorCode is ignored, so any splash failure becomes NETWORK_NO_FILL.
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onAdPresent() {
            Log.i(TAG, "GdtSplashInterstitial onAdPresent");
            // Presentation is the only success signal, so loaded is reported first and shown right
            // after it, which keeps the load-then-show order for the listener.
            mInterstitialListener.onInterstitialLoaded();
            mInterstitialListener.onInterstitialShown();
        }
    }

}
