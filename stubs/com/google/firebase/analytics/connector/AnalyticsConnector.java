package com.google.firebase.analytics.connector;

/**
 * Stand-in for the Firebase analytics connector interface that AnalyticsConnectorImpl implements.
 */
public interface AnalyticsConnector {
}
