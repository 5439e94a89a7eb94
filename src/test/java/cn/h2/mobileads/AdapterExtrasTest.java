/*
 * Builds every bundled network adapter by reflection and loads each one with server extras that
 * hold only a publisher id. One dynamic proxy serves as both the banner listener and the
 * interstitial listener and records each call's method name and first argument. This checks that
 * every adapter reports exactly one configuration-error failure and nothing else.
 */
package cn.h2.mobileads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdapterExtrasTest {

    /**
     * These are simple class names under cn.h2.mobileads.adapter. A name that does not resolve
     * fails the test with ClassNotFoundException, so each new network needs its entry here.
     */
    private static final String[] BANNERS = {"AdChinaBanner", "BaiduBanner", "DomobBanner",
        "GdtBanner", "GooglePlayServicesBanner", "InMobiBanner"};
    private static final String[] INTERSTITIALS = {"AdChinaInterstitial", "BaiduInterstitial",
        "DomobInterstitial", "GdtInterstitial", "GooglePlayServicesInterstitial", "InMobiInterstitial",
        "AdChinaSplashInterstitial", "BaiduSplashInterstitial", "DomobSplashInterstitial",
        "GdtSplashInterstitial"};

    /**
     * The no-argument constructor is made accessible because an adapter need not declare it
     * public.
     */
    private static Object create(String adapter) throws Exception {
        Constructor<?> constructor =
                Class.forName("cn.h2.mobileads.adapter." + adapter).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    public void eachAdapterFailsWithConfigurationErrorWithoutItsAdUnitId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> publisherOnly = new HashMap<>();
        // Only the publisher key is given, so the unit-specific key each adapter needs is missing.
        publisherOnly.put("adPubID", "publisher-1");
        List<String> events = new ArrayList<>();
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CustomEventBannerListener.class, CustomEventInterstitialListener.class},
                (proxy, method, args) -> {
                    // args[0] is the error code for both failure callbacks, so a passing banner
                    // records "onBannerFailed ADAPTER_CONFIGURATION_ERROR". Any other callback
                    // would also be recorded and would break the equality check.
                    events.add(method.getName() + " " + args[0]);
                    return null;
                });

        for (String banner : BANNERS) {
            ((CustomEventBanner) create(banner)).loadBanner(activity,
                    (CustomEventBannerListener) listener, new HashMap<>(), publisherOnly);
            // The expected list holds one entry, so a second callback or a success fails the test
            // with the adapter's name as the message. The failure must also arrive synchronously
            // inside the load call, because nothing idles the looper before this check. Clearing
            // afterwards keeps the adapters independent of each other.
            assertEquals(banner, List.of("onBannerFailed ADAPTER_CONFIGURATION_ERROR"), events);
            events.clear();
        }
        for (String interstitial : INTERSTITIALS) {
            ((CustomEventInterstitial) create(interstitial)).loadInterstitial(activity,
                    (CustomEventInterstitialListener) listener, new HashMap<>(), publisherOnly);
            assertEquals(interstitial, List.of("onInterstitialFailed ADAPTER_CONFIGURATION_ERROR"), events);
            events.clear();
        }
    }

}
