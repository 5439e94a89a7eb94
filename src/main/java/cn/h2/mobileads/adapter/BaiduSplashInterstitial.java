/*
 * Adapts the SDK's real-time SplashAd to the CustomEventInterstitial contract. loadInterstitial
 * validates adUnitID, registers it as both app keys and constructs the SplashAd with a container
 * taken from the Activity and a BaiduSplashAdListener; no separate load or show call follows. The
 * listener forwards clicks, dismissals, failures and presentation to the saved
 * CustomEventInterstitialListener, and onInvalidate destroys the ad.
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

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import java.util.Map;

/**
 * 百度开屏广告适配器
 */
class BaiduSplashInterstitial extends CustomEventInterstitial{

	private static final String TAG = "BaiduSplashInterstitial";
	private CustomEventInterstitialListener mInterstitialListener;
	private SplashAd mSplashAd;

	@Override
	public void loadInterstitial(Context context,
			CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		Log.i(TAG, "loadInterstitial start");
		mInterstitialListener = listener;
		if (extrasAreValid(serverExtras)) {
			String adUnitID = serverExtras.get(APID_KEY);
	 		SplashAd.setAppSec(context, adUnitID);
	 		SplashAd.setAppSid(context, adUnitID);
	        // context must be an Activity, since it is cast before getView is called, and whatever
	        // getView returns must be a ViewGroup for the second cast.
	        mSplashAd = new SplashAd(context, (ViewGroup)getView((Activity)context), new BaiduSplashAdListener(), "", true, SplashAd.SplashType.REAL_TIME);
			Log.i(TAG, "loadInterstitial end");
		} else {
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
		if (mSplashAd != null) {
			mSplashAd.destroy();
			mSplashAd = null;
		}
	}

	private static final String APID_KEY = "adUnitID";
	
	private boolean extrasAreValid(Map<String, String> serverExtras) {
		return serverExtras.containsKey(APID_KEY);
	}
	
	class BaiduSplashAdListener implements SplashAdListener {
		@Override
		public void onAdClick() {
			Log.i(TAG, "onAdClick");
			mInterstitialListener.onInterstitialClicked();
		}

		@Override
		public void onAdDismissed() {
			Log.i(TAG, "onAdDismissed");
			mInterstitialListener.onInterstitialDismissed();
		}

		@Override
		public void onAdFailed(String reason) {
			Log.i(TAG, "onAdFailed");
			mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
		}

		@Override
		public void onAdPresent() {
			Log.i(TAG, "onAdPresent");
			// No ready callback is handled in this listener, so loaded is reported here,
			// immediately before shown, which keeps the caller's loaded-then-shown order.
			mInterstitialListener.onInterstitialLoaded();
			mInterstitialListener.onInterstitialShown();
		}

	}
	
	@Override
	public void setH2Interstitial(H2Interstitial h2Interstitial) {
		if (h2Interstitial != null) {
			h2Interstitial.setAdName("百度");
		}
	}
}
