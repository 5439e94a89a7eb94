/*
 * Checks that both adapters fail a network that never answers after exactly their TIMEOUT_DELAY
 * and invalidate it. It also checks that an answer in time cancels the timeout. The networks here
 * write to events only when invalidated, and failures are read from H2Log's tag through ShadowLog
 * or caught by overriding H2Interstitial's failure callback. Time moves only when the main looper
 * is idled, so each deadline can be hit to the millisecond.
 */
package cn.h2.mobileads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import cn.h2.common.logging.H2Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeoutTaskTest {

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A banner network that answers only when told to. */
    private class SilentBanner extends CustomEventBanner {
        /**
         * Keeps the listener it receives, so a test can answer the load by hand. Otherwise the
         * banner never calls back.
         */
        CustomEventBannerListener listener;

        protected void loadBanner(Context context, CustomEventBannerListener listener,
                Map<String, Object> localExtras, Map<String, String> serverExtras) {
            this.listener = listener;
        }

        protected void onInvalidate() {
            events.add("banner invalidated");
        }

        /**
         * Left empty, so the view's ad name stays null, which is why the log reads "Banner loaded:
         * null".
         */
        protected void setH2View(H2View view) {
        }
    }

    private void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private List<String> h2Log() {
        List<String> messages = new ArrayList<>();
        // Collects only H2Log's tag, so other logging cannot disturb the equality checks.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(H2Log.LOGTAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void aBannerNetworkThatNeverAnswersIsFailedWithNetworkTimeoutAndInvalidated() {
        CustomEventBannerAdapter adapter = new CustomEventBannerAdapter(new H2View(activity),
                new SilentBanner(), new HashMap<String, String>());
        adapter.loadAd();

        // One millisecond before the deadline nothing has happened, and the final millisecond
        // fires the timeout.
        idleFor(CustomEventBannerAdapter.TIMEOUT_DELAY - 1);
        assertEquals(List.of(), events);
        idleFor(1);

        assertEquals(List.of("banner invalidated"), events);
        // The adapter's timeout line comes first, followed by H2View.adFailed's line with
        // NETWORK_TIMEOUT.
        assertEquals(List.of("Third-party network timed out.", "Banner failed: NETWORK_TIMEOUT"), h2Log());
    }

    @Test
    public void aBannerNetworkThatAnswersInTimeIsNotTimedOut() {
        SilentBanner banner = new SilentBanner();
        new CustomEventBannerAdapter(new H2View(activity), banner, new HashMap<String, String>()).loadAd();

        // Answering before any time passes must cancel the timer, so idling the full delay
        // afterwards adds nothing.
        banner.listener.onBannerLoaded();
        idleFor(CustomEventBannerAdapter.TIMEOUT_DELAY);

        assertEquals(List.of(), events);
        // Only H2View.adLoaded's line appears, with no timeout line.
        assertEquals(List.of("Banner loaded: null"), h2Log());
    }

    @Test
    public void anInterstitialNetworkThatNeverAnswersIsFailedWithNetworkTimeoutAndInvalidated() {
        CustomEventInterstitial silent = new CustomEventInterstitial() {
            protected void loadInterstitial(Context context, CustomEventInterstitialListener listener,
                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
            }

            protected void showInterstitial() {
            }

            protected void onInvalidate() {
                events.add("interstitial invalidated");
            }

            protected void setH2Interstitial(H2Interstitial h2Interstitial) {
            }
        };
        // Overriding the failure callback records the error code in events without needing a
        // listener.
        H2Interstitial interstitial = new H2Interstitial(activity, "unit") {
            @Override
            public void onCustomEventInterstitialFailed(H2ErrorCode errorCode) {
                events.add("failed " + errorCode);
            }
        };
        new CustomEventInterstitialAdapter(interstitial, activity, silent, new HashMap<String, String>())
                .loadInterstitial();

        idleFor(CustomEventInterstitialAdapter.TIMEOUT_DELAY - 1);
        assertEquals(List.of(), events);
        idleFor(1);

        // The failure is reported before the network is invalidated.
        assertEquals(List.of("failed NETWORK_TIMEOUT", "interstitial invalidated"), events);
    }

}
