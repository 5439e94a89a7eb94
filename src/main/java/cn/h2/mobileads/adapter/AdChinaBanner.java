/*
 * Custom event banner backed by the AdChina SDK. loadBanner checks that the server extras carry a
 * publisher id and an ad unit id and registers the publisher id. It then sets global SDK options,
 * creates and starts an AdView, and hands that view to the banner listener at once, before any ad
 * has arrived. The inner listener then forwards the SDK's receive, fail and click events to the
 * same listener. onInvalidate detaches that listener and clears the view.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventBanner;
import cn.h2.mobileads.CustomEventBannerListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2View;

import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.api.AdBannerListener;
import com.adchina.android.ads.api.AdView;
import com.adchina.android.share.AdsChinaShareManage;

import java.util.Map;

class AdChinaBanner extends CustomEventBanner {

    private static final String TAG = "AdChinaBanner";

    private static final String PUBLISHER_ID_KEY = "adPubID";
    private static final String APID_KEY = "adUnitID";

    private AdView mAdView = null;
    private CustomEventBannerListener mBannerListener = null;

    @Override
    public void loadBanner(
        Context context,
        CustomEventBannerListener customEventBannerListener,
        Map<String, Object> localExtras,
        Map<String, String> serverExtras) {
        Log.i(TAG, "loadBanner start");
        // Stored before validation because both the failure path below and the later SDK callbacks
        // report through it.
        mBannerListener = customEventBannerListener;

        if (extrasAreValid(serverExtras)) {
            String sid = serverExtras.get(PUBLISHER_ID_KEY);
            String apid = serverExtras.get(APID_KEY);

            // 设置平台分配唯一识别号
            AdsChinaShareManage.initSns(sid, (Activity)context);
            // The context is cast to Activity here and in initSns, so loadBanner needs an Activity
            // context or throws ClassCastException.
            mAdView = new AdView((Activity)context, apid, false, false);
            // 设置应用LBS获取地理位置是否开启
            AdManager.setEnableLbs(true);
            // 设置应用界面是否支持旋转
            AdManager.setRelateScreenRotate(context, true);
            // 设置广告在切换时是否需要展示特效
            AdManager.setAnimation(true);
            // 设置应用是否需要输出日志
            AdManager.setLogMode(false);
            // 设置应用是否可以使用设备提供的硬件加速
            AdManager.setCanHardWare(true);
            // 设置广告浮层是否处理全屏状态
            AdManager.setExpandToolBar(true);
            // 设置应用获取广告间隔时间
            mAdView.setAdRefreshTime(-1);
            // 设置广告监听器
            mAdView.setAdBannerListener(new AdChinaListener());
            // 启动广告
            mAdView.start();
            //展示在界面
            mBannerListener.onBannerSetAdView(mAdView);
            Log.i(TAG, "loadBanner end");
        } else {
            // Missing ids fail at once with ADAPTER_CONFIGURATION_ERROR and no AdView is created,
            // so onInvalidate then has nothing to clear.
            mBannerListener.onBannerFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onInvalidate() {
        if(mAdView != null) {
            mAdView.setAdBannerListener(null);
            mAdView.removeAllViews();
            // Nulling the view makes a repeated invalidate do nothing.
            mAdView = null;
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
    public void setH2View(H2View view) {
        if(view != null) {
            // Sets the fixed display name the H2View shows for this network.
            view.setAdName("易传媒");
        }
    }

    class AdChinaListener implements AdBannerListener {

        @Override
        public void onClickBanner(AdView adView) {
            Log.i(TAG, "AdChinaBannerView onClickBanner");
            mBannerListener.onBannerClicked();
        }

        @Override
        public void onFailedToReceiveAd(AdView adView) {
            Log.i(TAG, "AdChinaBannerView onFailedToReceiveAd");
            if (adView != null) {
                // 销毁缓存
                adView.destroyDrawingCache();
            }
            mBannerListener.onBannerFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onReceiveAd(AdView adView) {
            Log.i(TAG, "AdChinaBannerView onReceiveAd");
            mBannerListener.onBannerLoaded();
        }

    }
}
