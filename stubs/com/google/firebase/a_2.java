package com.google.firebase;

/**
 * Stand-in for the shrunk Firebase event payload telling that the data-collection default changed;
 * a is the new value.
 */
public class a_2 {

    public final boolean a;

    public a_2(boolean enabled) {
        a = enabled;
    }
}
