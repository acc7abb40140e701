package com.facebook.ads;

/**
 * Stand-in for the Audience Network rewarded video; the app only ever releases it.
 */
public class RewardedVideoAd implements Ad {

    public void destroy() {
    }
}
