/*
 * Stores the context and uses the package name as the tracking id, then hands itself to a
 * ConversionFetchListener that is started once GpsHelper has fetched the advertising info.
 */
package cn.h2.mobileads;

import android.content.Context;

import cn.h2.common.GpsHelper;

/**
 * Reports an app open to the H2 tracking host, the same host as the ad requests.
 */
public class H2ConversionTracker {

    Context context;
    String trackingId;

    public void reportAppOpen(Context context) {
        this.context = context;
        this.trackingId = context.getPackageName();
        GpsHelper.fetchAdvertisingInfo(new ConversionFetchListener(this));
    }

}
