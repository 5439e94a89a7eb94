/*
 * Sends the app-open conversion request on whatever thread runs it, and only logs the outcome.
 */
package cn.h2.mobileads;

import cn.h2.common.logging.H2Log;

import java.io.IOException;

/**
 * Sends the app-open request and logs how it went.
 */
final class ConversionTrackingTask implements Runnable {

    private final H2ConversionTracker tracker;

    ConversionTrackingTask(final H2ConversionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        // The host is read when the task runs, not when it was created.
        String url = new ConversionUrlGenerator(tracker).generateUrlString(AdFetcher.getHost());
        try {
            // The body is ignored. A 204 answer returns null without throwing, so it also counts
            // as tracked.
            AdFetcher.get(url);
            H2Log.d("Conversion tracked.");
        } catch (IOException e) {
            H2Log.d("Conversion tracking failed: " + e);
        }
    }

}
