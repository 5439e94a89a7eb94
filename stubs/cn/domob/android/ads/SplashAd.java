package cn.domob.android.ads;

/** Stand-in for the Domob SDK's SplashAd: only the splash mode that the splash adapter asks for. */
public final class SplashAd {

    private SplashAd() {
    }

    public enum SplashMode {
        SplashModeFullScreen
    }

}
