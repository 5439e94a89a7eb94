/*
 * Adapts the SDK's banner AdView to CustomEventBanner. loadBanner checks adPubID and adUnitID,
 * builds a BANNER-size view on the Activity, attaches GdtListener and fetches a non-test ad. The
 * view goes to the CustomEventBannerListener immediately, while GdtListener later reports loaded,
 * clicked or no-fill. onInvalidate detaches the listener and removes the view's children.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.h2.mobileads.CustomEventBanner;
import cn.h2.mobileads.CustomEventBannerListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2View;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

import java.util.Map;

/**
 * 广点通横幅广告适配器
 */
class GdtBanner extends CustomEventBanner{

	private static final String TAG = "GdtBanner";
	private CustomEventBannerListener mBannerListener;
	private AdView mAdView;

	@Override
	public void loadBanner(Context context,
			CustomEventBannerListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		Log.i(TAG, "loadBanner start");
		mBannerListener = listener;
		if (extrasAreValid(serverExtras)) {
			String publisherID = serverExtras.get(PUBLISHER_ID_KEY);
			String apid = serverExtras.get(APID_KEY);
			// context must be an Activity because of this cast.
			mAdView = new AdView((Activity)context,AdSize.BANNER, publisherID,apid);
			AdRequest adRequest = new AdRequest();
			adRequest.setTestAd(false);//不请求测试广告
			adRequest.setRefresh(0);//设置轮播时间
			// The listener is attached before fetchAd so the result of this fetch reaches
			// GdtListener.
			mAdView.setAdListener(new GdtListener());
			mAdView.fetchAd(adRequest); 
			
			// Handed over before the fetch result arrives; onAdReceiv later signals success.
			mBannerListener.onBannerSetAdView(mAdView);
			
			Log.i(TAG, "loadBanner end");
		} else {
			mBannerListener.onBannerFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	public void onInvalidate() {
		if (mAdView != null) {
			mAdView.setAdListener(null);
			mAdView.removeAllViews();
			mAdView = null;
		}
	}

	private static final String PUBLISHER_ID_KEY = "adPubID";
	private static final String APID_KEY = "adUnitID";
	
	private boolean extrasAreValid(Map<String, String> serverExtras) {
		return serverExtras.containsKey(PUBLISHER_ID_KEY) && serverExtras.containsKey(APID_KEY);
	}

	class GdtListener implements AdListener {
		
		@Override
		public void onNoAd() {
			Log.i(TAG, "onNoAd");
			// Every no-ad outcome is reported as NETWORK_NO_FILL.
			mBannerListener.onBannerFailed(H2ErrorCode.NETWORK_NO_FILL);
		}
		
		@Override
		public void onAdReceiv() {
			Log.i(TAG, "onAdReceiv");
			mBannerListener.onBannerLoaded();
		}

		@Override
		public void onAdClicked() {
			Log.i(TAG, "onAdClicked");
			mBannerListener.onBannerClicked();
		}

		/**
		 * Exposure and close events are only logged.
		 */
		@Override
		public void onAdExposure() {
			Log.i(TAG, "onAdExposure");
			
		}

		@Override
		public void onBannerClosed() {
			Log.i(TAG, "onBannerClosed");
		}

	}
	
	@Override
	public void setH2View(H2View h2View) {
		if (h2View != null) {
			h2View.setAdName("广点通");
		}
	}
}
