/*
 * Builds the SDK's banner AdView from serverExtras and hands it to the CustomEventBannerListener,
 * with DomobListener turning SDK events into banner callbacks. loadBanner needs adPubID and
 * adUnitID; the targeting keys are optional. The view is passed on through onBannerSetAdView right
 * after setup, while onBannerLoaded waits for onEventAdReturned. mAdView is shared by loadBanner,
 * the failure callback and onInvalidate, and the last two both clear it.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.domob.android.ads.AdEventListener;
import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.AdView;
import cn.h2.mobileads.CustomEventBanner;
import cn.h2.mobileads.CustomEventBannerListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2View;

import java.util.Map;

/**
 * 多盟横幅广告适配器
 */
class DomobBanner extends CustomEventBanner{

	private static final String TAG = "DomobBanner";
	private CustomEventBannerListener mBannerListener;
	private AdView mAdView;
	/**
	 * Returned to the SDK from onAdRequiresCurrentContext.
	 */
	private Context mContext;

	@Override
	public void loadBanner(Context context,
			CustomEventBannerListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		Log.i(TAG, "loadBanner start");
		mBannerListener = listener;
		mContext = context;
		if (extrasAreValid(serverExtras)) {
			String publisherID = serverExtras.get(PUBLISHER_ID_KEY);
			String apid = serverExtras.get(APID_KEY);
			// Optional targeting values; a missing key yields null from Map.get, and that null is
			// passed straight to the matching setter.
			String keyword = serverExtras.get(KEYWORD_KEY);
			String userGender = serverExtras.get(USER_GENDER_KEY);
			String userBirthdayStr = serverExtras.get(USER_BIRTHDAY_STR_KEY);
			String userPostcode = serverExtras.get(USER_POSTCODE_KEY);
			// context must be an Activity because of this cast.
			mAdView = new AdView((Activity)context,publisherID,apid);
			mAdView.setKeyword(keyword);
			mAdView.setUserGender(userGender);
			mAdView.setUserBirthdayStr(userBirthdayStr);
			mAdView.setUserPostcode(userPostcode);
			mAdView.setRefreshable(false);
			mAdView.setAdEventListener(new DomobListener());
			
			// The view is handed over before any ad has returned; success is signalled later by
			// onEventAdReturned.
			mBannerListener.onBannerSetAdView(mAdView);
			
			Log.i(TAG, "loadBanner end");
		} else {
			mBannerListener.onBannerFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	@Override
	public void onInvalidate() {
		if (mAdView != null) {
			// Only the listener is detached; the view is not destroyed here, just dropped from
			// this adapter.
			mAdView.setAdEventListener(null);
			mAdView = null;
		}
	}

	private static final String PUBLISHER_ID_KEY = "adPubID";
	private static final String APID_KEY = "adUnitID";
	private static final String USER_GENDER_KEY = "userGender";
	private static final String USER_BIRTHDAY_STR_KEY = "userBirthdayStr";
	private static final String USER_POSTCODE_KEY = "userPostcode";
	private static final String KEYWORD_KEY = "keyword";
	
	private boolean extrasAreValid(Map<String, String> serverExtras) {
		return serverExtras.containsKey(PUBLISHER_ID_KEY) && serverExtras.containsKey(APID_KEY);
	}

	class DomobListener implements AdEventListener {
		
		
		/**
		 * Overlay and leave-application events are logged only and not forwarded.
		 */
		@Override
		public void onAdOverlayPresented(AdView adView) {
			Log.i(TAG, "overlayPresented");
		}

		@Override
		public void onAdOverlayDismissed(AdView adView) {
			Log.i(TAG, "Overrided be dismissed");
		}

		@Override
		public void onAdClicked(AdView adView) {
			Log.i(TAG, "onDomobAdClicked");
			mBannerListener.onBannerClicked();
		}

		@Override
		public void onLeaveApplication(AdView adView) {
			Log.i(TAG, "onDomobLeaveApplication");
		}

		@Override
		public Context onAdRequiresCurrentContext() {
			return mContext;
		}

		@Override
		public void onAdFailed(AdView adView, AdManager.ErrorCode errorCode) {
			Log.i(TAG, "onDomobAdFailed");
			// Every SDK error code is collapsed to NETWORK_NO_FILL, and clearing mAdView
			// afterwards means a later onInvalidate skips detaching the listener.
			mBannerListener.onBannerFailed(H2ErrorCode.NETWORK_NO_FILL);
			mAdView = null;
		}

		@Override
		public void onEventAdReturned(AdView adView) {
			Log.i(TAG, "onDomobAdReturned");
			mBannerListener.onBannerLoaded();
		}
		
	}
	
	@Override
	public void setH2View(H2View h2View) {
		if (h2View != null) {
			h2View.setAdName("多盟");
		}
	}
}
