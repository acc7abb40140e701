/*
 * Checks AnalyticsConnectorImpl.getInstance with a stub Subscriber that records each handler it is
 * given and ignores the executor. A test can then fire a DataCollectionDefaultChange by calling
 * the recorded handler itself.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.ay;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnectorTest {

    final Context context = RuntimeEnvironment.getApplication();
    final List<EventHandler<DataCollectionDefaultChange>> handlers = new ArrayList<>();
    final Subscriber subscriber = new Subscriber() {
        @Override
        public <T> void subscribe(Class<T> type, java.util.concurrent.Executor executor, EventHandler<? super T> handler) {
            assertSame(DataCollectionDefaultChange.class, type);
            handlers.add((EventHandler<DataCollectionDefaultChange>) handler);
        }
    };

    @Before
    public void freshProcess() throws Exception {
        // Nulls the static field named instance in both classes by reflection, so each test starts
        // without a shared connector and getInstance builds a new one.
        for (Class<?> owner : new Class<?>[] {AnalyticsConnectorImpl.class, ay.class}) {
            Field shared = owner.getDeclaredField("instance");
            shared.setAccessible(true);
            shared.set(null, null);
        }
    }

    @Test
    public void oneConnectorPassesDataCollectionChangesToMeasurement() {
        AnalyticsConnector first = AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, false), context, subscriber);
        AppMeasurement measurement = ay.a(context, null).i();
        assertFalse(measurement.measurementEnabled);
        // One handler is recorded, and getInstance registers one only when isDefaultApp() is true.
        assertEquals(1, handlers.size());

        // Firing the event with enabled true makes the handler call setMeasurementEnabled(true) on
        // the shared instance.
        handlers.get(0).handle(new Event<>(new DataCollectionDefaultChange(true)));
        assertTrue(measurement.measurementEnabled);
        // The second call returns the first connector even though its FirebaseApp argument
        // differs, and it registers nothing more, so the size stays 1.
        assertSame(first, AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, true), context, subscriber));
        assertEquals(1, handlers.size());
    }

    @Test
    public void appWithoutTheDataCollectionFlagSubscribesToNothing() {
        AnalyticsConnectorImpl.getInstance(new FirebaseApp(false, false), context, subscriber);
        // No handler means getInstance took the branch where isDefaultApp() is false.
        assertEquals(0, handlers.size());
    }

}
