/*
 * Gender selector: one single-choice list of the channel's genders, with the current gender
 * checked when it equals a row. A value that is not listed leaves every row unchecked.
 */
package com.mingle.twine.fragments;

import com.mingle.muslimmingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.List;

public class GenderFragment extends SelectionFragment {

    public GenderFragment() {
        super(R.string.title_gender);
    }

    public static GenderFragment newInstance(String currentGender) {
        return withCurrent(new GenderFragment(), currentGender);
    }

    @Override
    protected void addLists(ChannelSettings settings, List<String> current) {
        addList(settings.getGenders(), false, current);
    }
}
