/*
 * Defines the interstitial and splash adapter API. H2Interstitial creates each adapter
 * reflectively and then loads, shows and invalidates it through these calls.
 */
package cn.h2.mobileads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * An interstitial or splash network's adapter. The H2Interstitial creates it by the class name that
 * the ad server gives.
 */
public abstract class CustomEventInterstitial {

    protected abstract void loadInterstitial(Context context,
            CustomEventInterstitialListener customEventInterstitialListener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void showInterstitial();

    protected abstract void onInvalidate();

    protected abstract void setH2Interstitial(H2Interstitial h2Interstitial);

    /**
     * The container that a splash draws into: the activity's full-screen content.
     */
    protected View getView(Activity activity) {
        // Gives the activity's content frame, which holds what setContentView placed there.
        return activity.findViewById(android.R.id.content);
    }

}
