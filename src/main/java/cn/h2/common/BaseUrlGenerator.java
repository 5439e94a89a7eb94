/*
 * Builds request URLs in steps. A subclass's generateUrlString calls initUrlString, then adds
 * parameters, then calls getFinalUrlString, all on one generator, and that order is required.
 */
package cn.h2.common;

import android.net.Uri;

/**
 * Builds a request URL: the host and path, then the parameters, URL-encoded. A parameter without a
 * value is left out.
 */
public abstract class BaseUrlGenerator {

    private StringBuilder mStringBuilder;
    /**
     * Chooses "?" for the first parameter that is actually added and "&" for every later one.
     */
    private boolean mFirstParam;

    public abstract String generateUrlString(String serverHost);

    /**
     * This must come before any addParam. Calling it again resets both fields, so one generator
     * can build several URLs.
     */
    protected void initUrlString(final String serverHost, final String path) {
        mStringBuilder = new StringBuilder("http://").append(serverHost).append(path);
        mFirstParam = true;
    }

    protected String getFinalUrlString() {
        return mStringBuilder.toString();
    }

    protected void addParam(final String key, final String value) {
        if (value == null || value.length() == 0) {
            return;
        }
        mStringBuilder.append(mFirstParam ? "?" : "&").append(key).append("=").append(Uri.encode(value));
        mFirstParam = false;
    }

    protected void setApiVersion(final String apiVersion) {
        addParam("v", apiVersion);
    }

    protected void setAdvertisingId(final String advertisingId) {
        addParam("udid", advertisingId);
    }

    /**
     * False adds nothing, so a request never carries "dnt=0".
     */
    protected void setDoNotTrack(final boolean dnt) {
        if (dnt) {
            addParam("dnt", "1");
        }
    }

    protected void setAppVersion(final String appVersion) {
        addParam("av", appVersion);
    }

}
