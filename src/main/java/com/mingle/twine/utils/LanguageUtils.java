/*
 * Keeps the app's language: the supported codes, their native names, and the stored choice in the
 * app's preferences, with the device language as fallback.
 */
package com.mingle.twine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public final class LanguageUtils {

    private static final String KEY_LANGUAGE = "language";
    /**
     * Order matters. LanguagesFragment and the tests index rows by position in this array, and the
     * getter returns the array itself without copying it.
     */
    private static final String[] SUPPORTED_LANGUAGES = {"en", "ar", "fr", "id", "ms", "tr"};

    private LanguageUtils() {
    }

    public static String[] getSupportedLanguages() {
        return SUPPORTED_LANGUAGES;
    }

    /**
     * The language's name in that language, e.g. "français" for "fr".
     */
    public static String getDisplayName(String language) {
        Locale locale = new Locale(language);
        return locale.getDisplayName(locale);
    }

    /**
     * The stored choice, else the device's language.
     */
    public static String getCurrentLanguage(Context context) {
        // Resources.getSystem reads the device's configuration, which the app's own locale changes
        // do not affect.
        String device = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        return PreferenceUtils.getPreferences(context).getString(KEY_LANGUAGE, device);
    }

    /**
     * Stores the choice and rebuilds the screen, which takes the stored language when it is
     * created.
     */
    public static void setLanguage(Activity activity, String language) {
        PreferenceUtils.getPreferences(activity).edit().putString(KEY_LANGUAGE, language).apply();
        // apply updates the in-memory preferences at once, so the recreated screen's
        // attachBaseContext already reads the new value.
        activity.recreate();
    }
}
