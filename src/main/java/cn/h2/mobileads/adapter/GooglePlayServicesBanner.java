/*
 * Adapts a Google Mobile Ads AdView to the H2 custom-event banner contract. loadBanner builds a
 * standard-size AdView for the configured ad unit, starts a request and hands the view to the
 * framework at once, before the request finishes. The inner AdListener later reports load success,
 * failure or leaving the app. onInvalidate detaches the listener and destroys the view.
 */
package cn.h2.mobileads.adapter;

import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventBanner;
import cn.h2.mobileads.CustomEventBannerListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Map;

class GooglePlayServicesBanner extends CustomEventBanner {

    private static final String TAG = "GooglePlayServicesBanner";

    private static final String APID_KEY = "adUnitID";

    private CustomEventBannerListener mBannerListener;
    private AdView adView;


    @Override
    public void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        Log.i(TAG, "loadBanner start");
        mBannerListener = customEventBannerListener;
        if (extrasAreValid(serverExtras)) {
            String apid = serverExtras.get(APID_KEY);
            adView = new AdView(context);
            adView.setAdUnitId(apid);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdmobListener());
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // The view is passed over synchronously while the ad is still loading; onBannerLoaded
            // arrives later from AdmobListener.onAdLoaded.
            mBannerListener.onBannerSetAdView(adView);
            Log.i(TAG, "loadBanner end");
        } else {
            // A missing ad unit id fails at once, without creating a view or starting a request.
            mBannerListener.onBannerFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onInvalidate() {
        if (adView != null) {
            adView.setAdListener(null);
            // destroy runs after the listener is cleared, so no callback reaches a destroyed view.
            // Nulling the field makes a second call do nothing.
            adView.destroy();
            adView = null;
        }
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        // Only the ad unit id key is required, and only its presence is checked.
        return serverExtras.containsKey(APID_KEY);
    }

    @Override
    public void setH2View(H2View h2View) {
        if (null != h2View) {
            h2View.setAdName("Admob");
        }
    }

    class AdmobListener extends AdListener {
        @Override
        public void onAdClosed() {
            // Closing and opening, here and below, are only logged; the banner listener gets no
            // call for them.
            super.onAdClosed();
            Log.d(TAG, "Google Service AdMob banner onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Log.e(TAG, "Google Service AdMob banner onAdFailedToLoad errorCode :" + errorCode);
            // The numeric errorCode is only logged; every failure reaches the framework as
            // NETWORK_NO_FILL.
            mBannerListener.onBannerFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            Log.d(TAG, "Google Service AdMob banner onAdLeftApplication");
            mBannerListener.onLeaveApplication();
    	}

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.d(TAG, "Google Service AdMob banner onAdLoaded");
            mBannerListener.onBannerLoaded();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.d(TAG, "Google Service AdMob banner onAdOpened");
        }
    }

}
