/*
 * Builds the ad's WebView from the HTML in the launch intent and turns the page's navigations into
 * interstitial events. Show and dismiss go out as broadcasts from onCreate and onDestroy, tagged
 * with getBroadcastId, so only the HtmlInterstitial that launched this activity passes them on.
 * Load, fail and click go to an ActivityInterstitialListener built around this activity.
 */
package cn.h2.mobileads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an HtmlInterstitial's page full screen. The page's h2://finishLoad reaches the
 * ActivityInterstitialListener through an InterstitialLoadedAdapter, h2://failLoad fails it, and
 * any other link the page opens is a click, opened outside the ad.
 */
public class H2Activity extends BaseAdActivity {

    static final String HTML_KEY = "Html-Response-Body";

    /**
     * Kept as a field so that onDestroy can run the close script on it and tests can read what it
     * loaded.
     */
    WebView webView;

    @Override
    public View getAdView() {
        final ActivityInterstitialListener listener = new ActivityInterstitialListener(this);
        final InterstitialLoadedListener loadedListener = new InterstitialLoadedAdapter(listener);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every navigation is intercepted and returns true, so the WebView itself never leaves the
        // ad page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals("h2://finishLoad")) {
                    loadedListener.onInterstitialLoaded();
                } else if (url.equals("h2://failLoad")) {
                    listener.onInterstitialFailed(null);
                } else {
                    listener.onInterstitialClicked();
                    // The click is reported first, and then the URL opens in whichever app handles
                    // ACTION_VIEW for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        // The HTML comes from the HTML_KEY extra that HtmlInterstitial.showInterstitial put into
        // the intent.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra(HTML_KEY),
                "text/html", "utf-8", null);
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown is reported once each time the activity is created, before the page has reported
        // finishLoad.
        EventForwardingBroadcastReceiver.broadcastAction(this, getBroadcastId(),
                EventForwardingBroadcastReceiver.ACTION_INTERSTITIAL_SHOW);
    }

    @Override
    protected void onDestroy() {
        // The close script runs before the dismiss broadcast and before super.onDestroy. The test
        // reads it as the WebView's last loaded URL.
        webView.loadUrl(WebViewScript.WEB_VIEW_DID_CLOSE.getJavascriptUrl());
        EventForwardingBroadcastReceiver.broadcastAction(this, getBroadcastId(),
                EventForwardingBroadcastReceiver.ACTION_INTERSTITIAL_DISMISS);
        super.onDestroy();
    }

}
