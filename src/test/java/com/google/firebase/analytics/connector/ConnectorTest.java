package com.google.firebase.analytics.connector;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.ay;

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
    final List<com.google.firebase.a.b_2> handlers = new ArrayList<>();
    final com.google.firebase.a.d_2 subscriber = new com.google.firebase.a.d_2() {
        @Override
        public <T> void a(Class<T> type, java.util.concurrent.Executor executor, com.google.firebase.a.b_2 handler) {
            assertSame(com.google.firebase.a_2.class, type);
            handlers.add(handler);
        }
    };

    @Before
    public void freshProcess() throws Exception {
        for (Class<?> owner : new Class<?>[] {b_2.class, ay.class}) {
            Field shared = owner.getDeclaredField(owner == b_2.class ? "b" : "instance");
            shared.setAccessible(true);
            shared.set(null, null);
        }
    }

    @Test
    public void oneConnectorPassesDataCollectionChangesToMeasurement() {
        a_2 first = b_2.a(new com.google.firebase.b_2(true, false), context, subscriber);
        AppMeasurement measurement = ay.a(context, null).i();
        assertFalse(measurement.measurementEnabled);
        assertEquals(1, handlers.size());

        handlers.get(0).a(new com.google.firebase.a.a_2(new com.google.firebase.a_2(true)));
        assertTrue(measurement.measurementEnabled);
        assertSame(first, b_2.a(new com.google.firebase.b_2(true, true), context, subscriber));
        assertEquals(1, handlers.size());
    }

    @Test
    public void appWithoutTheDataCollectionFlagSubscribesToNothing() {
        b_2.a(new com.google.firebase.b_2(false, false), context, subscriber);
        assertEquals(0, handlers.size());
    }

}
