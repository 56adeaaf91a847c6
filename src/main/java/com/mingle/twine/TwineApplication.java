/*
 * Holds the process-wide application object and applies a chosen language to it. The static
 * instance is set only in onCreate, so getInstance returns null before the application has been
 * created; PreferenceUtils reaches the preferences through it.
 */
package com.mingle.twine;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class TwineApplication extends Application {

    private static TwineApplication instance;

    public static TwineApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Puts the language in force app-wide: the default Locale and the application's resources.
     */
    public void updateLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = getResources();
        // The current configuration is copied so that only the locale changes and the live object
        // is not edited in place.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
