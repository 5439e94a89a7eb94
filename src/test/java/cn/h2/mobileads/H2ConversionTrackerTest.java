/*
 * Checks the exact query of the app-open request that H2ConversionTracker sends to a local
 * AdServer. setUp fixes the device id and the app's version name, so the expected URLs are known.
 * Each test reads the first /m/open request made after its own call.
 */
package cn.h2.mobileads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H2ConversionTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AdServer adServer;

    @Before
    public void setUp() throws Exception {
        adServer = AdServer.start();
        System.setProperty(AdFetcher.HOST_PROPERTY, adServer.host());
        // The device id contains a space, so the test also checks that it is URL-encoded, as
        // device%201.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device 1");
        // This versionName becomes the av parameter.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .versionName = "2.1";
    }

    @After
    public void tearDown() {
        adServer.stop();
    }

    private String reportAppOpen() throws InterruptedException {
        // Counting first lets the helper pick out the request this call made, even if the server
        // saw earlier ones.
        int before = adServer.requests("/m/open").size();
        new H2ConversionTracker().reportAppOpen(app);
        // The report is sent off the test thread, so this polls for up to about five seconds until
        // it reaches the server.
        for (int i = 0; i < 500 && adServer.requests("/m/open").size() == before; i++) {
            Thread.sleep(10);
        }
        return adServer.requests("/m/open").get(before);
    }

    @Test
    public void anAppOpenReportsThePackageApiVersionDeviceIdAndAppVersion() throws Exception {
        assertEquals("/m/open?v=6&id=" + app.getPackageName() + "&udid=device%201&av=2.1",
                reportAppOpen());
    }

    @Test
    public void theAdvertisingIdAndDoNotTrackAreReportedWhenTheDeviceSetsThem() throws Exception {
        // With both values set, the advertising id replaces the device id as udid, and dnt=1 is
        // added before av.
        Settings.Secure.putString(app.getContentResolver(), "advertising_id", "ad-id-7");
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);

        assertEquals("/m/open?v=6&id=" + app.getPackageName() + "&udid=ad-id-7&dnt=1&av=2.1",
                reportAppOpen());
    }

}
