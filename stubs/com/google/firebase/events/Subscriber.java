package com.google.firebase.events;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase's event subscriber, which the caller hands in: subscribe(type, executor,
 * handler) asks for the events of that type.
 */
public interface Subscriber {

    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
