/*
 * Delayed task that reveals the close button of the activity held by the given
 * ActivityInterstitialListener.
 */
package cn.h2.mobileads;

final class ShowCloseButtonTask implements Runnable {

    private ActivityInterstitialListener listener;

    ShowCloseButtonTask(final ActivityInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.showCloseButton();
    }

}
