package com.uzmap.pkg.uzcore.uzmodule;

import android.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's call context: the page's JSON arguments and the page's
 * callback, which success hands its result to.
 */
public class UZModuleContext {

    private final JSONObject mArguments;
    private final ValueCallback<JSONObject> mCallback;

    public UZModuleContext(JSONObject arguments, ValueCallback<JSONObject> callback) {
        mArguments = arguments;
        mCallback = callback;
    }

    public String optString(String name) {
        return mArguments.optString(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return mArguments.optBoolean(name, fallback);
    }

    /**
     * deleteCallback is ignored in this stub; in APICloud it decides whether the page's callback
     * is then removed.
     */
    public void success(JSONObject result, boolean deleteCallback) {
        mCallback.onReceiveValue(result);
    }

}
