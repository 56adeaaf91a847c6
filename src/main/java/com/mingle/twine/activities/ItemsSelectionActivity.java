/*
 * Lets the user pick one profile or filter value from a list and returns the choice to the caller
 * as activity result extras. onCreateActivity reads an integer type from the launch extras and
 * swaps the matching fragment into the content container, passing it the current value from the
 * KEY_CURRENT_* extras. No result is built until the user presses back. saveSelectionResult then
 * reads the checked flags from whichever fragment sits in the container and maps checked positions
 * to values from the session user's channel settings, or from the supported-language list. It puts
 * these under KEY_NEW_* keys together with the type, and setResult is called only when a branch
 * produces a value.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.muslimmingle.R;
import com.mingle.twine.databinding.ActivityItemsSelectionBinding;
import com.mingle.twine.fragments.CountriesFragment;
import com.mingle.twine.fragments.DistanceFragment;
import com.mingle.twine.fragments.EthnicityFragment;
import com.mingle.twine.fragments.GenderFragment;
import com.mingle.twine.fragments.LanguagesFragment;
import com.mingle.twine.fragments.LookingForGenderFragment;
import com.mingle.twine.fragments.ReligionFragment;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity {
    /**
     * Each key joins a package prefix, the fully qualified class name and a suffix, which keeps
     * these extras apart from other activities' extras. KEY_TYPE is also echoed back in the
     * result. The KEY_CURRENT_* keys carry the value each fragment should start with checked.
     */
    public static final String KEY_TYPE = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";
    public static final String KEY_ALLOW_SELECT_ALL = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";
    public static final String KEY_CURRENT_GENDER = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";
    public static final String KEY_CURRENT_RELIGION = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";
    public static final String KEY_CURRENT_RELIGION_SERIOUSNESS = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";
    public static final String KEY_CURRENT_LOOKING_FOR_GENDER = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";
    public static final String KEY_CURRENT_LOOKING_FOR_DISTANCE = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";
    public static final String KEY_CURRENT_LOOKING_FOR_COUNTRIES = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";
    public static final String KEY_CURRENT_ETHNICITY = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";
    public static final String KEY_CURRENT_USER_SPEAK_LANGUAGES = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";

    /**
     * Result keys written by saveSelectionResult. Only the keys for the fragment on screen are
     * set. The religion list may carry both KEY_NEW_RELIGION and KEY_NEW_RELIGION_SERIOUSNESS, or
     * just one of them.
     */
    public static final String KEY_NEW_GENDER = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";
    public static final String KEY_NEW_RELIGION = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";
    public static final String KEY_NEW_RELIGION_SERIOUSNESS = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";
    public static final String KEY_NEW_LOOKING_FOR_GENDER = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";
    public static final String KEY_NEW_LOOKING_FOR_DISTANCE = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";
    public static final String KEY_NEW_LOOKING_FOR_COUNTRIES = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";
    public static final String KEY_NEW_ETHNICITY = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";
    public static final String KEY_NEW_USER_SPEAK_LANGUAGES = "com.mingle.muslimmingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    /**
     * Assigned by setContentView in onCreateActivity. setupToolbar and setTitleText read it, so
     * they only work after that call.
     */
    private ActivityItemsSelectionBinding binding;

    /**
     * Taken from KEY_TYPE and echoed in the result intent. It stays 0 when the launch intent has
     * no extras.
     */
    private int selectedType;

    public void showEthnicityFragment(String currentEthnicity) {
        EthnicityFragment fragment = EthnicityFragment.newInstance(currentEthnicity);

        // replace removes whatever fragment occupied layoutContent, so saveSelectionResult finds
        // exactly this one by container id. commitAllowingStateLoss lets the swap run even after
        // the activity state was saved, but then the swap is not kept if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Same container swap as showEthnicityFragment. The list holds the user's current spoken
     * languages to pre-check and may be null when the extra was absent.
     */
    public void showLanguagesFragment(ArrayList<String> currentUserLanguages) {
        LanguagesFragment fragment = LanguagesFragment.newInstance(currentUserLanguages);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Same container swap. currentCountries is passed straight to the fragment and may be null
     * when the caller sent no list.
     */
    public void showCountriesFragment(ArrayList<String> currentCountries) {
        CountriesFragment fragment = CountriesFragment.newInstance(currentCountries);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * current comes from getInt in onCreateActivity, so it is 0, not null, when no distance extra
     * was passed.
     */
    public void showDistanceFragment(Integer current) {
        DistanceFragment fragment = DistanceFragment.newInstance(current);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showLookingForGenderFragment(String currentGender) {
        LookingForGenderFragment fragment = LookingForGenderFragment.newInstance(currentGender);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showGenderFragment(String currentGender) {
        GenderFragment fragment = GenderFragment.newInstance(currentGender);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Takes two current values because the fragment has two separate check groups, which
     * saveSelectionResult later reads back independently.
     */
    public void showReligionFragment(String currentReligion, String
            currentReligionSeriousness) {
        ReligionFragment fragment = ReligionFragment.newInstance(currentReligion, currentReligionSeriousness);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Writes into the toolbar's own title view. setupToolbar turns off the action bar's built-in
     * title, so this view is the visible title.
     */
    public void setTitleText(String text) {
        binding.layoutToolbar.tvTitle.setText(text);
    }

    /**
     * Position i of a fragment's checked array is taken to mean position i of the matching
     * ChannelSettings list. Single-choice lists stop at the first checked position, while
     * countries and languages collect every checked one. A missing fragment, user or channel
     * settings leaves the result unset, and so does a single-choice list with nothing checked.
     */
    private void saveSelectionResult() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id
                .layoutContent);

        User currentUser = SessionManager.getInstance().getUser();
        // Returning here means no setResult call for this back press, so the caller gets whatever
        // result was set before, if any.
        if (currentFragment == null || currentUser == null || currentUser.getChannelSettings() == null ) return;

        Intent res = new Intent();
        // Lets one onActivityResult handler tell which list produced the extras.
        res.putExtra(KEY_TYPE, selectedType);

        ChannelSettings filter = currentUser.getChannelSettings();

        // Example: checked flags [false, true, false] put getGenders().get(1) under KEY_NEW_GENDER
        // and set RESULT_OK.
        if (currentFragment instanceof GenderFragment) {
            boolean[] genders = ((GenderFragment) currentFragment).getCheckedItems();
            for (int i = 0; i < genders.length; i++) {
                if (genders[i] && filter != null) {
                    res.putExtra(KEY_NEW_GENDER, filter.getGenders().get(i));
                    setResult(RESULT_OK, res);
                    break;
                }
            }
        } else if (currentFragment instanceof ReligionFragment) {
            ReligionFragment religionFragment = (ReligionFragment) currentFragment;
            boolean[] religions = religionFragment.getCheckedItems();
            // Religion is scanned first and seriousness second, each on its own. Either scan alone
            // can set RESULT_OK, so the result may hold only one of the two extras.
            for (int i = 0; i < religions.length; i++) {
                if (religions[i]) {
                    res.putExtra(KEY_NEW_RELIGION, filter.getReligions().get(i).getName());
                    setResult(RESULT_OK, res);
                    break;
                }
            }
            boolean[] religionsSeriousness = religionFragment.getCheckedSeriousness();
            for (int i = 0; i < religionsSeriousness.length; i++) {
                if (religionsSeriousness[i]) {
                    res.putExtra(KEY_NEW_RELIGION_SERIOUSNESS, filter.getReligionSeriousness().get(i).getName());
                    setResult(RESULT_OK, res);
                    break;
                }
            }
        } else if (currentFragment instanceof LookingForGenderFragment) {
            boolean[] genders = ((LookingForGenderFragment) currentFragment).getCheckedItems();
            for (int i = 0; i < genders.length; i++) {
                if (genders[i] && filter != null) {
                    res.putExtra(KEY_NEW_LOOKING_FOR_GENDER, filter.getLookingForGenders().get(i));
                    setResult(RESULT_OK, res);
                    break;
                }
            }
        } else if (currentFragment instanceof DistanceFragment) {
            boolean[] distances = ((DistanceFragment) currentFragment).getCheckedItems();
            // The last position stands for no distance limit. When it is checked, an explicit null
            // String goes under the key. Otherwise the last position is skipped and the first
            // earlier checked one is used, e.g. [false, true, false] returns
            // getDistances().get(1).
            if (!distances[distances.length - 1]) {
                for (int i = 0; i < distances.length - 1; i++) {
                    if (distances[i]) {
                        res.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, filter.getDistances().get
                                (i));
                        setResult(RESULT_OK, res);
                        break;
                    }
                }
            } else {
                // The cast picks the String overload of putExtra, so the key is present with a
                // null value instead of being missing.
                res.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, (String) null);
                setResult(RESULT_OK, res);
            }
        } else if (currentFragment instanceof CountriesFragment) {
            boolean[] countries = ((CountriesFragment) currentFragment).getCheckedItems();
            ArrayList<String> res_countries = new ArrayList<>();
            // Only the presence of KEY_ALLOW_SELECT_ALL is tested, never its value. In this mode,
            // and when there is no intent, every checked position including the last maps to a
            // country, e.g. [true, false, true] returns countries 0 and 2.
            if (getIntent() == null || getIntent().hasExtra(KEY_ALLOW_SELECT_ALL)) {
                if (countries.length > 0) {
                    for (int i = 0; i < countries.length; i++) {
                        if (countries[i]) {
                            res_countries.add(filter.getCountries().get(i));
                        }
                    }
                }
            } else {
                // The last entry means any country and is never added itself
                if (!countries[countries.length - 1]) {
                    // Without the key, [true, false, false] returns only country 0. If the last
                    // entry is checked, the list stays empty.
                    for (int i = 0; i < countries.length - 1; i++) {
                        if (countries[i]) {
                            res_countries.add(filter.getCountries().get(i));
                        }
                    }
                }
            }
            // Unlike the single-choice lists, this branch sets RESULT_OK even when the list is
            // empty.
            res.putExtra(KEY_NEW_LOOKING_FOR_COUNTRIES, res_countries);
            setResult(RESULT_OK, res);
        } else if (currentFragment instanceof EthnicityFragment) {
            boolean[] ethnicities = ((EthnicityFragment) currentFragment).getCheckedItems();
            // Ethnicities are AvailableItem objects, and only the name of the first checked one is
            // returned.
            List<AvailableItem> items = filter.getEthnicities();
            for (int i = 0; i < ethnicities.length; i++) {
                if (ethnicities[i]) {
                    res.putExtra(KEY_NEW_ETHNICITY, items.get(i).getName());
                    setResult(RESULT_OK, res);
                    break;
                }
            }
        } else if (currentFragment instanceof LanguagesFragment) {
            boolean[] languages = ((LanguagesFragment) currentFragment).getCheckedItems();
            // Checked positions index LanguageUtils.getSupportedLanguages(), not the channel
            // settings, so the fragment's rows must follow that array's order.
            String[] userLanguages = LanguageUtils.getSupportedLanguages();
            ArrayList<String> res_languages = new ArrayList<>();
            for (int i = 0; i < languages.length; i++) {
                if (languages[i]) {
                    res_languages.add(userLanguages[i]);
                }
            }
            // RESULT_OK is set here as well when no language is checked, with an empty list.
            res.putExtra(KEY_NEW_USER_SPEAK_LANGUAGES, res_languages);
            setResult(RESULT_OK, res);
        }
    }

    /**
     * Makes the bound toolbar the action bar, with an up arrow and without the built-in title
     * text.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Slides the window in over 1000 ms. Slide and window enter transitions exist only from API
     * 21, which is why the version check is here.
     */
    private void setupEnterTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = new Slide();
            slide.setDuration(1000);
            getWindow().setEnterTransition(slide);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        saveSelectionResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Must come first, because setupToolbar and every show*Fragment call need the inflated
        // layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);

        setupToolbar();
        setupEnterTransition();

        // Without extras no fragment is added, and a later back press then returns without a
        // result because the container is empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt gives 0 when KEY_TYPE is missing, which opens the gender list.
            selectedType = extras.getInt(KEY_TYPE);

            if (selectedType == 0) {
                showGenderFragment(extras.getString(KEY_CURRENT_GENDER));
            } else if (selectedType == 1) {
                showReligionFragment(
                        extras.getString(KEY_CURRENT_RELIGION),
                        extras.getString(KEY_CURRENT_RELIGION_SERIOUSNESS));
            } else if (selectedType == 2) {
                showLookingForGenderFragment(extras.getString(KEY_CURRENT_LOOKING_FOR_GENDER));
            } else if (selectedType == 4) {
                // getInt returns 0 when the distance extra is missing.
                showDistanceFragment(extras.getInt(KEY_CURRENT_LOOKING_FOR_DISTANCE));
            } else if (selectedType == 5) {
                showCountriesFragment(extras.getStringArrayList(KEY_CURRENT_LOOKING_FOR_COUNTRIES));
            } else if (selectedType == 6) {
                showEthnicityFragment(extras.getString(KEY_CURRENT_ETHNICITY));
            } else if (selectedType == 7) {
                showLanguagesFragment(extras.getStringArrayList(KEY_CURRENT_USER_SPEAK_LANGUAGES));
            }
        }
    }
}
