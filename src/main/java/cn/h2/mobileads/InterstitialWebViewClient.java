package cn.h2.mobileads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient {

    private final CustomEventInterstitialListener listener;

    InterstitialWebViewClient(final CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (url.equals("h2://finishLoad")) {
            listener.onInterstitialLoaded();
        } else if (url.equals("h2://failLoad")) {
            listener.onInterstitialFailed(null);
        }

        // Returning true cancels every navigation, including ordinary links, so the web view stays
        // on the loaded page.
        return true;
    }

}
