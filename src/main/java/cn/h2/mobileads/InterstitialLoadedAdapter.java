/*
 * Adapts the one-method InterstitialLoadedListener onto a CustomEventInterstitialListener by
 * forwarding each loaded event to onInterstitialLoaded unchanged.
 */
package cn.h2.mobileads;

final class InterstitialLoadedAdapter implements InterstitialLoadedListener {

    private final CustomEventInterstitialListener listener;

    InterstitialLoadedAdapter(final CustomEventInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInterstitialLoaded() {
        listener.onInterstitialLoaded();
    }

}
