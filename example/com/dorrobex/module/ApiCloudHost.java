/*
 * Stands in for the APICloud engine, the device and the user, so that h2ModuleCloud can be driven
 * under Robolectric. The constructor has to run first. It clears the pages that earlier hosts
 * recorded, starts the ad server, publishes its host and builds the activity, its window and the
 * module. Each call to call() goes to the module by reflection, and the page callbacks collect in
 * results. play() then advances the main looper in 100 ms steps, and after each step it answers
 * the pages that were loaded, launches or destroys the H2Activity, and waits for pending ad
 * requests. closeAd() and describe() read the dialog and H2Activity that play() has been tracking.
 */
package com.dorrobex.module;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adserver.AdServer;
import cn.h2.mobileads.H2Activity;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the APICloud engine's part for h2ModuleCloud under Robolectric: an activity whose window
 * holds a UZWebView and the layout over it, the module created for that web view, and the page's
 * calls with their callbacks. It also does what Android, the page and the user would do: it
 * launches the H2Activity that the SDK starts and destroys it once it finishes, hands every page
 * that a WebView loads its h2://finishLoad, and closes a shown ad. It starts the ad server
 * stand-in and points the SDK's "cn.h2.host" setting at it. Classes that use it run under
 * Robolectric with @Config(shadows = ApiCloudHost.PageShadow.class).
 */
public class ApiCloudHost {

    /** Remembers each WebView that loads a page, so that the host can play the page. */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {

        /**
         * This list is static and shared by every host. Pages go in here as they load, and play()
         * reads them in order through pagesPlayed.
         */
        public static final List<WebView> PAGES = new ArrayList<>();

        /**
         * Robolectric injects the real WebView that this shadow stands for, so the list holds the
         * views themselves.
         */
        @RealObject
        private WebView webView;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                String encoding, String historyUrl) {
            // The page is loaded as usual first and recorded afterwards, so the web view's own
            // behaviour stays unchanged.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            PAGES.add(webView);
        }
    }

    /**
     * Main-looper time per step of play(), in milliseconds. For example, play(2000) runs 20 steps.
     */
    private static final long STEP = 100;

    public final AdServer adServer;
    public final Activity activity;
    public final RelativeLayout window;
    public final h2ModuleCloud module;
    /** What the page's callbacks got, in order. */
    public final List<String> results = new ArrayList<>();

    /**
     * Controller of the H2Activity now running. It is null before one starts and after it has been
     * destroyed.
     */
    private ActivityController<H2Activity> adActivity;
    /**
     * Index in PAGES of the next page that still needs its finishLoad. Pages before it have each
     * been answered exactly once.
     */
    private int pagesPlayed;

    public ApiCloudHost() throws Exception {
        // The list is static, so without this a new host would play pages left over from a
        // previous one.
        PageShadow.PAGES.clear();
        adServer = AdServer.start();
        // The property is set before anything can fetch, because AdFetcher reads it again on each
        // request.
        System.setProperty("cn.h2.host", adServer.host());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As on a device: the device has its id and the app its version.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        // ClientMetadata.getAppVersion reads this value. Without it the "av" parameter would be
        // empty and left out of requests.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .versionName = "1.0";
        window = new RelativeLayout(activity);
        window.addView(new UZWebView(activity), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(window);
        // The module gets the same UZWebView that fills the window, so anything it adds to the
        // layout appears in describe().
        module = new h2ModuleCloud((UZWebView) window.getChildAt(0));
    }

    /** Calls jsmethod_<method> with the page's JSON arguments. */
    public void call(String method, String arguments) throws Exception {
        // An unknown method name throws NoSuchMethodException. Each callback result is stored as
        // text in the order it arrives.
        h2ModuleCloud.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module,
                new UZModuleContext(new JSONObject(arguments), result -> results.add(result.toString())));
    }

    /**
     * Lets the main looper run for the given time on its clock, a step at a time, and plays
     * Android's and the page's part after each step. Before each step it waits, in real time, for
     * the SDK's ad requests that are on their way, so that their answers come in that step.
     */
    public void play(long millis) throws InterruptedException {
        // Time is counted up in whole steps, so a length that is not a multiple of 100 rounds up.
        // For example, 150 gives two steps.
        for (long played = 0; played < millis; played += STEP) {
            // Background threads get a moment of real time before the step begins.
            Thread.sleep(10);
            // The wait is capped at 2000 × 5 ms, about ten seconds of real time per step. After
            // that the step idles even if a request is still running.
            for (int i = 0; i < 2000 && adRequestOnItsWay(); i++) {
                Thread.sleep(5);
            }
            // This runs every main-looper task that falls due in the next 100 ms. That includes
            // AdFetcher's posted answers and the adapters' timeouts.
            shadowOf(getMainLooper()).idleFor(STEP, TimeUnit.MILLISECONDS);
            // Every page that has loaded since the last step gets exactly one finishLoad, handed
            // to its WebViewClient as if the page had navigated.
            while (pagesPlayed < PageShadow.PAGES.size()) {
                WebView page = PageShadow.PAGES.get(pagesPlayed++);
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "h2://finishLoad");
            }
            // Only started activities whose class is H2Activity are launched. Any other intent
            // taken here is dropped.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && H2Activity.class.getName().equals(started.getComponent().getClassName())) {
                // setup() brings the activity up to resumed, as Android would after the SDK's
                // startActivity.
                adActivity = Robolectric.buildActivity(H2Activity.class, started).setup();
            }
            // This is checked in the same step as the launch, so an ad activity that finishes is
            // torn down within one step of finishing.
            if (adActivity != null && adActivity.get().isFinishing()) {
                adActivity.pause().stop().destroy();
                adActivity = null;
            }
        }
    }

    /**
     * AdFetcher gives each request thread this name, and the thread is alive only while its
     * request is running.
     */
    private static boolean adRequestOnItsWay() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("H2 ad request")) {
                return true;
            }
        }
        return false;
    }

    /** The user closes the ad that is shown: a network's full-screen dialog, or the H2Activity. */
    public void closeAd() {
        // Only the most recently created dialog is considered. Cancelling it stands for the user
        // dismissing the ad.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        if (adActivity != null) {
            // The first ImageView in the decor view, found depth first, is taken as the close
            // button, such as CloseableLayout's. It is clicked only while it is shown, so a button
            // that setCloseVisible(false) hid is left alone.
            View close = find(adActivity.get().getWindow().getDecorView(), ImageView.class);
            if (close != null && close.isShown()) {
                close.performClick();
            }
        }
    }

    /**
     * The window's views, one a line, with their position rules and texts, then a shown dialog's
     * and the H2Activity's.
     */
    public String describe() {
        StringBuilder out = new StringBuilder();
        // The description starts at the activity's content frame, which holds the window that the
        // constructor set.
        describe(activity.findViewById(android.R.id.content), "  ", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  full-screen dialog:\n");
            describe(dialog.findViewById(android.R.id.content), "    ", out);
        }
        if (adActivity != null) {
            out.append("  H2Activity:\n");
            describe(adActivity.get().findViewById(android.R.id.content), "    ", out);
        }
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        String name = view.getClass().getName();
        // Platform views are shown by their simple name and all others by their full class name,
        // which keeps SDK and network views recognisable.
        out.append(indent).append(name.startsWith("android.") ? view.getClass().getSimpleName() : name);
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
            // A rule that is not zero is set. Only these three position rules are reported.
            out.append(rules[RelativeLayout.CENTER_HORIZONTAL] != 0 ? " CENTER_HORIZONTAL" : "")
                    .append(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 ? " ALIGN_PARENT_TOP" : "")
                    .append(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 ? " ALIGN_PARENT_BOTTOM" : "");
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(" (hidden)");
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        // A WebView is a ViewGroup, but its internal children are not walked.
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** The first view of the given type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The given view itself is checked before its children. The result is null when no view in
        // the tree has the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
