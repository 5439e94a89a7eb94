/*
 * Custom event interstitial that uses the AdChina SDK's full-screen AdFullScreen ad.
 * loadInterstitial validates the publisher and ad unit ids, registers the publisher id, then
 * creates and starts the full-screen ad with a listener that translates its events.
 * showInterstitial calls showFs only once that object exists, and onInvalidate detaches the
 * listener, stops the ad and drops it. Receive, display, click and failure map directly onto the
 * interstitial listener. The finish event is reported as a dismissal, and the landing-page events
 * are only logged.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import com.adchina.android.ads.api.AdFsListener;
import com.adchina.android.ads.api.AdFullScreen;
import com.adchina.android.share.AdsChinaShareManage;

import java.util.Map;

class AdChinaSplashInterstitial extends CustomEventInterstitial {

    private static final String TAG = "AdChinaSplashInterstitial";

    private static final String PUBLISHER_ID_KEY = "adPubID";
    private static final String APID_KEY = "adUnitID";

    private AdFullScreen mAdChinaSplash = null;
    private CustomEventInterstitialListener mInterstitialListener = null;

    @Override
    public void loadInterstitial(Context context,
                                    CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras,
                                    Map<String, String> serverExtras) {

        Log.i(TAG, "loadInterstitial start");

        // Stored before validation because both the failure path below and the later SDK callbacks
        // report through it.
        mInterstitialListener = customEventInterstitialListener;
        if (extrasAreValid(serverExtras)) {
            String sid = serverExtras.get(PUBLISHER_ID_KEY);
            String apid = serverExtras.get(APID_KEY);

            // 设置平台分配唯一识别号
            AdsChinaShareManage.initSns(sid, (Activity)context);
            // 实例化AdFullScreen对象
            mAdChinaSplash = new AdFullScreen((Activity)context , apid);
            // 设置广告监听器
            mAdChinaSplash.setAdFsListener(new AdChinaInterstitialRequestListener());
            // 启动广告
            mAdChinaSplash.start();
        } else {
            // Missing ids fail at once with ADAPTER_CONFIGURATION_ERROR and no full-screen object
            // is created, so a later showInterstitial does nothing.
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial start");
        // Before a successful load or after onInvalidate the field is null, and the call is
        // skipped without error or callback.
        if(mAdChinaSplash != null) {
            mAdChinaSplash.showFs();
        }
        Log.i(TAG, "showInterstitial end");
    }

    @Override
    public void onInvalidate() {
        if(mAdChinaSplash != null) {
            // Clearing the listener means events the SDK raises afterward no longer reach
            // mInterstitialListener.
            mAdChinaSplash.setAdFsListener(null);
            mAdChinaSplash.stop();
            mAdChinaSplash = null;
        }
    }

    /**
     * Checks key presence only; a key mapped to a null or empty value still passes.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        final boolean hasSid = serverExtras.containsKey(PUBLISHER_ID_KEY);
        final boolean hasApid = serverExtras.containsKey(APID_KEY);
        return hasSid && hasApid;
    }

    @Override
    public void setH2Interstitial(H2Interstitial interstitial) {
        if(interstitial != null) {
            // Sets the fixed display name the H2Interstitial shows for this network.
            interstitial.setAdName("易传媒");
        }
    }

    class AdChinaInterstitialRequestListener implements AdFsListener {

        @Override
        public void onReceiveFullScreenAd() {
            Log.i(TAG, "AdChinaSplashInterstitial onReceiveFullScreenAd");
            mInterstitialListener.onInterstitialLoaded();
        }

        @Override
        public void onDisplayFullScreenAd() {
            Log.i(TAG, "AdChinaSplashInterstitial onDisplayFullScreenAd");
            mInterstitialListener.onInterstitialShown();
        }

        /**
         * The end of the landing page is only logged; no interstitial listener callback
         * corresponds to it.
         */
        @Override
        public void onEndFullScreenLandpage() {
            Log.i(TAG, "AdChinaSplashInterstitial onEndFullScreenLandpage");

        }

        @Override
        public void onFailedToReceiveFullScreenAd() {
            Log.i(TAG, "AdChinaSplashInterstitial onFailedToReceiveFullScreenAd");
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);

        }

        @Override
        public void onStartFullScreenLandPage() {
            Log.i(TAG, "AdChinaSplashInterstitial onStartFullScreenLandPage");
        }

        @Override
        public void onClickFullScreenAd() {
            Log.i(TAG, "AdChinaSplashInterstitial onClickFullScreenAd");
            mInterstitialListener.onInterstitialClicked();
        }

        /**
         * The finish of the full-screen ad, not the landing-page end, is what reports the
         * dismissal.
         */
        @Override
        public void onFinishFullScreenAd() {
            Log.i(TAG, "AdChinaSplashInterstitial onFinishFullScreenAd");
            mInterstitialListener.onInterstitialDismissed();
        }

    }
}
