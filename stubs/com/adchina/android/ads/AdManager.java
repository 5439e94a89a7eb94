/*
 * Settings are ignored here, unlike AdChina's, which applies them.
 */
package com.adchina.android.ads;

import android.content.Context;

/** Stand-in for AdChina's AdManager: the global settings, which change nothing here. */
public final class AdManager {

    private AdManager() {
    }

    public static void setEnableLbs(boolean enable) {
    }

    public static void setRelateScreenRotate(Context context, boolean relate) {
    }

    public static void setAnimation(boolean animation) {
    }

    public static void setLogMode(boolean log) {
    }

    public static void setCanHardWare(boolean hardware) {
    }

    public static void setExpandToolBar(boolean expand) {
    }

}
