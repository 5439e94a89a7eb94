package com.inmobi.monetization;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;

import adstub.AdStub;

/** Stand-in for InMobi's IMBanner: fills with a labelled view; a tap is an interaction. */
public class IMBanner extends FrameLayout {

    private final String appId;
    private IMBannerListener listener;

    public IMBanner(Activity activity, String appId, int slot) {
        super(activity);
        this.appId = appId;
    }

    public void setRefreshInterval(int seconds) {
    }

    public void setIMBannerListener(IMBannerListener listener) {
        this.listener = listener;
    }

    public void loadBanner() {
        // Fills for any non-empty app ID without fetching, unlike InMobi's SDK, which requests ads
        // remotely.
        AdStub.load(appId, () -> listener, l -> {
            addView(AdStub.creative(getContext(), "InMobi banner",
                    AdStub.tell(() -> listener,
                            c -> c.onBannerInteraction(this, new HashMap<>()))));
            l.onBannerRequestSucceeded(this);
        }, l -> l.onBannerRequestFailed(this, IMErrorCode.NO_FILL));
    }

}
