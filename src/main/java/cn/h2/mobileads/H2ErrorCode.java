/*
 * H2Interstitial and H2View pass these values unchanged to their listeners and log lines.
 */
package cn.h2.mobileads;

/**
 * Why an ad failed. The first three come from the ad server request, the others from the network
 * that the ad server named.
 */
public enum H2ErrorCode {
    NO_FILL,
    SERVER_ERROR,
    ADAPTER_NOT_FOUND,
    ADAPTER_CONFIGURATION_ERROR,
    NETWORK_TIMEOUT,
    NETWORK_NO_FILL
}
