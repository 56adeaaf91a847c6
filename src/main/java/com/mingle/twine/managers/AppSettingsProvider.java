/*
 * Builds AppSettings from the running app's version name, looked up through the package manager
 * for the caller's own package.
 */
package com.mingle.twine.managers;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mingle.twine.models.AppSettings;

public class AppSettingsProvider {

    private static final AppSettingsProvider INSTANCE = new AppSettingsProvider();

    public static AppSettingsProvider getInstance() {
        return INSTANCE;
    }

    public AppSettings getAppSettings(Context context) {
        try {
            return new AppSettings(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the checked exception
            // is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
