package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network start-up; the stand-in ads need none.
 */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
