package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.AdStub;

import org.json.JSONObject;

/** Stand-in for Baidu's banner AdView: loads as soon as it is made, for the last app sid set. */
public class AdView extends FrameLayout {

    private static String appSid;

    private AdViewListener listener;

    public AdView(Context context) {
        super(context);
        // Fills for a non-empty app sid set beforehand, without fetching, unlike Baidu's SDK,
        // which requests ads.
        AdStub.load(appSid, () -> listener, l -> {
            addView(AdStub.creative(getContext(), "Baidu banner",
                    AdStub.tell(() -> listener, c -> c.onAdClick(new JSONObject()))));
            l.onAdReady(this);
            l.onAdShow(new JSONObject());
        }, l -> l.onAdFailed("no fill"));
    }

    public static void setAppSec(Context context, String appSec) {
    }

    public static void setAppSid(Context context, String appSid) {
        AdView.appSid = appSid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        removeAllViews();
    }

}
