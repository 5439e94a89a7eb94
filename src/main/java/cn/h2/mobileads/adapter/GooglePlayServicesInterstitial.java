/*
 * Adapts a Google Mobile Ads InterstitialAd to the H2 custom-event interstitial contract.
 * loadInterstitial creates the ad for the configured ad unit, starts a default request and
 * registers AdmobAdListener. That listener maps the SDK's loaded, failed, opened, closed and
 * left-application callbacks onto the stored CustomEventInterstitialListener. showInterstitial
 * displays the ad if one exists, and onInvalidate detaches the listener and forgets the ad.
 */
package cn.h2.mobileads.adapter;

import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

class GooglePlayServicesInterstitial extends CustomEventInterstitial {
    private static final String TAG = "GooglePlayServicesInterstitial";

    private static final String APID_KEY = "adUnitID";
    private InterstitialAd interstitial;
    private CustomEventInterstitialListener mInterstitialListener;

    @Override
    public void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        Log.i(TAG, "loadInterstitial start");
        mInterstitialListener = customEventInterstitialListener;
        // Attempt to load the interstitial ad.
        if (extrasAreValid(serverExtras)) {
            String apid = serverExtras.get(APID_KEY);

            // Any Context is accepted here; unlike the GDT and InMobi adapters, no Activity cast
            // is made.
            interstitial = new InterstitialAd(context);
            // Insert the Ad Unit ID
            interstitial.setAdUnitId(apid);


            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdmobAdListener());
            Log.i(TAG, "loadInterstitial end");
        } else {
            // The ad unit ID was not specified.
            mInterstitialListener
                    .onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial start");
        // Without a prior valid load the field is null, so show is skipped and no failure is
        // reported to the listener.
        if (interstitial != null) {
            interstitial.show();
        }
        Log.i(TAG, "showInterstitial end");
    }

    @Override
    public void onInvalidate() {
        if (interstitial != null) {
            // Clearing the listener stops later SDK callbacks from reaching the framework
            // listener.
            interstitial.setAdListener(null);
            interstitial = null;
        }
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        // Only the ad unit id key must be present; its value is not checked.
        return serverExtras.containsKey(APID_KEY);
    }

    @Override
    public void setH2Interstitial(H2Interstitial h2Interstitial) {
        if (null != h2Interstitial) {
            h2Interstitial.setAdName("Admob");
        }
    }

    class AdmobAdListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Log.d(TAG, "Google Service AdMob interstitial onAdClosed");
            // The framework treats closing the full-screen ad as dismissal.
            mInterstitialListener.onInterstitialDismissed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Log.e(TAG, "Google Service AdMob interstitial onAdFailedToLoad errorCode :" + errorCode);
            // errorCode is logged but not mapped, so every load failure is reported as
            // NETWORK_NO_FILL.
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            Log.d(TAG, "Google Service AdMob interstitial onAdLeftApplication");
            mInterstitialListener.onLeaveApplication();
    	}

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d(TAG, "Google Service AdMob interstitial onAdLoaded");
            mInterstitialListener.onInterstitialLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.d(TAG, "Google Service AdMob interstitial onAdOpened");
            // Opening is reported as shown, so the shown event follows showInterstitial once the
            // SDK displays the ad.
            mInterstitialListener.onInterstitialShown();
        }

    }
}
