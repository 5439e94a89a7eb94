package cn.domob.android.ads;

/** Stand-in for the Domob SDK's RTSplashAdListener: the splash's events. */
public interface RTSplashAdListener {

    void onRTSplashDismiss();

    void onRTSplashLoadFailed();

    void onRTSplashPresent();

}
