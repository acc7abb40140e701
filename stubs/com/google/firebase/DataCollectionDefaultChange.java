package com.google.firebase;

/**
 * Stand-in for Firebase's event payload telling that the data-collection default changed; enabled
 * is the new value.
 */
public class DataCollectionDefaultChange {

    public final boolean enabled;

    public DataCollectionDefaultChange(boolean enabled) {
        this.enabled = enabled;
    }
}
