package com.google.firebase.a;

/**
 * Stand-in for the shrunk Firebase event handler.
 */
public interface b_2 {

    void a(a_2 event);
}
