/*
 * Wraps ad content in a FrameLayout that adds a close button last, so the button is drawn on top
 * at the top right. The button only forwards clicks to whichever listener is set when the click
 * happens.
 */
package cn.h2.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A layout with a close button at its top right, drawn from the normal image and, while pressed,
 * from the pressed one.
 */
public class CloseableLayout extends FrameLayout {

    public interface OnCloseListener {
        void onClose();
    }

    private final ImageView mCloseButton;
    private OnCloseListener mOnCloseListener;

    public CloseableLayout(Context context, Drawable closeNormal, Drawable closePressed,
            int marginTop, int marginRight) {
        super(context);
        StateListDrawable states = new StateListDrawable();
        // The pressed state has to be added first. StateListDrawable uses the first state that
        // matches, and the empty state set matches every state.
        states.addState(new int[] {android.R.attr.state_pressed}, closePressed);
        states.addState(new int[] {}, closeNormal);

        mCloseButton = new ImageView(context);
        mCloseButton.setImageDrawable(states);
        // The listener is read at click time, so it can be set after construction. While none is
        // set, a click does nothing.
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClose();
                }
            }
        });
        // The button keeps its image's size, and the margins move it in from the top right corner.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        params.topMargin = marginTop;
        params.rightMargin = marginRight;
        addView(mCloseButton, params);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public void setCloseVisible(boolean visible) {
        // Hiding the button uses INVISIBLE rather than GONE, so it keeps its place and cannot be
        // clicked while hidden.
        mCloseButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
