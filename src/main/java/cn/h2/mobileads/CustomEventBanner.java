/*
 * Defines the banner network adapter API. H2View creates each adapter reflectively through its
 * no-argument constructor, then drives it through these calls.
 */
package cn.h2.mobileads;

import android.content.Context;

import java.util.Map;

/**
 * A banner network's adapter. The H2View creates it by the class name that the ad server gives.
 */
public abstract class CustomEventBanner {

    protected abstract void loadBanner(Context context,
            CustomEventBannerListener customEventBannerListener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();

    /**
     * Lets the adapter hold the H2View it serves.
     */
    protected abstract void setH2View(H2View view);

}
