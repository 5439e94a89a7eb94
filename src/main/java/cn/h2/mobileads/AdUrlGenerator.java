/*
 * Builds the ad request URL for one unit id against whatever host it is given.
 */
package cn.h2.mobileads;

import cn.h2.common.BaseUrlGenerator;

/**
 * The ad request for one ad unit.
 */
final class AdUrlGenerator extends BaseUrlGenerator {

    private final String adUnitId;

    AdUrlGenerator(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public final String generateUrlString(final String serverHost) {
        initUrlString(serverHost, "/m/ad");
        setApiVersion("6");
        addParam("id", adUnitId);
        return getFinalUrlString();
    }

}
