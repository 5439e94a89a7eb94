package adstub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stand-in plumbing shared by the ad network SDK stand-ins in stubs/: no SDK is here, so their ads
 * are plain labelled views. The stand-ins answer as SDKs do, later on the main thread, to the
 * listener set at that moment; a load with a non-empty id fills, one with an empty id fails.
 */
public final class AdStub {

    /** How long a splash stays before it ends by itself, on the main looper's clock. */
    private static final long SPLASH_MILLIS = 3000;

    private AdStub() {
    }

    /** An event for the listener that is set when the event happens; none is told when none is set. */
    public static <L> Runnable tell(Supplier<L> listener, Consumer<L> event) {
        return () -> {
            L current = listener.get();
            if (current != null) {
                event.accept(current);
            }
        };
    }

    /** Answers a load later on the main thread: filled for a non-empty id, failed for an empty one. */
    public static <L> void load(String id, Supplier<L> listener, Consumer<L> filled, Consumer<L> failed) {
        new Handler(Looper.getMainLooper())
                .post(tell(listener, id != null && !id.isEmpty() ? filled : failed));
    }

    /** The ad itself: a labelled view that reports a tap. */
    public static TextView creative(Context context, String label, Runnable click) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1f, 0x5f, 0xbf));
        view.setOnClickListener(v -> click.run());
        return view;
    }

    /** Shows an interstitial full screen in a dialog; closing the dialog reports closed. */
    public static void showFullScreen(Context context, String label, Runnable shown,
            Runnable click, Runnable closed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(creative(context, label, click));
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        shown.run();
    }

    /**
     * Puts a splash over the container, reports present, and when its countdown ends removes it
     * and reports dismissed.
     */
    public static void splash(ViewGroup container, String label, Runnable present, Runnable click,
            Runnable dismissed) {
        View view = creative(container.getContext(), label, click);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        present.run();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(view);
            dismissed.run();
        }, SPLASH_MILLIS);
    }

}
