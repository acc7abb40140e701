package com.google.firebase.analytics.connector;

/**
 * Stand-in for the shrunk Firebase analytics connector interface that b_2 implements.
 */
public interface a_2 {
}
