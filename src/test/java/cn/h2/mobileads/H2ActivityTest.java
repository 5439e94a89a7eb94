/*
 * Drives an HTML interstitial end to end under Robolectric. A local AdServer answers the unit's
 * fetch, and ApiCloudHost.PageShadow's PAGES list collects the created WebViews, so the test can
 * drive the off-screen pre-render. The launched H2Activity is built from the intent that show
 * started. Navigations are played by calling the shadowed WebViewClient directly, and every
 * listener callback is appended to events, so each test asserts the exact order of loaded, shown,
 * clicked, failed and dismissed.
 */
package cn.h2.mobileads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import adserver.AdServer;

import com.dorrobex.module.ApiCloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApiCloudHost.PageShadow.class)
public class H2ActivityTest {

    /**
     * The listener installed in setUp fills this list. Assertions compare it whole, so an extra or
     * repeated event fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private AdServer adServer;
    private Activity activity;
    private H2Interstitial interstitial;

    @Before
    public void setUp() throws Exception {
        // PAGES is static, so pages left by an earlier test must be cleared, or get(0) would pick
        // a stale WebView.
        ApiCloudHost.PageShadow.PAGES.clear();
        adServer = AdServer.start();
        // Points AdFetcher at the local server through the system property it reads.
        System.setProperty(AdFetcher.HOST_PROPERTY, adServer.host());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A unit that the local AdServer answers with an HTML page, whose text the first test
        // checks.
        interstitial = new H2Interstitial(activity, "html-interstitial");
        interstitial.setInterstitialAdListener(new InterstitialAdListener() {
            public void onInterstitialLoaded(String adUnitId, H2Interstitial ad) {
                events.add("loaded");
            }

            public void onInterstitialFailed(String adUnitId, H2Interstitial ad, H2ErrorCode errorCode) {
                events.add("failed");
            }

            public void onInterstitialShown(String adUnitId, H2Interstitial ad) {
                events.add("shown");
            }

            public void onInterstitialClicked(String adUnitId, H2Interstitial ad) {
                events.add("clicked");
            }

            public void onInterstitialDismissed(String adUnitId, H2Interstitial ad) {
                events.add("dismissed");
            }
        });
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so each test must stop it here.
        adServer.stop();
    }

    private static void page(WebView webView, String url) {
        // Calling the client directly plays a navigation without a real page. Idling afterwards
        // delivers the broadcasts and posted work that the navigation caused.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(getMainLooper()).idle();
    }

    /** Loads the HTML unit, plays the pre-rendered page's finishLoad, shows it and launches H2Activity. */
    private ActivityController<H2Activity> loadAndShow() throws InterruptedException {
        interstitial.load();
        // The fetch answers on another thread, so this polls up to 500 times every 10 ms, about
        // five seconds. Idling on each round lets the response reach the main thread and create
        // the pre-render WebView.
        for (int i = 0; i < 500 && ApiCloudHost.PageShadow.PAGES.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // The first page is the off-screen pre-render, and its finishLoad is the load event that
        // lets show proceed.
        page(ApiCloudHost.PageShadow.PAGES.get(0), "h2://finishLoad");
        interstitial.show();
        // show only starts an intent from the host activity. Building H2Activity from that same
        // intent means its HTML and configuration extras are the real ones.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<H2Activity> controller = Robolectric.buildActivity(H2Activity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    @Test
    public void thePageShowsFullScreenItsCloseButtonComes800msAfterFinishLoadAndCloseDismisses()
            throws Exception {
        ActivityController<H2Activity> controller = loadAndShow();
        H2Activity adActivity = controller.get();
        // The page text shows that the HTML arrived through the intent extra.
        assertTrue(shadowOf(adActivity.webView).getLastLoadDataWithBaseURL().data.contains("H2 interstitial"));
        View close = ApiCloudHost.find(adActivity.getWindow().getDecorView(), ImageView.class);
        // Until the shown page reports finishLoad, the close button stays invisible.
        assertEquals(View.INVISIBLE, close.getVisibility());

        page(adActivity.webView, "h2://finishLoad");
        // The shown page's finishLoad makes the activity run the appear script immediately.
        assertEquals("javascript:webviewDidAppear();", shadowOf(adActivity.webView).getLastLoadedUrl());
        // Idling 799 ms and then 1 ms more pins the close button's delay at exactly 800 ms after
        // finishLoad.
        shadowOf(getMainLooper()).idleFor(799, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, close.getVisibility());
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());

        // Any other URL counts as a click and starts an outside ACTION_VIEW activity.
        page(adActivity.webView, "http://example.com/landing");
        assertEquals(Intent.ACTION_VIEW, shadowOf(adActivity).getNextStartedActivity().getAction());

        close.performClick();
        assertTrue(adActivity.isFinishing());
        // Taking the lifecycle through to destroy is what sends the close script and the dismiss
        // broadcast.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        assertEquals("javascript:webviewDidClose();", shadowOf(adActivity.webView).getLastLoadedUrl());
        // shown comes from onCreate's broadcast, clicked from the landing link and dismissed from
        // onDestroy. loaded comes from the pre-render, and the activity's own finishLoad does not
        // add a second one.
        assertEquals(List.of("loaded", "shown", "clicked", "dismissed"), events);
    }

    @Test
    public void thePagesFailLoadFinishesTheActivityAsAFailure() throws Exception {
        H2Activity adActivity = loadAndShow().get();

        // failLoad both finishes the activity and reaches the interstitial listener as failed. No
        // dismissed appears, because the activity is only finishing and has not been destroyed.
        page(adActivity.webView, "h2://failLoad");

        assertTrue(adActivity.isFinishing());
        assertEquals(List.of("loaded", "shown", "failed"), events);
    }

    @Test
    public void anotherActivitysBroadcastIsNotPassedOn() throws Exception {
        H2Activity adActivity = loadAndShow().get();

        // A broadcast whose identifier is one off from the activity's own must be ignored by the
        // interstitial's receiver.
        EventForwardingBroadcastReceiver.broadcastAction(activity, adActivity.getBroadcastId() + 1,
                EventForwardingBroadcastReceiver.ACTION_INTERSTITIAL_CLICK);
        shadowOf(getMainLooper()).idle();

        // Only the load and the activity's own show remain, because the stray click was dropped.
        assertEquals(List.of("loaded", "shown"), events);
    }

}
