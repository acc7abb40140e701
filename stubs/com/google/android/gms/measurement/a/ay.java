package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

/**
 * Stand-in for the shrunk measurement service: one per process, started by the first a(context,
 * parameters); i() gives its AppMeasurement, on as the parameters' dataCollectionDefaultEnabled
 * says (on when unset).
 */
public class ay {

    private static ay instance;

    private final AppMeasurement measurement;

    private ay(AppMeasurement measurement) {
        this.measurement = measurement;
    }

    public static synchronized ay a(Context context, o parameters) {
        if (instance == null) {
            instance = new ay(new AppMeasurement(
                    parameters.parameters.getBoolean("dataCollectionDefaultEnabled", true)));
        }
        return instance;
    }

    public AppMeasurement i() {
        return measurement;
    }
}
