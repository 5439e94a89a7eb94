/*
 * Builds the conversion tracking URL for a tracker. It uses the /m/open path on the given host
 * with API version 6 and adds the tracker id. It also adds the advertising id, do-not-track flag
 * and app version read from the shared ClientMetadata for the tracker's context.
 */
package cn.h2.mobileads;

import cn.h2.common.BaseUrlGenerator;
import cn.h2.common.ClientMetadata;

final class ConversionUrlGenerator extends BaseUrlGenerator {

    private H2ConversionTracker tracker;

    ConversionUrlGenerator(final H2ConversionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final String generateUrlString(final String trackingHost) {
        initUrlString(trackingHost, "/m/open");
        setApiVersion("6");
        addParam("id", tracker.trackingId);

        ClientMetadata clientMetadata = ClientMetadata.getInstance(tracker.context);
        setAdvertisingId(clientMetadata.getAdvertisingId());
        setDoNotTrack(clientMetadata.isDoNotTrackSet());
        setAppVersion(clientMetadata.getAppVersion());

        return getFinalUrlString();
    }

}
