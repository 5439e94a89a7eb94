/*
 * The page is loaded twice: first in an off-screen WebView whose InterstitialWebViewClient reports
 * its load to the listener, then again in H2Activity when shown. The AdConfiguration created at
 * load gives the broadcast identifier for the receiver registered here. It also travels to
 * H2Activity as the Ad-Configuration extra, which lets that activity's events reach this load's
 * listener. onInvalidate unregisters the receiver.
 */
package cn.h2.mobileads;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.util.Map;

/**
 * The SDK's own HTML interstitial, named by the ad server with the page in its "html" server
 * extra. The page is pre-rendered; its h2://finishLoad is the load. Showing starts H2Activity with
 * the page, whose events come back through an EventForwardingBroadcastReceiver.
 */
class HtmlInterstitial extends CustomEventInterstitial {

    static final String HTML_KEY = "html";

    private Context mContext;
    private String mHtml;
    private AdConfiguration mAdConfiguration;
    private EventForwardingBroadcastReceiver mBroadcastReceiver;

    @Override
    protected void loadInterstitial(Context context,
            CustomEventInterstitialListener customEventInterstitialListener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        mContext = context;
        mHtml = serverExtras.get(HTML_KEY);
        mAdConfiguration = new AdConfiguration();
        mBroadcastReceiver = new EventForwardingBroadcastReceiver(customEventInterstitialListener,
                mAdConfiguration.getBroadcastIdentifier());
        // Registered before the page loads, so it is listening before any H2Activity can send. It
        // must be unregistered with the same mContext.
        mBroadcastReceiver.register(context);

        // This WebView is never attached to a window. It exists only so its client can turn the
        // page's finishLoad or failLoad into listener calls.
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InterstitialWebViewClient(customEventInterstitialListener));
        webView.loadDataWithBaseURL(null, mHtml, "text/html", "utf-8", null);
    }

    @Override
    protected void showInterstitial() {
        // Uses the context saved at load time, so showInterstitial relies on loadInterstitial
        // having run first.
        Intent intent = new Intent(mContext, H2Activity.class);
        intent.putExtra(H2Activity.HTML_KEY, mHtml);
        intent.putExtra("Ad-Configuration", mAdConfiguration);
        mContext.startActivity(intent);
    }

    @Override
    protected void onInvalidate() {
        // The null check makes a second invalidate, or one before any load, do nothing.
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    protected void setH2Interstitial(H2Interstitial h2Interstitial) {
        // Gives the owning H2Interstitial the name that its loaded and dismissed log lines print.
        if (h2Interstitial != null) {
            h2Interstitial.setAdName("H2");
        }
    }

}
