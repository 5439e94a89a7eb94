package com.google.android.gms.ads;

/** Stand-in for Google Play services' ads AdSize: only the size that the banner adapter asks for. */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

}
