/*
 * Loads image resources that ship on the class path, for views that have no Android resource ids.
 */
package cn.h2.common.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class Utils {

    private Utils() {
    }

    /**
     * The image at a class-path resource path, such as "com/h2/image/closebutton_15X15_1.png".
     */
    public static Drawable decodeImage(final Context context, final String path) {
        InputStream in = Utils.class.getClassLoader().getResourceAsStream(path);
        try {
            // BitmapFactory returns a null bitmap for data it cannot decode, and the drawable is
            // still created around it.
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } finally {
            // The stream is closed whether decoding succeeded or threw. A failure while closing is
            // ignored.
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

}
