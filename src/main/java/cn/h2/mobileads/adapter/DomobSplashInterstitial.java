/*
 * Shows the SDK's full-screen RTSplashAd as a CustomEventInterstitial. loadInterstitial validates
 * adPubID and adUnitID, creates the splash with a DomobInterstitialSplashRequestListener and posts
 * a task that calls splash on the Activity's view. The listener reports loaded and shown together
 * when the splash appears, plus dismissal and failure. onInvalidate clears the field the posted
 * task checks, so invalidating before the task runs prevents the splash.
 */
package cn.h2.mobileads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.domob.android.ads.RTSplashAd;
import cn.domob.android.ads.RTSplashAdListener;
import cn.domob.android.ads.SplashAd;
import cn.h2.mobileads.CustomEventInterstitial;
import cn.h2.mobileads.CustomEventInterstitialListener;
import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;

import java.util.Map;

/**
 * 多盟插屏开屏广告适配器
 */
class DomobSplashInterstitial extends CustomEventInterstitial {

	private static final String TAG = "DomobSplashInterstitial";
	private CustomEventInterstitialListener mInterstitialListener;
	private RTSplashAd mDomobSplashInterstitial;
	/**
	 * Used both for construction and by the posted task, which runs later on the Handler's thread.
	 */
	private Activity mContext;

	@Override
	public void loadInterstitial(Context context,
			CustomEventInterstitialListener listener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		Log.i(TAG, "loadInterstitial start");
		mInterstitialListener = listener;
		// Cast before validation, so the context must be an Activity whatever the extras hold.
		mContext = (Activity) context;
		if (extrasAreValid(serverExtras)) {
	        String publisherID = serverExtras.get(PUBLISHER_ID_KEY);
	        String apid = serverExtras.get(APID_KEY);
			mDomobSplashInterstitial = new RTSplashAd(mContext, publisherID, apid, SplashAd.SplashMode.SplashModeFullScreen);
			// The listener is set before the task is posted, and the no-argument Handler that
			// posts it binds to the calling thread's Looper, so this method must run on a thread
			// that has one, such as the main thread.
			mDomobSplashInterstitial.setRTSplashAdListener(new DomobInterstitialSplashRequestListener());
			
			//稍作延时后在窗口视图上展示开屏广告
			new Handler().postDelayed(new Runnable(){

	            @Override
	            public void run() {
	            	// This runs from the Handler queue after loadInterstitial has returned, and it
	            	// splashes only if the adapter has not been invalidated in the meantime.
	            	Log.i(TAG, "splash start");
	            	if (mDomobSplashInterstitial != null) {
	    				mDomobSplashInterstitial.splash(mContext,getView(mContext)); 
	            	}
	    			Log.i(TAG, "splash end");
	            }
	        }, 1);
			
			Log.i(TAG, "loadInterstitial end");
		} else {
			mInterstitialListener.onInterstitialFailed(H2ErrorCode.ADAPTER_CONFIGURATION_ERROR);
		}
	}

	/**
	 * Does nothing; display is started by the task posted in loadInterstitial.
	 */
	@Override
	public void showInterstitial() {
		
	}

	@Override
	public void onInvalidate() {
		if (mDomobSplashInterstitial != null) {
			// Nulling the field makes a still-pending posted task skip splash; the listener is
			// detached too, though the ad object itself is not destroyed.
			mDomobSplashInterstitial.setRTSplashAdListener(null);
			mDomobSplashInterstitial = null;
		}
	}

	private static final String PUBLISHER_ID_KEY = "adPubID";
	private static final String APID_KEY = "adUnitID";
	
	private boolean extrasAreValid(Map<String, String> serverExtras) {
		return serverExtras.containsKey(PUBLISHER_ID_KEY) && serverExtras.containsKey(APID_KEY);
	}

	class DomobInterstitialSplashRequestListener implements RTSplashAdListener{

		@Override
		public void onRTSplashDismiss() {
			Log.i(TAG, "onRTSplashClosed");
			mInterstitialListener.onInterstitialDismissed();
		}

		@Override
		public void onRTSplashLoadFailed() {
			Log.i(TAG, "onRTSplashLoadFailed");
			mInterstitialListener.onInterstitialFailed(H2ErrorCode.NETWORK_NO_FILL);
		}

		@Override
		public void onRTSplashPresent() {
			Log.i(TAG, "onRTSplashStart");
			// Loaded and shown are sent back to back because no separate ready event is handled.
			mInterstitialListener.onInterstitialLoaded();
			mInterstitialListener.onInterstitialShown();
		}
		
	}
	
	@Override
	public void setH2Interstitial(H2Interstitial h2Interstitial) {
		if (h2Interstitial != null) {
			h2Interstitial.setAdName("多盟");
		}
	}
}
