/*
 * Custom event banner backed by the Baidu mobile ads SDK. loadBanner requires an ad unit id in the
 * server extras and passes it to the SDK as both app sec and app sid. It then initialises
 * BaiduManager, calls AdSettings.setKey, creates an AdView and hands it to the banner listener
 * before any ad has loaded. The inner BaiduListener reports ready, failure and click to the banner
 * listener. Switch, show and video events are only logged.
 */
package cn.h2.mobileads.adapter;

import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventBanner;
import cn.h2.mobileads.CustomEventBannerListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2View;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.BaiduManager;

import java.util.Map;

import org.json.JSONObject;

class BaiduBanner extends CustomEventBanner {
	
    private static final String TAG = "BaiduBanner";

    private static final String APID_KEY = "adUnitID";

    private AdView adView;
    
    private CustomEventBannerListener mBannerListener;
    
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
            String apid = serverExtras.get(APID_KEY);
            //初始化AppSid
            AdView.setAppSec(context, apid);
            AdView.setAppSid(context, apid);
            // 初始化Baidu平台
            BaiduManager.init(context);
            AdSettings.setKey(new String[]{"baidu", "中 国 "});
            //开始加载广告
            adView = new AdView(context);
            // 设置ViewListener
            adView.setListener(new BaiduListener());
            //展示在界面
            mBannerListener.onBannerSetAdView(adView);
            Log.i(TAG, "loadBanner end");
        } else {
            mBannerListener.onBannerFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onInvalidate() {
        if(adView != null) {
            // Detaching the listener before destroy keeps later SDK events from reaching
            // mBannerListener.
            adView.setListener(null);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Checks key presence only; a key mapped to a null or empty value still passes.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras.containsKey(APID_KEY);
    }

    @Override
    public void setH2View(H2View view) {
        if(view != null) {
            // Sets the fixed display name the H2View shows for this network.
            view.setAdName("百度");
        }
    }

    class BaiduListener implements AdViewListener {
        
        @Override
        public void onAdSwitch() {
            Log.w(TAG, "onAdSwitch");
        }

        @Override
        public void onAdShow(JSONObject info) {
            Log.w(TAG, "onAdShow " + info.toString());
        }

        @Override
        public void onAdReady(AdView adView) {
            Log.w(TAG, "onAdReady " + adView);
            mBannerListener.onBannerLoaded();
        }

        @Override
        public void onAdFailed(String reason) {
            Log.w(TAG, "onAdFailed " + reason);
            // Every SDK failure is reported as NETWORK_NO_FILL; the reason text goes only to the
            // log.
            mBannerListener.onBannerFailed(H2ErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onAdClick(JSONObject info) {
            Log.w(TAG, "onAdClick " + info.toString());
            mBannerListener.onBannerClicked();
        }

		/**
		 * Video events are logged only and never reach the banner listener.
		 */
		@Override
		public void onVideoStart() {
	        Log.w(TAG, "onVideoStart");
		}

		@Override
		public void onVideoFinish() {
	        Log.w(TAG, "onVideoFinish");
		}

		@Override
		public void onVideoClickAd() {
	        Log.w(TAG, "onVideoClickAd");
		}

		@Override
		public void onVideoClickClose() {
	        Log.w(TAG, "onVideoClickClose");
		}

		@Override
		public void onVideoClickReplay() {
	        Log.w(TAG, "onVideoClickReplay");
		}

		@Override
		public void onVideoError() {
	        Log.w(TAG, "onVideoError");
		}
    }
}
