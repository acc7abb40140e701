package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config settings; the stand-in never fetches, so the developer mode
 * only travels along.
 */
public class FirebaseRemoteConfigSettings {

    final boolean developerModeEnabled;

    FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public static class Builder {

        private boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(developerModeEnabled);
        }
    }
}
