package com.qq.e.ads;

/** Stand-in for the GDT SDK's AdRequest: a request whose settings change nothing. */
public final class AdRequest {

    public void setTestAd(boolean testAd) {
    }

    public void setRefresh(int seconds) {
    }

}
