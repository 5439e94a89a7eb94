/*
 * Once the advertising info fetch completes, starts a new thread running ConversionTrackingTask
 * for the given tracker, so the tracking work runs off the callback's thread.
 */
package cn.h2.mobileads;

import cn.h2.common.GpsHelper;

final class ConversionFetchListener implements GpsHelper.GpsHelperListener {

    private H2ConversionTracker tracker;

    ConversionFetchListener(final H2ConversionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onFetchAdInfoCompleted() {
        Thread trackConversionThread = new Thread(new ConversionTrackingTask(tracker));
        trackConversionThread.start();
    }

}
