package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.ay;
import com.google.firebase.a.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one shared instance, built on the first call to a(); every later call returns that same
 * instance and does not use its arguments.
 */
public class b_2 implements a_2 {
    private static volatile a_2 b;
    private final AppMeasurement c;
    final Map<String, Object> a = new ConcurrentHashMap();

    public static a_2 a(com.google.firebase.b_2 firebaseApp, Context context, d_2 firebaseSubscriber) {
        o.a(firebaseApp);
        o.a(context);
        o.a(firebaseSubscriber);
        o.a(context.getApplicationContext());
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // exists, and the second check keeps two threads that both saw null from building two
        // instances.
        if (b == null) {
            synchronized (b_2.class) {
                if (b == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.f()) {
                        // Passes later changes of the data collection default on to AppMeasurement
                        firebaseSubscriber.a(com.google.firebase.a_2.class, Runnable::run, event -> {
                            // With Runnable::run as the executor, this callback runs on whichever
                            // thread posts the event.
                            boolean enabled = ((com.google.firebase.a_2) event.b()).a;
                            synchronized (b_2.class) {
                                ((b_2) b).c.a(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.e());
                    }
                    b = new b_2(ay.a(context, com.google.android.gms.measurement.a.o.a(bundle)).i());
                }
            }
        }
        return b;
    }

    private b_2(AppMeasurement appMeasurement) {
        o.a(appMeasurement);
        this.c = appMeasurement;
    }
}
