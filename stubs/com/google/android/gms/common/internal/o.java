package com.google.android.gms.common.internal;

/**
 * Stand-in for the shrunk Play services preconditions: a(reference) refuses null.
 */
public class o {

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
