/*
 * Wraps the SDK's InterstitialAd so it can be loaded and shown through CustomEventInterstitial.
 * loadInterstitial requires adPubID and adUnitID, builds the ad on the Activity, attaches
 * DomobInterstitialRequestListener and starts loading. That listener turns SDK events into loaded,
 * shown, dismissed, clicked and failed callbacks on the saved CustomEventInterstitialListener.
 * showInterstitial uses the same Activity, and onInvalidate detaches the listener and drops the
 * ad.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.InterstitialAd;
import cn.domob.android.ads.InterstitialAdListener;
import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import java.util.Map;

/**
 * 多盟插屏广告适配器
 */
class DomobInterstitial extends CustomEventInterstitial {

	private static final String TAG = "DomobInterstitial";
	private CustomEventInterstitialListener mInterstitialListener;
	private InterstitialAd mDomobInterstitial;
	/**
	 * Set by every loadInterstitial call, valid extras or not, and reused by showInterstitial.
	 */
	private Activity mContext;

	@Override
	public void loadInterstitial(Context context,
			CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		Log.i(TAG, "loadInterstitial start");
		mInterstitialListener = listener;
		// The cast happens before the extras check, so a non-Activity context throws
		// ClassCastException even when the extras are incomplete.
		mContext = (Activity) context;
		if (extrasAreValid(serverExtras)) {

	        String publisherID = serverExtras.get(PUBLISHER_ID_KEY);
	        String apid = serverExtras.get(APID_KEY);
			mDomobInterstitial = new InterstitialAd(mContext, publisherID, apid);
			// The listener is attached before loadInterstitialAd so events from this load are
			// routed to it.
			mDomobInterstitial.setInterstitialAdListener(new DomobInterstitialRequestListener());
			mDomobInterstitial.loadInterstitialAd();
			
			Log.i(TAG, "loadInterstitial end");
		} else {
			mInterstitialListener.onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	public void showInterstitial() {
		// Readiness is not checked here; the only guards are that a valid load built the ad and
		// that onInvalidate has not cleared it.
		if (mDomobInterstitial != null && mContext != null) {
			mDomobInterstitial.showInterstitialAd(mContext);
		}
	}

	@Override
	public void onInvalidate() {
		if (mDomobInterstitial != null) {
			mDomobInterstitial.setInterstitialAdListener(null);
			mDomobInterstitial = null;
		}
	}

	private static final String PUBLISHER_ID_KEY = "adPubID";
	private static final String APID_KEY = "adUnitID";
	
	private boolean extrasAreValid(Map<String, String> serverExtras) {
		return serverExtras.containsKey(PUBLISHER_ID_KEY) && serverExtras.containsKey(APID_KEY);
	}

	class DomobInterstitialRequestListener implements InterstitialAdListener{
		//广告获取成功
		@Override
		public void onInterstitialAdReady() {
			Log.i(TAG, "onAdReady");
			mInterstitialListener.onInterstitialLoaded();
		}

		/** 广告落地页打开 */
		@Override
		public void onLandingPageOpen() {
			// Landing-page and leave-application events are logged only and not forwarded.
			Log.i(TAG, "onLandingPageOpen");
		}

		@Override
		public void onLandingPageClose() {
			Log.i(TAG, "onLandingPageClose");
		}
		
		@Override
		public void onInterstitialAdPresent() {
			Log.i(TAG, "onInterstitialAdPresent");
			mInterstitialListener.onInterstitialShown();
		}
	
		@Override
		public void onInterstitialAdDismiss() {
			Log.i(TAG, "onInterstitialAdDismiss");
			mInterstitialListener.onInterstitialDismissed();
		}
	
		@Override
		public void onInterstitialAdFailed(AdManager.ErrorCode errorCode) {
			Log.i(TAG, "onInterstitialAdFailed");
			// The ErrorCode is ignored; each failure becomes NETWORK_NO_FILL.
			mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
		}
	
		@Override
		public void onInterstitialAdLeaveApplication() {
			Log.i(TAG, "onInterstitialAdLeaveApplication");
		}
	
		@Override
		public void onInterstitialAdClicked(InterstitialAd interstitialAd) {
			Log.i(TAG, "onInterstitialAdClicked");
			mInterstitialListener.onInterstitialClicked();
		}
		
	}
	
	@Override
	public void setH2Interstitial(H2Interstitial h2Interstitial) {
		if (h2Interstitial != null) {
			h2Interstitial.setAdName("多盟");
		}
	}
}
