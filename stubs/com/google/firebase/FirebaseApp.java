package com.google.firebase;

/**
 * Stand-in for FirebaseApp: isDefaultApp() tells whether this is the default app, whose
 * data-collection default applies, and isDataCollectionDefaultEnabled() gives that default.
 */
public class FirebaseApp {

    private final boolean defaultApp;

    private final boolean dataCollectionDefaultEnabled;

    public FirebaseApp(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }

    public boolean isDefaultApp() {
        return defaultApp;
    }
}
