/*
 * Adapts the SDK's InterstitialAd to the CustomEventInterstitial contract. loadInterstitial reads
 * adUnitID from serverExtras, registers it as the app keys, creates the ad with a
 * BaiduInterstitialListener and starts loading. That listener forwards SDK events to the
 * CustomEventInterstitialListener saved in loadInterstitial, so loading must come before any
 * callback or show. showInterstitial displays the ad once it is ready and otherwise starts another
 * load; onInvalidate detaches and destroys the ad.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

import java.util.Map;

/**
 * 百度插屏广告适配器
 */
class BaiduInterstitial extends CustomEventInterstitial{

	private static final String TAG = "BaiduInterstitial";
	private CustomEventInterstitialListener mInterstitialListener;
	private InterstitialAd interAd;
	
	/**
	 * Kept only for showInterstitial, which casts it to Activity, so a non-Activity context passed
	 * to loadInterstitial fails there with ClassCastException.
	 */
	Context mContext;

	/**
	 * "adUnitID" must be present in serverExtras before anything is built. Otherwise the
	 * listener gets ADAPTER_CONFIGURATION_ERROR, interAd stays null and later show calls do
	 * nothing.
	 */
	@Override
	public void loadInterstitial(Context context,
			CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		Log.i(TAG, "loadInterstitial start");
		mInterstitialListener = listener;
		mContext = context;
		if (extrasAreValid(serverExtras)) {
			String adUnitID = serverExtras.get(APID_KEY);
			// Both app-level setters receive the same adUnitID value before the ad object is
			// constructed.
			InterstitialAd.setAppSec(context, adUnitID);
	 		InterstitialAd.setAppSid(context, adUnitID);
	 		interAd = new InterstitialAd(context);
	 		interAd.setListener(new BaiduInterstitialListener());
	 		interAd.loadAd();
			Log.i(TAG, "loadInterstitial end");
		} else {
			mInterstitialListener.onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	public void showInterstitial() {
		Log.i(TAG, "showInterstitial start");
		// When the ad is not ready, a new load is started instead of showing; its result comes
		// back through onAdReady, so showInterstitial has to be called again after
		// onInterstitialLoaded.
		if (interAd != null) {
			if (interAd.isAdReady()) {
				interAd.showAd((Activity)mContext);
			} else {
				interAd.loadAd();
			}
		}
		Log.i(TAG, "showInterstitial end");
	}

	@Override
	public void onInvalidate() {
		if (interAd != null) {
			// The listener is detached before destroy so late SDK events no longer reach
			// mInterstitialListener, and nulling interAd turns later show calls into no-ops.
			interAd.setListener(null);
			interAd.destroy();
			interAd = null;
		}
	}

	private static final String APID_KEY = "adUnitID";
	
	private boolean extrasAreValid(Map<String, String> serverExtras) {
		return serverExtras.containsKey(APID_KEY);
	}
	
	class BaiduInterstitialListener implements InterstitialAdListener {
		@Override
		public void onAdClick(InterstitialAd interstitialAd) {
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
			// The reason text is dropped; every failure is reported as NETWORK_NO_FILL.
			mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
		}

		@Override
		public void onAdPresent() {
			Log.i(TAG, "onAdPresent");
			mInterstitialListener.onInterstitialShown();
		}

		@Override
		public void onAdReady() {
			Log.i(TAG, "onAdReady");
			mInterstitialListener.onInterstitialLoaded();
		}
	}
	
	@Override
	public void setH2Interstitial(H2Interstitial h2Interstitial) {
		if (h2Interstitial != null) {
			h2Interstitial.setAdName("百度");
		}
	}
}
