/*
 * Adapts an InMobi IMBanner to the H2 custom-event banner contract. loadBanner initializes the SDK
 * with the publisher id, creates a fixed-size banner sized by getLayoutParams, attaches
 * InMobiListener and hands the view to the framework while the request is still in flight.
 * InMobiListener forwards request success, request failure and leaving the app to the stored
 * CustomEventBannerListener; the other banner events are only logged. onInvalidate detaches the
 * listener and drops the banner.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import cn.h2.mobileads.CustomEventBanner;
import cn.h2.mobileads.CustomEventBannerListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2View;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.util.Map;

class InMobiBanner extends CustomEventBanner {

    private static final String TAG = "InMobiBanner";

    private static final String PUBLISHER_ID_KEY = "adPubID";
    private static final String APID_KEY = "adUnitID";

    private CustomEventBannerListener mBannerListener;
    private IMBanner bannerAdView;

    @Override
    public void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        Log.i(TAG, "loadBanner start");
        mBannerListener = customEventBannerListener;
        if (extrasAreValid(serverExtras)) {
            String appid = serverExtras.get(PUBLISHER_ID_KEY);
            // The SDK is initialized on every load, before the banner is built, with the same
            // publisher id the banner receives. context must be an Activity for the IMBanner cast
            // that follows.
            InMobi.initialize(context, appid);

            // 15 selects the 320x50 ad unit
            bannerAdView = new IMBanner((Activity) context, appid, 15);
            // The layout size is fixed to the 320x50 unit, converted from density-independent
            // pixels by getLayoutParams.
            bannerAdView.setLayoutParams(getLayoutParams(context));
            bannerAdView.setRefreshInterval(-1);
            bannerAdView.setIMBannerListener(new InMobiListener());
            bannerAdView.loadBanner();

            // The view is handed over before the request completes; onBannerLoaded comes later
            // from onBannerRequestSucceeded.
            mBannerListener.onBannerSetAdView(bannerAdView);
            Log.i(TAG, "loadBanner end");
        } else {
            mBannerListener.onBannerFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    private LinearLayout.LayoutParams getLayoutParams(Context context) {
        // Multiplies by the density and adds 0.5 so the int cast rounds to the nearest pixel
        // instead of truncating. At density 1.5 the width is 320*1.5+0.5 = 480.5, giving 480, and
        // the height is 75.5, giving 75. At density 2.75 the height is 137.5+0.5 = 138.0, giving
        // 138 where plain truncation would give 137.
        final float scale = context.getResources().getDisplayMetrics().density;

        //inmobi 320*50
        int width320 = (int) (320 * scale + 0.5f);
        int height50 = (int) (50 * scale + 0.5f);

        return new LinearLayout.LayoutParams(width320, height50);
    }


    @Override
    public void onInvalidate() {
        if (bannerAdView != null) {
            // The listener is cleared first so request results that arrive after invalidation are
            // not forwarded.
            bannerAdView.setIMBannerListener(null);
            bannerAdView = null;
        }
    }

    private boolean extrasAreValid(Map<String, String> serverExtras) {
        // Both keys must be present, and only their presence is checked; a null map throws
        // NullPointerException.
        return serverExtras.containsKey(PUBLISHER_ID_KEY) && serverExtras.containsKey(APID_KEY);
    }

    @Override
    public void setH2View(H2View h2View) {
        if (null != h2View) {
            h2View.setAdName("inmobi");
        }
    }

    class InMobiListener implements IMBannerListener {

        /**
         * Called when the user interacts with the ad.
         */
        @Override
        public void onBannerInteraction(IMBanner imBanner,
                                        Map<String, String> params) {
            Log.i(TAG, "onBannerInteraction");
        }

        /**
         * Called when the ad request fails.
         *
         * @param imBanner the banner ad instance that send the request
         * @param eCode    the error code
         */
        @Override
        public void onBannerRequestFailed(IMBanner imBanner, IMErrorCode eCode) {
            Log.i(TAG, "onBannerRequestFailed");
            // The IMErrorCode is dropped, so every request failure reaches the framework as
            // NETWORK_NO_FILL.
            mBannerListener.onBannerFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

        /**
         * Called when the ad request is successfully complete.
         *
         * @param imBanner the banner ad instance that send the request
         */
        @Override
        public void onBannerRequestSucceeded(IMBanner imBanner) {
            Log.i(TAG, "onBannerRequestSucceeded");
            mBannerListener.onBannerLoaded();
        }

        @Override
        public void onDismissBannerScreen(IMBanner imBanner) {
            Log.i(TAG, "onDismissBannerScreen");
        }

        @Override
        public void onLeaveApplication(IMBanner imBanner) {
            Log.i(TAG, "onLeaveApplication");
            mBannerListener.onLeaveApplication();
        }

        @Override
        public void onShowBannerScreen(IMBanner imBanner) {
            Log.i(TAG, "onShowBannerScreen");
        }
    }

}
