/*
 * Runs the README's demonstration as one JUnit test, either from main() or under a test runner.
 * The test makes a single ApiCloudHost and plays each call in the "calls" property. After each
 * call it lets two seconds pass, prints the window, closes any ad and lets eight more seconds
 * pass. It then prints only the SDK log lines and callback results that appeared since the
 * previous call.
 */
package com.dorrobex.module;

import cn.h2.common.logging.H2Log;
import cn.h2.mobileads.H2ConversionTracker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: makes the page's calls, given in the "calls" system property, on
 * h2ModuleCloud as the APICloud engine would, and prints what the page sees after each: the
 * window's views two seconds after the call, while the ad shows, then, after the user has closed
 * it, the callback's results and the SDK's log. A call is "method {json}" for a jsmethod_,
 * "onClean", or "reportAppOpen" (the app's H2ConversionTracker call); calls are separated by ";".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApiCloudHost.PageShadow.class)
public class H2ModuleExample {

    /**
     * These calls are used when the "calls" property is not set.
     */
    private static final String DEFAULT_CALLS = "reportAppOpen; "
            + "showH2Banner {\"adUnitId\":\"gdt-banner\",\"position\":\"center_top\",\"refresh\":true}; "
            + "showH2Intersitial {\"adUnitId\":\"admob-interstitial\"}; "
            + "showH2Intersitial {\"adUnitId\":\"html-interstitial\"}; "
            + "showH2Splash {\"adUnitId\":\"baidu-splash\"}; "
            + "onClean";

    public static void main(String[] args) {
        // The property is set before the run starts, so Robolectric reads it when it creates its
        // environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(H2ModuleExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread outlives the run, so the end is explicit.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ApiCloudHost host = new ApiCloudHost();
        // Index of the next callback result to print, so that each result is printed once across
        // all calls.
        int results = 0;
        // Index of the next "H2" log entry to print, for the same reason.
        int logs = 0;
        // Splitting on ";" means a JSON argument must not contain a semicolon.
        for (String call : System.getProperty("calls", DEFAULT_CALLS).split(";")) {
            call = call.trim();
            int space = call.indexOf(' ');
            // The method is the text before the first space. A call with no space is all method
            // and gets "{}" as arguments.
            String method = space < 0 ? call : call.substring(0, space);
            System.out.println("> " + call);
            if (method.equals("onClean")) {
                host.module.onClean();
            } else if (method.equals("reportAppOpen")) {
                new H2ConversionTracker().reportAppOpen(host.activity);
            } else {
                host.call(method, space < 0 ? "{}" : call.substring(space + 1));
            }
            // Two seconds is long enough for the ad to appear. The window is printed before
            // closeAd(), so it shows the ad on screen.
            host.play(2000);
            System.out.print("  window:\n" + host.describe());
            host.closeAd();
            // The extra eight seconds let the close and its callbacks, and any banner refresh,
            // arrive before the output is printed.
            host.play(8000);
            for (; logs < ShadowLog.getLogsForTag(H2Log.LOGTAG).size(); logs++) {
                System.out.println("  log: " + ShadowLog.getLogsForTag(H2Log.LOGTAG).get(logs).msg);
            }
            for (; results < host.results.size(); results++) {
                System.out.println("  callback: " + host.results.get(results));
            }
        }
        // The server is stopped only after every call, because the SDK's requests go to it for the
        // whole run.
        host.adServer.stop();
    }

}
