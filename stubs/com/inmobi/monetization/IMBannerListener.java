package com.inmobi.monetization;

import java.util.Map;

/** Stand-in for InMobi's IMBannerListener: the banner's events. */
public interface IMBannerListener {

    void onBannerInteraction(IMBanner imBanner, Map<String, String> params);

    void onBannerRequestFailed(IMBanner imBanner, IMErrorCode errorCode);

    void onBannerRequestSucceeded(IMBanner imBanner);

    void onDismissBannerScreen(IMBanner imBanner);

    void onLeaveApplication(IMBanner imBanner);

    void onShowBannerScreen(IMBanner imBanner);

}
