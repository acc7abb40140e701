package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' Preconditions: checkNotNull(reference) refuses null.
 */
public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
