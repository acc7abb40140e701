package com.google.android.gms.measurement;

/**
 * Stand-in for Play services' AppMeasurement (no server here): a(enabled) switches measurement on
 * or off.
 */
public class AppMeasurement {

    public boolean measurementEnabled;

    public AppMeasurement(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public void a(boolean enabled) {
        measurementEnabled = enabled;
    }
}
