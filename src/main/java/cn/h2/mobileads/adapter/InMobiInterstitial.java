/*
 * Adapts an InMobi IMInterstitial to the H2 custom-event interstitial contract. loadInterstitial
 * initializes the SDK with the publisher id, creates the interstitial for the Activity, attaches
 * InMobiInterstitialRequestListener and starts the load; showInterstitial displays it later. The
 * inner listener maps the SDK's loaded, failed, show-screen, dismiss-screen and leave-application
 * events onto the CustomEventInterstitialListener saved at load time, and only logs interactions.
 * onInvalidate detaches that listener and drops the ad.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

class InMobiInterstitial extends CustomEventInterstitial {

    private static final String TAG = "InMobiInterstitial";

    private static final String PUBLISHER_ID_KEY = "adPubID";
    private static final String APID_KEY = "adUnitID";

    /**
     * Written at the start of every load, before the SDK can call back, and read by each
     * inner-listener method.
     */
    private CustomEventInterstitialListener mInterstitialListener;
    private IMInterstitial mInterstitial;

    @Override
    public void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        Log.i(TAG, "loadInterstitial start");
        mInterstitialListener = customEventInterstitialListener;
        // Attempt to load the interstitial ad.
        if (extrasAreValid(serverExtras)) {
            String appid = serverExtras.get(PUBLISHER_ID_KEY);
            // Initialization comes before the interstitial is constructed. context must be an
            // Activity for the cast below, or a ClassCastException is thrown.
            InMobi.initialize(context, appid);

            mInterstitial = new IMInterstitial((Activity) context, appid);
            // The listener is attached before loadInterstitial so that the first load result is
            // delivered.
            mInterstitial.setIMInterstitialListener(new InMobiInterstitialRequestListener());
            mInterstitial.loadInterstitial();
        } else {
            // The publisher ID or ad unit ID was not specified.
            mInterstitialListener
                    .onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial start");
        // A null field, left by a failed configuration or by invalidation, makes show a no-op.
        if (mInterstitial != null) {
            mInterstitial.show();
        }
        Log.i(TAG, "showInterstitial end");
    }

    @Override
    public void onInvalidate() {
        if (mInterstitial != null) {
            // Detaching first means an SDK event that comes after invalidation reaches nobody.
            mInterstitial.setIMInterstitialListener(null);
            mInterstitial = null;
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
            h2Interstitial.setAdName("inmobi");
        }
    }

    class InMobiInterstitialRequestListener implements IMInterstitialListener {

        @Override
        public void onInterstitialInteraction(IMInterstitial imInterstitial,
                                              Map<String, String> params) {
            Log.i(TAG, "onInterstitialInteraction");
        }

        @Override
        public void onInterstitialFailed(IMInterstitial imInterstitial,
                                         IMErrorCode eCode) {
            Log.i(TAG, "onInterstitialFailed");
            // eCode is ignored, so all failures become NETWORK_NO_FILL.
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onInterstitialLoaded(IMInterstitial imInterstitial) {
            Log.i(TAG, "onInterstitialLoaded");
            mInterstitialListener.onInterstitialLoaded();
        }

        @Override
        public void onDismissInterstitialScreen(IMInterstitial imInterstitial) {
            Log.i(TAG, "onDismissInterstitialScreen");
            mInterstitialListener.onInterstitialDismissed();
        }

        @Override
        public void onLeaveApplication(IMInterstitial imInterstitial) {
            Log.i(TAG, "onLeaveApplication");
            mInterstitialListener.onLeaveApplication();
        }

        @Override
        public void onShowInterstitialScreen(IMInterstitial imInterstitial) {
            Log.i(TAG, "onShowInterstitialScreen");
            // Showing the interstitial screen is the shown event, just as dismissing it, above, is
            // the dismissed event.
            mInterstitialListener.onInterstitialShown();
        }

    }

}
