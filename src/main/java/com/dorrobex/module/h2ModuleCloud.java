/*
 * Exposes three ad formats from the cn.h2 SDK to JavaScript pages in a UZWebView: a banner
 * inserted into the current window, an interstitial and a splash interstitial. Each JavaScript
 * call destroys the previous ad of its kind before building a new one. The interstitial and splash
 * calls store their context in mJsCallback. The inner listener classes use it to report error or
 * dismissed back to the page once, then clear it. A later request replaces the stored context, so
 * only the newest request hears back.
 */
package com.dorrobex.module;

import android.widget.RelativeLayout;

import cn.h2.mobileads.H2ErrorCode;
import cn.h2.mobileads.H2Interstitial;
import cn.h2.mobileads.H2SplashInterstitial;
import cn.h2.mobileads.H2View;
import cn.h2.mobileads.InterstitialAdListener;
import cn.h2.mobileads.SplashInterstitialAdListener;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class h2ModuleCloud extends UZModule{

    private H2View mH2View;
    private H2Interstitial mH2Interstitial;
    private H2SplashInterstitial mH2SplashInterstitial;

    /**
     * Context of the most recent interstitial or splash request. Both listeners share it, so
     * starting one kind of ad overwrites any reply still pending for the other.
     */
    private UZModuleContext mJsCallback;

    public  h2ModuleCloud(UZWebView webView) {
        super(webView);
    }

    @UzJavascriptMethod
    public void jsmethod_showH2Banner(UZModuleContext moduleContext) {

        // Removing and destroying the old banner first keeps repeated calls from stacking banners
        // in the window.
        if(mH2View != null){
            this.removeViewFromCurWindow(mH2View);
            mH2View.destroy();
        }

        mH2View = new H2View(mContext);

        String adUnitId = moduleContext.optString("adUnitId");
        // Auto-refresh stays off unless the page passes refresh as true.
        boolean refresh = moduleContext.optBoolean("refresh",false);
        mH2View.setAdUnitId(adUnitId);
        mH2View.setAutorefreshEnabled(refresh);

        String position = moduleContext.optString("position");

        // A missing or empty position falls back to bottom placement.
        if(position == null || position.isEmpty()){
            position = "center_bottom";
        }

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner always spans the full width. A position other than center_top or
        // center_bottom gets only this horizontal centering and no vertical alignment rule.
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if(position.equalsIgnoreCase("center_top")) {
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else if(position.equalsIgnoreCase("center_bottom")) {
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // Insertion happens before loadAd, so the banner is already in the window when its content
        // arrives.
        insertViewToCurWindow(mH2View, rlp);

        mH2View.loadAd();
    }

    @UzJavascriptMethod
    public void jsmethod_showH2Intersitial(UZModuleContext moduleContext){
        // Stored before loading so the listener can answer this call when the ad fails or is
        // closed.
        mJsCallback = moduleContext;
        if(mH2Interstitial !=  null){
            mH2Interstitial.destroy();
        }
        String adUnitId = moduleContext.optString("adUnitId");
        mH2Interstitial = new H2Interstitial(mContext,adUnitId);
        mH2Interstitial.setInterstitialAdListener(new InterstitialListener());
        // Nothing is shown here; InterstitialListener.onInterstitialLoaded calls show once loading
        // completes.
        mH2Interstitial.load();
    }

    @UzJavascriptMethod
    public void jsmethod_showH2Splash(UZModuleContext moduleContext){
        mJsCallback = moduleContext;
        if(mH2SplashInterstitial != null){
            mH2SplashInterstitial.destroy();
        }
        String adUnitId = moduleContext.optString("adUnitId");
        mH2SplashInterstitial = new H2SplashInterstitial(mContext,adUnitId);
        // SplashListener also destroys the splash ad after a failure or dismissal.
        mH2SplashInterstitial.setInterstitialAdListener(new SplashListener());
        mH2SplashInterstitial.load();
    }

    @Override
    protected void onClean() {
  /** 模块被移除时调用，此时需要移除之前添加的view并清空之前的回调方法。
    */
        if(mH2View != null){
            this.removeViewFromCurWindow(mH2View);
            mH2View.destroy();
        }

        if(mH2Interstitial != null){
            mH2Interstitial.destroy();
        }

        if(mH2SplashInterstitial != null){
            mH2SplashInterstitial.destroy();
        }

        if(mJsCallback !=  null){
            mJsCallback = null;
        }
    }


   /**
    * Handles splash ad events. It shows the ad as soon as it loads. On failure or dismissal it
    * sends one status object to the page and destroys the splash ad.
    */
   class SplashListener implements SplashInterstitialAdListener
   {

       @Override
       public void onInterstitialLoaded(String adUnitId, H2Interstitial h2Interstitial) {
           // Checks the field rather than the callback argument, so it shows whichever splash ad
           // is current.
           if(mH2SplashInterstitial !=  null)
           {
               mH2SplashInterstitial.show();
           }
       }

       @Override
       public void onInterstitialFailed(String adUnitId, H2Interstitial h2Interstitial, H2ErrorCode errorCode) {
           if(mJsCallback != null){
               JSONObject ret = new JSONObject();
               try {
                   ret.put("status","error");
                   mJsCallback.success(ret,true);
                   // Clearing mJsCallback right after replying gives each request at most one
                   // reply, whichever of error or dismissed comes first.
                   mJsCallback = null;
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
           mH2SplashInterstitial.destroy();
       }

       @Override
       public void onInterstitialShown(String adUnitId, H2Interstitial h2Interstitial) {

       }

       @Override
       public void onInterstitialClicked(String adUnitId, H2Interstitial h2Interstitial) {

       }

       @Override
       public void onInterstitialDismissed(String adUnitId, H2Interstitial h2Interstitial) {
           if(mJsCallback != null){
               JSONObject ret = new JSONObject();
               try {
                   ret.put("status","dismissed");
                   mJsCallback.success(ret,true);
                   mJsCallback = null;
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
           mH2SplashInterstitial.destroy();
       }
   }

   /**
    * Follows the same flow as SplashListener for the plain interstitial. It does not destroy the
    * ad after failure or dismissal; that happens on the next request or in onClean.
    */
   class InterstitialListener implements InterstitialAdListener
   {

       @Override
       public void onInterstitialLoaded(String adUnitId, H2Interstitial h2Interstitial) {
           if(mH2Interstitial !=  null)
           {
               mH2Interstitial.show();
           }
       }

       @Override
       public void onInterstitialFailed(String adUnitId, H2Interstitial h2Interstitial, H2ErrorCode errorCode) {
           // Replies with status error only if a request is still waiting.
           if(mJsCallback != null){
               JSONObject ret = new JSONObject();
               try {
                   ret.put("status","error");
                   mJsCallback.success(ret,true);
                   mJsCallback = null;
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }
       }

       @Override
       public void onInterstitialShown(String adUnitId, H2Interstitial h2Interstitial) {

       }

       @Override
       public void onInterstitialClicked(String adUnitId, H2Interstitial h2Interstitial) {

       }

       @Override
       public void onInterstitialDismissed(String adUnitId, H2Interstitial h2Interstitial) {
           // A dismissal that follows an error reply finds mJsCallback null and sends nothing.
           if(mJsCallback != null){
               JSONObject ret = new JSONObject();
               try {
                   ret.put("status","dismissed");
                   mJsCallback.success(ret,true);
                   mJsCallback = null;
               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }

       }
   }


}
