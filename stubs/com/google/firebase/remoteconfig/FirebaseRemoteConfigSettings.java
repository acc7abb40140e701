package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config settings; the stand-in never fetches, so the developer mode
 * changes nothing.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
