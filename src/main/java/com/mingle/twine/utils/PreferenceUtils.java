/*
 * Opens the app's private "twine" preferences file, which LanguageUtils shares, and stores whether
 * to show the language selection.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mingle.twine.TwineApplication;

public final class PreferenceUtils {

    private static final String PREFERENCES_NAME = "twine";
    private static final String KEY_SHOW_LANGUAGE_SELECTION = "show_language_selection";

    private PreferenceUtils() {
    }

    static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setShowLanguageSelection(boolean show) {
        // Uses the application object, so it must run after TwineApplication.onCreate has set the
        // instance.
        getPreferences(TwineApplication.getInstance()).edit()
                .putBoolean(KEY_SHOW_LANGUAGE_SELECTION, show).apply();
    }
}
