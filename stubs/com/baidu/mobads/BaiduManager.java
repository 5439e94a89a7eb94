package com.baidu.mobads;

import android.content.Context;

/** Stand-in for Baidu's BaiduManager: initializing does nothing. */
public final class BaiduManager {

    private BaiduManager() {
    }

    public static void init(Context context) {
    }

}
