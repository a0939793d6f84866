package com.lanbetec.mediamanager.photos;

/**
 * The build constants that the Android Gradle plugin would generate; the Maven build has no such
 * step, so the one constant the code reads is written here.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.lanbetec.mediamanager.photos";

    private BuildConfig() {
    }
}
