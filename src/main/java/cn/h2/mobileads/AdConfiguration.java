/*
 * Carries a random identifier that stays with the H2Activity's intent, so broadcasts can be
 * matched to the ad that started it.
 */
package cn.h2.mobileads;

import java.io.Serializable;
import java.util.Random;

/**
 * What an H2Activity is started with: the identifier that its broadcasts carry, so that only the
 * ad that started it hears them.
 */
class AdConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each configuration draws its own value once. The value is fixed from then on, including
     * after serialization.
     */
    private final long broadcastIdentifier = new Random().nextLong();

    long getBroadcastIdentifier() {
        return broadcastIdentifier;
    }

}
