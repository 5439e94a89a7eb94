package com.inmobi.commons;

import android.content.Context;

/** Stand-in for InMobi's InMobi: initializing with the app ID does nothing. */
public final class InMobi {

    private InMobi() {
    }

    public static void initialize(Context context, String appId) {
    }

}
