/*
 * Defines the events through which a banner network reports back.
 */
package cn.h2.mobileads;

import android.view.View;

public interface CustomEventBannerListener {

    void onBannerSetAdView(View view);

    void onBannerLoaded();

    void onBannerFailed(H2ErrorCode errorCode);

    void onBannerClicked();

    void onLeaveApplication();

}
