package com.google.firebase;

/**
 * Stand-in for the shrunk FirebaseApp: f() tells whether the data-collection default applies to
 * this app, e() gives that default.
 */
public class b_2 {

    private final boolean dataCollectionApplies;

    private final boolean dataCollectionDefaultEnabled;

    public b_2(boolean dataCollectionApplies, boolean dataCollectionDefaultEnabled) {
        this.dataCollectionApplies = dataCollectionApplies;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean e() {
        return dataCollectionDefaultEnabled;
    }

    public boolean f() {
        return dataCollectionApplies;
    }
}
