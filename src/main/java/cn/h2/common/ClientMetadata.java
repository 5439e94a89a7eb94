/*
 * Reads the device and app facts that requests report, directly from the Context's secure settings
 * and package manager, each time they are asked for.
 */
package cn.h2.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * What the requests tell about the device and the app. The advertising id and the limit on ad
 * tracking are the secure settings that hold them where the device keeps them there.
 */
public class ClientMetadata {

    private static final String ADVERTISING_ID = "advertising_id";
    private static final String LIMIT_AD_TRACKING = "limit_ad_tracking";

    private final Context mContext;

    private ClientMetadata(final Context context) {
        mContext = context;
    }

    /**
     * Every call makes a new instance. Nothing is cached, so a changed setting shows up on the
     * next read.
     */
    public static ClientMetadata getInstance(final Context context) {
        return new ClientMetadata(context);
    }

    /**
     * The device's own id when no advertising id is known.
     */
    public String getAdvertisingId() {
        ContentResolver resolver = mContext.getContentResolver();
        String advertisingId = Settings.Secure.getString(resolver, ADVERTISING_ID);
        // When advertising_id is absent, the value comes from ANDROID_ID. That can also be null,
        // which leaves the parameter out of the URL.
        return advertisingId != null ? advertisingId
                : Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }

    public boolean isDoNotTrackSet() {
        // A missing setting reads as 0, so tracking counts as not limited.
        return Settings.Secure.getInt(mContext.getContentResolver(), LIMIT_AD_TRACKING, 0) != 0;
    }

    public String getAppVersion() {
        try {
            return mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version is null and the "av" parameter
            // is left out.
            return null;
        }
    }

}
