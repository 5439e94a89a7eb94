/*
 * Adds no state or behaviour of its own. Every call goes to H2Interstitial unchanged.
 */
package cn.h2.mobileads;

import android.content.Context;

/**
 * A splash ad: an H2Interstitial whose ad unit names a splash network, which draws over the
 * activity's content.
 */
public class H2SplashInterstitial extends H2Interstitial {

    public H2SplashInterstitial(Context context, String adUnitId) {
        super(context, adUnitId);
    }

}
