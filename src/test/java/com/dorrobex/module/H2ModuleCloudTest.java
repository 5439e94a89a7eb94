/*
 * Exercises the module's host-facing calls through ApiCloudHost, which provides an activity, its
 * window layout, a local AdServer, the module itself and the results sent back to the caller. Each
 * test calls a method by name with a JSON argument, advances time with play, and then inspects
 * views, dialogs, log lines and results. Results are compared as whole JSON strings, and dismissed
 * and error are the only statuses these tests expect.
 */
package com.dorrobex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.h2.mobileads.H2View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApiCloudHost.PageShadow.class)
public class H2ModuleCloudTest {

    /**
     * These are the exact result strings the module sends back, and they are compared whole.
     */
    private static final String DISMISSED = "{\"status\":\"dismissed\"}";
    private static final String ERROR = "{\"status\":\"error\"}";

    private ApiCloudHost host;

    @Before
    public void setUp() throws Exception {
        host = new ApiCloudHost();
    }

    @After
    public void tearDown() {
        // The host starts its own server, so each test must stop it.
        host.adServer.stop();
    }

    /**
     * Only direct H2View children of the host window count, so a banner nested deeper would not be
     * found.
     */
    private List<H2View> banners() {
        List<H2View> banners = new ArrayList<>();
        for (int i = 0; i < host.window.getChildCount(); i++) {
            if (host.window.getChildAt(i) instanceof H2View) {
                banners.add((H2View) host.window.getChildAt(i));
            }
        }
        return banners;
    }

    /**
     * Reads the newest line under the H2 tag, which after each step is the loaded, failed or
     * dismissed message.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("H2");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eachBannerNetworkShowsItsViewInOneH2ViewAtTheAskedPosition() throws Exception {
        // Each row gives the ad unit, one extra JSON field, the class name expected for the
        // network view inside the H2View, and the ad name that the log line shows.
        String[][] cases = {
            {"adchina-banner", "\"position\":\"center_top\"", "com.adchina.android.ads.api.AdView", "易传媒"},
            {"baidu-banner", "\"position\":\"center_bottom\"", "com.baidu.mobads.AdView", "百度"},
            {"domob-banner", "\"position\":\"\"", "cn.domob.android.ads.AdView", "多盟"},
            {"gdt-banner", "\"position\":\"CENTER_TOP\"", "com.qq.e.ads.AdView", "广点通"},
            {"admob-banner", "\"refresh\":false", "com.google.android.gms.ads.AdView", "Admob"},
            {"inmobi-banner", "\"position\":\"left\"", "com.inmobi.monetization.IMBanner", "inmobi"},
        };
        // The expected vertical rules for each row, as {top, bottom}. center_top gives {1, 0}, and
        // CENTER_TOP gives the same, so the match ignores case. center_bottom, an empty position
        // and no position all give {0, 1}, and left gives neither.
        int[][] vertical = {{1, 0}, {0, 1}, {0, 1}, {1, 0}, {0, 1}, {0, 0}};
        for (int i = 0; i < cases.length; i++) {
            // Each call adds a banner, and the size check of 1 shows the previous one was replaced
            // rather than stacked.
            host.call("showH2Banner", "{\"adUnitId\":\"" + cases[i][0] + "\"," + cases[i][1] + "}");
            host.play(1000);

            List<H2View> banners = banners();
            assertEquals(cases[i][0], 1, banners.size());
            int[] rules = ((RelativeLayout.LayoutParams) banners.get(0).getLayoutParams()).getRules();
            // Every position is centred horizontally, including left.
            assertNotEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);
            assertEquals(cases[i][0], vertical[i][0] != 0, rules[RelativeLayout.ALIGN_PARENT_TOP] != 0);
            assertEquals(cases[i][0], vertical[i][1] != 0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
            View network = banners.get(0).getChildAt(0);
            assertEquals(cases[i][2], network.getClass().getName());
            // Each network view is expected to hold exactly one child once loaded.
            assertEquals(1, ((ViewGroup) network).getChildCount());
            assertEquals("Banner loaded: " + cases[i][3], lastLog());
        }
    }

    @Test
    public void refreshLoadsAgainAfterTheServersIntervalOnlyWhenAsked() throws Exception {
        // With refresh false, 35 seconds pass with only the first fetch.
        host.call("showH2Banner", "{\"adUnitId\":\"gdt-banner\",\"refresh\":false}");
        host.play(35000);
        assertEquals(1, host.adServer.requests("/m/ad").size());

        host.call("showH2Banner", "{\"adUnitId\":\"baidu-banner\",\"refresh\":true}");
        // The second unit's server interval lies between 29 and 31 seconds. There is no refetch at
        // 29 s, one more fetch by 31 s, and that fetch is for the second unit rather than the
        // first.
        host.play(29000);
        assertEquals(2, host.adServer.requests("/m/ad").size());
        host.play(2000);
        assertEquals(3, host.adServer.requests("/m/ad").size());
        assertTrue(host.adServer.requests("/m/ad").get(2).endsWith("id=baidu-banner"));
    }

    @Test
    public void aBannerUnitMissingARequiredKeyEndsInConfigurationError() throws Exception {
        // A unit whose server answer lacks the network's own unit id.
        host.call("showH2Banner", "{\"adUnitId\":\"gdt-banner-no-unit-id\"}");
        host.play(1000);

        // The H2View is still added but stays empty, and its first log line is the configuration
        // failure.
        assertEquals(0, banners().get(0).getChildCount());
        assertEquals("Banner failed: ADAPTER_CONFIGURATION_ERROR",
                ShadowLog.getLogsForTag("H2").get(0).msg);
    }

    @Test
    public void eachInterstitialNetworkIsShownOnceLoadedAndReportsDismissedWhenClosed() throws Exception {
        // Each pair is a unit and the ad name expected in its dismissed log line.
        String[][] units = {{"adchina-interstitial", "易传媒"}, {"baidu-interstitial", "百度"},
            {"domob-interstitial", "多盟"}, {"gdt-interstitial", "广点通"},
            {"admob-interstitial", "Admob"}, {"inmobi-interstitial", "inmobi"}};
        for (String[] unitAndName : units) {
            String unit = unitAndName[0];
            // The interstitial is shown as soon as it loads, so the test makes no separate show
            // call.
            host.call("showH2Intersitial", "{\"adUnitId\":\"" + unit + "\"}");
            host.play(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(unit, dialog != null && dialog.isShowing());
            // Nothing is reported to the caller while the ad is open.
            assertTrue(host.results.isEmpty());

            // Closing yields exactly one dismissed result, and the log names the network that
            // showed the ad.
            host.closeAd();
            host.play(100);
            assertEquals(unit, Arrays.asList(DISMISSED), host.results);
            assertEquals("Interstitial dismissed: " + unitAndName[1], lastLog());
            // Results are cleared so that each unit's check sees only its own.
            host.results.clear();
        }
    }

    @Test
    public void eachSplashNetworkCoversTheActivityThenReportsDismissed() throws Exception {
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        for (String unit : new String[] {"adchina-splash", "baidu-splash", "domob-splash", "gdt-splash"}) {
            host.call("showH2Splash", "{\"adUnitId\":\"" + unit + "\"}");
            host.play(1000);
            // While the splash shows, the content view holds one more child than after it closes.
            assertEquals(unit, 2, content.getChildCount());
            assertTrue(host.results.isEmpty());

            // Within 4 seconds in total, the splash removes its view and reports dismissed without
            // any close action.
            host.play(3000);
            assertEquals(unit, 1, content.getChildCount());
            assertEquals(unit, Arrays.asList(DISMISSED), host.results);
            host.results.clear();
        }
    }

    @Test
    public void anUnknownUnitAMissingKeyANoFillAndNoServerEachReportError() throws Exception {
        // An unknown unit, a missing key and a no-fill each end in the same single error result.
        for (String unit : new String[] {"no-such-unit", "gdt-interstitial-no-unit-id", "baidu-interstitial-no-fill"}) {
            host.call("showH2Intersitial", "{\"adUnitId\":\"" + unit + "\"}");
            host.play(1000);
            assertEquals(unit, Arrays.asList(ERROR), host.results);
            host.results.clear();
        }

        // With the server stopped, the fetch itself fails, and a splash reports error in the same
        // way.
        host.adServer.stop();
        host.call("showH2Splash", "{\"adUnitId\":\"gdt-splash\"}");
        host.play(1000);
        assertEquals(Arrays.asList(ERROR), host.results);
    }

    @Test
    public void onCleanRemovesTheBannerDestroysTheAdsAndClearsTheCallback() throws Exception {
        host.call("showH2Banner", "{\"adUnitId\":\"gdt-banner\",\"refresh\":true}");
        host.call("showH2Intersitial", "{\"adUnitId\":\"gdt-interstitial\"}");
        host.play(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The splash is requested, but onClean runs before any time passes.
        host.call("showH2Splash", "{\"adUnitId\":\"domob-splash\"}");

        // From here on, the banner's refresh, the open interstitial and the pending splash fetch
        // must all be stopped by onClean alone.
        host.module.onClean();
        host.play(1000);
        // Closing after onClean must not report dismissed, because the callback has been cleared.
        host.closeAd();
        host.play(35000);

        assertTrue(banners().isEmpty());
        assertEquals(1, ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildCount());
        assertTrue(host.results.isEmpty());
        // One fetch of the banner across 36 seconds shows that onClean cancelled its refresh.
        assertEquals(1, Collections.frequency(host.adServer.requests, "/m/ad?v=6&id=gdt-banner"));
        // The interstitial dialog is no longer showing after onClean and the close.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

}
