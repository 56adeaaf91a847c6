/*
 * The user as Gson reads and writes it: id, chosen language, app settings and the channel's choice
 * lists. Fields missing from the JSON keep their defaults, so id is 0 and the rest are null.
 */
package com.mingle.twine.models;

public class User {

    private int id;
    private String language;
    private AppSettings appSettings;
    private ChannelSettings channelSettings;

    public int getId() {
        return id;
    }

    public ChannelSettings getChannelSettings() {
        return channelSettings;
    }

    public String getLanguage() {
        return language;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }
}
