/*
 * Adapts the com.qq.e interstitial SDK to the H2 custom-event interstitial contract.
 * loadInterstitial checks the server extras, builds the SDK ad from an app id and an ad unit id,
 * and attaches an inner listener that turns SDK callbacks into calls on the stored
 * CustomEventInterstitialListener. showInterstitial then displays the loaded ad, and onInvalidate
 * detaches the listener and drops the ad. The framework listener field is shared with the inner
 * listener, so it is set before loadAd can trigger any callback.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;

import java.util.Map;

class GdtInterstitial extends CustomEventInterstitial {

    private static final String TAG = "GdtInterstitial";
    /**
     * Written at the start of every load and read by each inner-listener callback; onInvalidate
     * does not clear it.
     */
    private CustomEventInterstitialListener mInterstitialListener;
    private InterstitialAd mAdInterstitial;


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
            // The context must be an Activity, or this cast throws ClassCastException before the
            // listener hears anything.
            mAdInterstitial = new InterstitialAd((Activity) context, appid, apid);
            // The listener is attached before loadAd so that the first result of the request is
            // delivered.
            mAdInterstitial.setAdListener(new GdtInterstitialRequestListener());
            mAdInterstitial.loadAd();
        } else {
            // The publisher ID or ad unit ID was not specified.
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial start");
        // The field is null when no valid configuration was loaded or after invalidation, and then
        // the call does nothing.
        if (mAdInterstitial != null) {
            mAdInterstitial.show();
        }
        Log.i(TAG, "showInterstitial end");
    }

    @Override
    public void onInvalidate() {
        if (mAdInterstitial != null) {
            // Detaching first keeps a late SDK callback from reaching the framework listener after
            // invalidation.
            mAdInterstitial.setAdListener(null);
            mAdInterstitial = null;
        }
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        // Only the presence of both keys is checked, not their values; a null map throws
        // NullPointerException.
        return serverExtras.containsKey(PUBLISHER_ID_KEY) && serverExtras.containsKey(APID_KEY);
    }

    @Override
    public void setH2Interstitial(H2Interstitial h2Interstitial) {
        if (null != h2Interstitial) {
            h2Interstitial.setAdName("广点通");
        }
    }

    class GdtInterstitialRequestListener implements InterstitialAdListener{


        @Override
        public void onBack() {
            Log.i(TAG, "GdtInterstitial onBack");
            mInterstitialListener.onInterstitialDismissed();
        }

        @Override
        public void onExposure() {
            Log.i(TAG, "GdtInterstitial onExposure");
            mInterstitialListener.onInterstitialShown();
        }

        @Override
        public void onClicked() {
            Log.i(TAG, "GdtInterstitial onClicked");
            mInterstitialListener.onInterstitialClicked();
        }

        @Override
        public void onFail() {
            Log.i(TAG, "GdtInterstitial onFail");
            // onFail carries no code, so every SDK failure is reported as NETWORK_NO_FILL.
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onAdReceive() {
            Log.i(TAG, "GdtInterstitial onAdReceive");
            mInterstitialListener.onInterstitialLoaded();
        }

    }

}
