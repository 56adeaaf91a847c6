/*
 * Holds only the app version; Gson writes it as appVersion inside the user's appSettings.
 */
package com.mingle.twine.models;

/**
 * The running app's settings, sent with the user to the API server.
 */
public class AppSettings {

    private final String appVersion;

    public AppSettings(String appVersion) {
        this.appVersion = appVersion;
    }
}
