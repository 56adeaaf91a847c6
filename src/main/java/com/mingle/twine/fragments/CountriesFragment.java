/*
 * Country selector: a multiple-choice list of the channel's countries, with an any-country row
 * added unless the intent carries KEY_ALLOW_SELECT_ALL.
 */
package com.mingle.twine.fragments;

import com.mingle.muslimmingle.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountriesFragment extends SelectionFragment {

    public CountriesFragment() {
        super(R.string.title_countries);
    }

    public static CountriesFragment newInstance(ArrayList<String> currentCountries) {
        return withCurrent(new CountriesFragment(), currentCountries);
    }

    @Override
    protected void addLists(ChannelSettings settings, List<String> current) {
        // The list is copied so that adding the any-country row leaves the ChannelSettings list
        // unchanged.
        List<String> rows = new ArrayList<>(settings.getCountries());
        // Without KEY_ALLOW_SELECT_ALL a last row means any country; it is checked when none is.
        if (!requireActivity().getIntent().hasExtra(ItemsSelectionActivity.KEY_ALLOW_SELECT_ALL)) {
            String anyCountry = getString(R.string.any_country);
            rows.add(anyCountry);
            // For example, countries [MY, ID, TR] and nothing current give the rows MY, ID, TR,
            // any, with only the last one checked.
            current = current.isEmpty() ? Collections.singletonList(anyCountry) : current;
        }
        addList(rows, true, current);
    }
}
