package com.google.firebase.a;

/**
 * Stand-in for the shrunk Firebase event: b() is its payload.
 */
public class a_2 {

    private final Object payload;

    public a_2(Object payload) {
        this.payload = payload;
    }

    public Object b() {
        return payload;
    }
}
