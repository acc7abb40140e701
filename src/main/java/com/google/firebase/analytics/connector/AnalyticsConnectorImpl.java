/*
 * Builds the analytics connector around the AppMeasurement of the measurement service.
 * getInstance() checks its arguments and then creates the instance once, under the class lock. For
 * the default app it first subscribes to data-collection default changes and puts the current
 * default into the start-up bundle. Each later change event takes the same lock and switches
 * measurement on or off.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.ay;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one shared instance, built on the first call to getInstance(); every later call returns
 * that same instance and does not use its arguments.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile, so that a thread passing the unlocked check sees a fully built instance.
     */
    private static volatile AnalyticsConnector instance;
    private final AppMeasurement appMeasurement;
    final Map<String, Object> a = new ConcurrentHashMap();

    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber firebaseSubscriber) {
        // Null arguments throw NullPointerException on every call, even after the instance exists.
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(firebaseSubscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                // Checked again because another thread may have built the instance while this one
                // waited for the lock.
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.isDefaultApp()) {
                        // Passes later changes of the data collection default on to AppMeasurement
                        firebaseSubscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = event.getPayload().enabled;
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) instance).appMeasurement.setMeasurementEnabled(enabled);
                            }
                        });
                        // The service reads this key and treats a missing key as on. A non-default
                        // app leaves the bundle empty, so it starts measuring.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(ay.a(context, com.google.android.gms.measurement.a.o.a(bundle)).i());
                }
            }
        }
        return instance;
    }

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
    }
}
