package com.mingle.twine.fragments;

import com.mingle.muslimmingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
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
        addList(settings.getCountries(), true, current);
    }
}
