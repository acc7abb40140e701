package com.google.android.gms.measurement.a;

import android.os.Bundle;

/**
 * Stand-in for the shrunk measurement start-up parameters, made from a bundle by a(bundle).
 */
public class o {

    final Bundle parameters;

    private o(Bundle parameters) {
        this.parameters = parameters;
    }

    public static o a(Bundle parameters) {
        return new o(parameters);
    }
}
