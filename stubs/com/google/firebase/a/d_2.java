package com.google.firebase.a;

import java.util.concurrent.Executor;

/**
 * Stand-in for the shrunk Firebase event subscriber, which the caller hands in: a(type, executor,
 * handler) asks for the events of that type.
 */
public interface d_2 {

    <T> void a(Class<T> type, Executor executor, b_2 handler);
}
