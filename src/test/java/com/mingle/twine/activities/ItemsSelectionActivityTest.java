/*
 * Robolectric tests of ItemsSelectionActivity. Each one opens the screen with a KEY_TYPE and
 * current-value extras, checks the title and which rows start checked, taps rows, presses Back and
 * reads the result intent. A signed-in user with fixed channel settings is put in SessionManager
 * before every test and removed after it, because that singleton outlives each test. The types
 * used map to titles as 0 gender, 1 religion, 2 looking-for gender, 4 distance, 5 countries, 6
 * ethnicity and 7 languages; type 3 gives no result.
 */
package com.mingle.twine.activities;

import static com.mingle.twine.activities.ItemsSelectionActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mingle.muslimmingle.R;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemsSelectionActivityTest {

    private ItemsSelectionActivity screen;

    @Before
    public void signIn() {
        // Gson's lenient parsing accepts the unquoted names. These lists set every test's expected
        // rows, for example the gender rows male and female.
        SessionManager.getInstance().setUser(new Gson().fromJson("{id: 1, channelSettings: {"
                + "genders: [male, female], lookingForGenders: [men, women], countries: [MY, ID, TR],"
                + " distances: [10, 50], religions: [{name: Islam}, {name: Other}],"
                + " religionSeriousness: [{name: Very}, {name: Some}], ethnicities: [{name: Malay}, {name: Arab}]}}", User.class));
    }

    @After
    public void signOut() {
        SessionManager.getInstance().setUser(null);
    }

    private static Intent type(int type) {
        // Every intent names its type; the caller adds any extras for current values.
        return new Intent(RuntimeEnvironment.getApplication(), ItemsSelectionActivity.class).putExtra(KEY_TYPE, type);
    }

    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /** Opens the screen and checks its title and which rows of each list are checked, e.g. "10_". */
    private void open(Intent intent, int title, String... checked) {
        // setup runs create, start, resume and visible, so the fragment's view and lists exist
        // before they are read.
        screen = Robolectric.buildActivity(ItemsSelectionActivity.class, intent).setup().get();
        assertEquals(screen.getString(title), ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // Only as many lists are checked as strings are given, so passing none checks just the
        // title.
        for (int i = 0; i < checked.length; i++) {
            StringBuilder rows = new StringBuilder();
            for (int row = 0; row < rows(i).getCount(); row++) {
                rows.append(rows(i).isItemChecked(row) ? '1' : '0');
            }
            assertEquals(checked[i], rows.toString());
        }
    }

    private ListView rows(int list) {
        // The fragment's view is the vertical layout built by SelectionFragment, and its child at
        // index list is the ListView added in that position.
        return (ListView) ((ViewGroup) screen.getSupportFragmentManager()
                .findFragmentById(R.id.layoutContent).getView()).getChildAt(list);
    }

    private void tap(int list, int... positions) {
        for (int position : positions) {
            // In a single-choice list a click moves the check; in a multiple-choice list it
            // toggles the row.
            rows(list).performItemClick(null, position, position);
        }
    }

    /** Presses Back; returns the result's data with KEY_TYPE echoed, or null for RESULT_CANCELED. */
    private Intent back() {
        screen.onBackPressed();
        ShadowActivity shadow = shadowOf(screen);
        // A canceled result must carry no data.
        if (shadow.getResultCode() == Activity.RESULT_CANCELED) {
            assertNull(shadow.getResultIntent());
            return null;
        }
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The two different defaults, -1 and -2, make a missing echo fail the check.
        assertEquals(screen.getIntent().getIntExtra(KEY_TYPE, -1), shadow.getResultIntent().getIntExtra(KEY_TYPE, -2));
        return shadow.getResultIntent();
    }

    @Test
    public void singleListsReturnTheCheckedRow() {
        // Rows male, female with male checked give 10; tapping row 1 moves the check to female.
        open(type(0).putExtra(KEY_CURRENT_GENDER, "male"), R.string.title_gender, "10");
        tap(0, 1);
        assertEquals("female", back().getStringExtra(KEY_NEW_GENDER));

        // women is row 1, so the rows read 01; tapping row 0 returns men.
        open(type(2).putExtra(KEY_CURRENT_LOOKING_FOR_GENDER, "women"), R.string.title_looking_for_gender, "01");
        tap(0, 0);
        assertEquals("men", back().getStringExtra(KEY_NEW_LOOKING_FOR_GENDER));

        open(type(6).putExtra(KEY_CURRENT_ETHNICITY, "Malay"), R.string.title_ethnicity, "10");
        tap(0, 1);
        assertEquals("Arab", back().getStringExtra(KEY_NEW_ETHNICITY));
    }

    @Test
    public void religionReturnsEachListOnItsOwn() {
        // Both lists start with row 0 checked. Only the religion list is changed, and seriousness
        // still comes back unchanged.
        open(type(1).putExtra(KEY_CURRENT_RELIGION, "Islam").putExtra(KEY_CURRENT_RELIGION_SERIOUSNESS, "Very"),
                R.string.title_religion, "10", "10");
        tap(0, 1);
        Intent result = back();
        assertEquals("Other", result.getStringExtra(KEY_NEW_RELIGION));
        assertEquals("Very", result.getStringExtra(KEY_NEW_RELIGION_SERIOUSNESS));

        // With no current values nothing is checked. Choosing only a seriousness leaves the
        // religion key out of the result.
        open(type(1), R.string.title_religion, "00", "00");
        tap(1, 1);
        result = back();
        assertFalse(result.hasExtra(KEY_NEW_RELIGION));
        assertEquals("Some", result.getStringExtra(KEY_NEW_RELIGION_SERIOUSNESS));
    }

    @Test
    public void distanceReturnsTheNumberOrNullForAnyDistance() {
        // The rows are 10, 50 and any distance, so 50 gives 010, and tapping row 0 returns 10.
        open(type(4).putExtra(KEY_CURRENT_LOOKING_FOR_DISTANCE, 50), R.string.title_distance, "010");
        tap(0, 0);
        assertEquals(10, back().getIntExtra(KEY_NEW_LOOKING_FOR_DISTANCE, -1));

        // A distance that is not listed checks the last row, "any distance".
        open(type(4).putExtra(KEY_CURRENT_LOOKING_FOR_DISTANCE, 30), R.string.title_distance, "001");
        assertEquals(screen.getString(R.string.any_distance), rows(0).getItemAtPosition(2));
        Intent result = back();
        // The key is present with a null value, which marks any distance as distinct from a
        // missing key.
        assertEquals(true, result.hasExtra(KEY_NEW_LOOKING_FOR_DISTANCE));
        assertNull(result.getExtras().get(KEY_NEW_LOOKING_FOR_DISTANCE));
    }

    @Test
    public void countriesWithAndWithoutSelectAll() {
        // The select-all extra is present, so there is no any-country row and MY alone gives 100.
        // Tapping TR adds it, and the countries come back in row order.
        open(type(5).putExtra(KEY_CURRENT_LOOKING_FOR_COUNTRIES, list("MY")).putExtra(KEY_ALLOW_SELECT_ALL, false),
                R.string.title_countries, "100");
        tap(0, 2);
        assertEquals(list("MY", "TR"), back().getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));

        // Without the key a last row means any country; checked, it returns none.
        open(type(5).putExtra(KEY_CURRENT_LOOKING_FOR_COUNTRIES, list("MY", "TR")), R.string.title_countries, "1010");
        // MY and TR are rows 0 and 2 of MY, ID, TR, any, hence 1010, and they come back unchanged.
        assertEquals(list("MY", "TR"), back().getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));
        // With no current countries the any row starts checked and the result is an empty list.
        open(type(5), R.string.title_countries, "0001");
        assertEquals(list(), back().getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void languagesReturnTheirCodes() {
        // en and ar are the first two supported codes, so the rows read 110000.
        open(type(7).putExtra(KEY_CURRENT_USER_SPEAK_LANGUAGES, list("en", "ar")), R.string.title_languages, "110000");
        assertEquals("français", rows(0).getItemAtPosition(2));
        // Tapping fr checks it and tapping ar unchecks it; the codes come back in row order.
        tap(0, 2, 1);
        assertEquals(list("en", "fr"), back().getStringArrayListExtra(KEY_NEW_USER_SPEAK_LANGUAGES));
    }

    @Test
    public void theToolbarsBackArrowReturnsTheResult() {
        open(type(0).putExtra(KEY_CURRENT_GENDER, "female"), R.string.title_gender);
        // BaseActivity sends android.R.id.home to onBackPressed, so the result equals a Back
        // press.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("female", shadowOf(screen).getResultIntent().getStringExtra(KEY_NEW_GENDER));
    }

    @Test
    public void harmlessMistakesReturnNoResult() {
        // other matches no row, so nothing is checked and Back returns no result.
        open(type(0).putExtra(KEY_CURRENT_GENDER, "other"), R.string.title_gender, "00");
        assertNull(back());
        // Without an intent, and then with type 3, Back returns no result either.
        screen = Robolectric.buildActivity(ItemsSelectionActivity.class).setup().get();
        assertNull(back());
        screen = Robolectric.buildActivity(ItemsSelectionActivity.class, type(3)).setup().get();
        assertNull(back());
        // With no signed-in user the fragment adds no lists, so only the title is checked.
        SessionManager.getInstance().setUser(null);
        open(type(0).putExtra(KEY_CURRENT_GENDER, "male"), R.string.title_gender);
        assertNull(back());
    }
}
