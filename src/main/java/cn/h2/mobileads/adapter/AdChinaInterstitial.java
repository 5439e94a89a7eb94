/*
 * Custom event interstitial backed by the AdChina SDK's AdInterstitial. loadInterstitial validates
 * the publisher and ad unit ids from the server extras and registers the publisher id. It then
 * creates and starts the interstitial with a listener that maps the SDK's receive, display, click,
 * close and failure events onto the interstitial listener. showInterstitial displays the ad only
 * if a load has created it. onInvalidate detaches the listener, stops the SDK object and drops it.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import com.adchina.android.ads.api.AdInterstitial;
import com.adchina.android.ads.api.AdInterstitialListener;
import com.adchina.android.share.AdsChinaShareManage;

import java.util.Map;

class AdChinaInterstitial extends CustomEventInterstitial {

    private static final String TAG = "AdChinaInterstitial";

    private static final String PUBLISHER_ID_KEY = "adPubID";
    private static final String APID_KEY = "adUnitID";

    private AdInterstitial mAdInterstitial = null;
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

            AdsChinaShareManage.initSns(sid, (Activity)context);
            // 实例化AdInterstitial对象
            mAdInterstitial = new AdInterstitial((Activity)context , apid);
            // 设置广告监听器
            mAdInterstitial.setAdInterstitialListener(new AdChinaInterstitialRequestListener());
            // 启动广告
            mAdInterstitial.start();
        } else {
            // Missing ids fail at once with ADAPTER_CONFIGURATION_ERROR and no SDK object is
            // created, so a later showInterstitial does nothing.
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial start");
        // Before a successful load or after onInvalidate the field is null, and the call is
        // skipped without error or callback.
        if(mAdInterstitial != null) {
            mAdInterstitial.showItst();
        }
        Log.i(TAG, "showInterstitial end");
    }

    @Override
    public void onInvalidate() {
        if(mAdInterstitial != null) {
            // Clearing the listener means events the SDK raises afterward no longer reach
            // mInterstitialListener.
            mAdInterstitial.setAdInterstitialListener(null);
            mAdInterstitial.stop();
            mAdInterstitial = null;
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

    class AdChinaInterstitialRequestListener implements AdInterstitialListener {

        @Override
        public void onReceivedItstAd() {
            Log.i(TAG, "AdChinaInterstitial onReceivedItstAd");
            mInterstitialListener.onInterstitialLoaded();
        }

        @Override
        public void onClickItst() {
            Log.i(TAG, "AdChinaInterstitial onClickItst");
            mInterstitialListener.onInterstitialClicked();
        }

        @Override
        public void onCloseItst() {
            Log.i(TAG, "AdChinaInterstitial onCloseItst");
            mInterstitialListener.onInterstitialDismissed();
        }

        @Override
        public void onDisplayItst() {
            Log.i(TAG, "AdChinaInterstitial onDisplayItst");
            mInterstitialListener.onInterstitialShown();
        }

        @Override
        public void onFailedToReceiveItstAd() {
            Log.i(TAG, "AdChinaInterstitial onFailedToReceiveItstAd");
            mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

    }
}
