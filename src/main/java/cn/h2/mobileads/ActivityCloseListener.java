/*
 * Bridges the close layout's close event to the hosting ad activity, finishing that activity when
 * the user taps close.
 */
package cn.h2.mobileads;

import cn.h2.common.CloseableLayout;

final class ActivityCloseListener implements CloseableLayout.OnCloseListener {

    private BaseAdActivity activity;

    ActivityCloseListener(final BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.finish();
    }

}
