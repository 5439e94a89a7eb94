package com.baidu.mobads;

/** Stand-in for Baidu's AdSettings: the targeting keywords change nothing here. */
public final class AdSettings {

    private AdSettings() {
    }

    public static void setKey(String[] keywords) {
    }

}
