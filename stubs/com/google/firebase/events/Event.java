package com.google.firebase.events;

/**
 * Stand-in for Firebase's event: getPayload() is its payload.
 */
public class Event<T> {

    private final T payload;

    public Event(T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }
}
