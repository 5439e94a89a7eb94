/*
 * Sends and filters the four interstitial lifecycle broadcasts. H2Activity calls the static
 * broadcastAction with its own identifier. HtmlInterstitial builds one receiver per load with the
 * matching identifier, registers it, and unregisters it when invalidated. Every instance listens
 * to the same four actions, so the identifier comparison in onReceive is what keeps two
 * interstitials from hearing each other's events.
 */
package cn.h2.mobileads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Carries an H2Activity's show, click, fail and dismiss events back to the interstitial that started
 * it. Each broadcast carries its activity's broadcast identifier, and a receiver passes on only its
 * own.
 */
class EventForwardingBroadcastReceiver extends BroadcastReceiver {

    /**
     * The sender and the filter share these action strings, so renaming one here changes both
     * sides together.
     */
    static final String ACTION_INTERSTITIAL_SHOW = "cn.h2.action.interstitial.show";
    static final String ACTION_INTERSTITIAL_CLICK = "cn.h2.action.interstitial.click";
    static final String ACTION_INTERSTITIAL_FAIL = "cn.h2.action.interstitial.fail";
    static final String ACTION_INTERSTITIAL_DISMISS = "cn.h2.action.interstitial.dismiss";
    /**
     * broadcastAction stores the identifier under this extra name, and onReceive reads it back
     * from the same name.
     */
    private static final String BROADCAST_IDENTIFIER_KEY = "broadcastIdentifier";

    private final CustomEventInterstitialListener mListener;
    /**
     * This receiver answers only to this identifier and drops broadcasts that carry any other
     * value.
     */
    private final long mBroadcastIdentifier;

    EventForwardingBroadcastReceiver(final CustomEventInterstitialListener listener,
            final long broadcastIdentifier) {
        mListener = listener;
        mBroadcastIdentifier = broadcastIdentifier;
    }

    static void broadcastAction(final Context context, final long broadcastIdentifier,
            final String action) {
        Intent intent = new Intent(action);
        // Limiting the intent to the app's own package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(BROADCAST_IDENTIFIER_KEY, broadcastIdentifier);
        context.sendBroadcast(intent);
    }

    /**
     * Call this before the activity sends anything, because broadcasts sent earlier are not
     * delivered to it later. Whoever calls this must unregister the receiver with the same
     * context.
     */
    void register(final Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INTERSTITIAL_SHOW);
        filter.addAction(ACTION_INTERSTITIAL_CLICK);
        filter.addAction(ACTION_INTERSTITIAL_FAIL);
        filter.addAction(ACTION_INTERSTITIAL_DISMISS);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // An intent without the extra reads as 0 here. For example, a click sent with identifier 5
        // reaches only the receiver built with 5, and the test sends the activity's id plus 1 to
        // show that this receiver stays silent.
        if (intent.getLongExtra(BROADCAST_IDENTIFIER_KEY, 0) != mBroadcastIdentifier) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_INTERSTITIAL_SHOW.equals(action)) {
            mListener.onInterstitialShown();
        } else if (ACTION_INTERSTITIAL_CLICK.equals(action)) {
            mListener.onInterstitialClicked();
        } else if (ACTION_INTERSTITIAL_FAIL.equals(action)) {
            // A fail broadcast carries no error code, so the listener receives null.
            mListener.onInterstitialFailed(null);
        } else if (ACTION_INTERSTITIAL_DISMISS.equals(action)) {
            mListener.onInterstitialDismissed();
        }
    }

}
