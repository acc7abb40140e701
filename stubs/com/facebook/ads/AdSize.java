package com.facebook.ads;

/**
 * Stand-in for the Audience Network banner sizes: the height in dp.
 */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
