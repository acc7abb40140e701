package com.facebook.ads;

/**
 * Stand-in for the Audience Network settings; with no network there is nothing to mark as a test
 * device.
 */
public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
