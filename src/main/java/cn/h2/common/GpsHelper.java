/*
 * Reports at once that advertising info is ready, because there is nothing to fetch.
 */
package cn.h2.common;

/**
 * Fetches the advertising info. No Google Play services client is linked into this SDK, so there
 * is none to fetch: the listener is told at once, and ClientMetadata reads the device's own
 * settings.
 */
public final class GpsHelper {

    public interface GpsHelperListener {
        void onFetchAdInfoCompleted();
    }

    private GpsHelper() {
    }

    public static void fetchAdvertisingInfo(final GpsHelperListener listener) {
        // The listener runs on the caller's thread before this method returns.
        listener.onFetchAdInfoCompleted();
    }

}
