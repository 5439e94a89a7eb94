package com.adchina.android.share;

import android.app.Activity;

/** Stand-in for AdChina's AdsChinaShareManage: registering the publisher ID does nothing. */
public final class AdsChinaShareManage {

    private AdsChinaShareManage() {
    }

    public static void initSns(String publisherId, Activity activity) {
    }

}
