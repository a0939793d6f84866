// Stands in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (firebase-config is not served).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static final class Builder {
        /** The SDK's default: 12 hours. */
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public long getMinimumFetchIntervalInSeconds() {
            return minimumFetchIntervalInSeconds;
        }

        /**
         * A negative interval is accepted here, while the SDK throws IllegalArgumentException for
         * it and returns the Builder.
         */
        public void setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
