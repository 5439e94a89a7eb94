package com.qq.e.ads;

/** Stand-in for the GDT SDK's AdSize: only the size that the banner adapter asks for. */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

}
