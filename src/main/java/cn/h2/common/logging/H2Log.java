/*
 * Writes the SDK's debug messages under the one tag "H2", which is also how the example reads them
 * back.
 */
package cn.h2.common.logging;

import android.util.Log;

public final class H2Log {

    public static final String LOGTAG = "H2";

    private H2Log() {
    }

    public static void d(final String message) {
        Log.d(LOGTAG, message);
    }

}
