/*
 * Robolectric tests of LanguageSelectionActivity. The list shows every supported language with the
 * current one marked, and Save stores the choice and puts it in force, first sending it to the API
 * server when a user is signed in. Each test builds its own activity controller, and opening and
 * saving idle the main looper so that posted work and the save finish before the asserts. The
 * signed-in user and the server's reachability live in shared singletons, so both are reset after
 * every test.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mingle.muslimmingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.ApiServer;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LanguageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {

    /**
     * Row i of the screen's list is expected to show LANGUAGES[i].
     */
    private static final String[] LANGUAGES = LanguageUtils.getSupportedLanguages();

    private final ActivityController<LanguageSelectionActivity> controller =
            Robolectric.buildActivity(LanguageSelectionActivity.class);

    @After
    public void signOut() {
        SessionManager.getInstance().setUser(null);
        ApiServer.getInstance().setReachable(true);
    }

    private ListView open() {
        controller.setup();
        // Runs the work the screen posted to the main thread while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().findViewById(R.id.listLanguages);
    }

    private void pickAndSave(String language) {
        // The row index is the code's position in the supported list; for example, tr is 5.
        shadowOf(open()).performItemClick(Arrays.asList(LANGUAGES).indexOf(language));
        controller.get().findViewById(R.id.btnSave).performClick();
        // Lets the work queued by the save run before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String language(Context context) {
        // The first locale of a context's configuration is the language its resources use.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * Checks that the stored choice, the application's and the screen's resources, the cleared
     * first-run flag and the checked row all agree on one language.
     */
    private void assertInForce(String language) {
        LanguageSelectionActivity screen = controller.get();
        assertEquals(language, LanguageUtils.getCurrentLanguage(screen));
        assertEquals(language, language(TwineApplication.getInstance()));
        assertEquals(language, language(screen));
        // Reads the file and key that PreferenceUtils uses. The default of true makes the check
        // fail if the flag was never written.
        assertFalse(screen.getSharedPreferences("twine", Context.MODE_PRIVATE).getBoolean("show_language_selection", true));
        assertEquals(language, LANGUAGES[((ListView) screen.findViewById(R.id.listLanguages)).getCheckedItemPosition()]);
    }

    /**
     * The fr qualifier makes French the device language, so with nothing stored it is the current
     * one.
     */
    @Test
    @Config(qualifiers = "fr")
    public void listsEveryLanguageWithTheDevicesChecked() {
        ListView list = open();
        assertEquals(LANGUAGES.length, list.getCount());
        for (int i = 0; i < LANGUAGES.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.tvContent);
            boolean current = LANGUAGES[i].equals("fr");
            assertEquals(LanguageUtils.getDisplayName(LANGUAGES[i]), name.getText().toString());
            // Only the current row shows its check mark at full opacity; the other rows are half
            // transparent, with the mark invisible but still laid out.
            assertEquals(current ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.imgCheck).getVisibility());
            assertEquals(current ? 1F : 0.5F, name.getAlpha(), 0F);
        }
    }

    @Test
    public void savingWithoutUserPutsTheLanguageInForce() {
        // With no signed-in user, saving still puts tr in force.
        pickAndSave("tr");
        assertInForce("tr");
    }

    @Test
    public void savingWithUserSendsItToTheServerFirst() {
        SessionManager.getInstance().setUser(new Gson().fromJson("{id: 7}", User.class));
        pickAndSave("ar");
        // The server's copy shows that the sent user carries the new language and the app version,
        // 1.0 here, from AppSettingsProvider.
        JsonObject stored = ApiServer.getInstance().getUser(7);
        assertEquals("ar", stored.get("language").getAsString());
        assertEquals("1.0", stored.getAsJsonObject("appSettings").get("appVersion").getAsString());
        assertInForce("ar");
        // The loading dialog shown during the request is dismissed once the request completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedSaveHidesTheLoadingAndAppliesNothing() {
        SessionManager.getInstance().setUser(new Gson().fromJson("{id: 8}", User.class));
        // An unreachable server makes the update fail.
        ApiServer.getInstance().setReachable(false);
        pickAndSave("ms");
        // Nothing reached the server, and both the stored language and the language in force stay
        // en, the default here.
        assertNull(ApiServer.getInstance().getUser(8));
        assertEquals("en", LanguageUtils.getCurrentLanguage(controller.get()));
        assertEquals("en", language(controller.get()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
