package com.google.android.gms.measurement;

/**
 * Stand-in for Play services' AppMeasurement (no server here): setMeasurementEnabled(enabled)
 * switches measurement on or off.
 */
public class AppMeasurement {

    public boolean measurementEnabled;

    public AppMeasurement(boolean measurementEnabled) {
        this.measurementEnabled = measurementEnabled;
    }

    public void setMeasurementEnabled(boolean enabled) {
        measurementEnabled = enabled;
    }
}
