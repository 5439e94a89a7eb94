/*
 * A single-callback interface. H2Activity reaches its load event through an
 * InterstitialLoadedAdapter that implements it.
 */
package cn.h2.mobileads;

interface InterstitialLoadedListener {

    void onInterstitialLoaded();

}
