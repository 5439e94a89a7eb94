/*
 * Handles events for an interstitial shown inside H2Activity. A successful load tells the page it
 * has appeared and reveals the close button after a delay through ShowCloseButtonTask. A failure
 * broadcasts the fail action and finishes the activity, a click broadcasts the click action, and
 * the shown, dismissed and leave-application events are ignored.
 */
package cn.h2.mobileads;

import android.os.Handler;

final class ActivityInterstitialListener implements CustomEventInterstitialListener {

    H2Activity activity;

    ActivityInterstitialListener(H2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInterstitialLoaded() {
        activity.webView.loadUrl(WebViewScript.WEB_VIEW_DID_APPEAR.getJavascriptUrl());

        final Handler handler = new Handler();
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread; the close button appears 800 ms later.
        handler.postDelayed(new ShowCloseButtonTask(this), 800L);
    }

    @Override
    public final void onInterstitialFailed(H2ErrorCode errorCode) {
        // The broadcast is tagged with the activity's broadcast id, which is 0 when the launching
        // intent carried no configuration.
        EventForwardingBroadcastReceiver.broadcastAction(activity,
            activity.getBroadcastId(), EventForwardingBroadcastReceiver.ACTION_INTERSTITIAL_FAIL);

        // close because we failed
        activity.finish();
    }

    @Override
    public final void onInterstitialShown() {}

    @Override
    public final void onInterstitialClicked() {
        EventForwardingBroadcastReceiver.broadcastAction(activity,
            activity.getBroadcastId(), EventForwardingBroadcastReceiver.ACTION_INTERSTITIAL_CLICK);
    }

    @Override
    public final void onInterstitialDismissed() {}

    @Override
    public final void onLeaveApplication() {}

}
