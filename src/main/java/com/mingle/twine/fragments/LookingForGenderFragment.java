/*
 * Looking-for-gender selector: one single-choice list of the channel's looking-for genders,
 * checking the row equal to the current value, if there is one.
 */
package com.mingle.twine.fragments;

import com.mingle.muslimmingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.List;

public class LookingForGenderFragment extends SelectionFragment {

    public LookingForGenderFragment() {
        super(R.string.title_looking_for_gender);
    }

    public static LookingForGenderFragment newInstance(String currentGender) {
        return withCurrent(new LookingForGenderFragment(), currentGender);
    }

    @Override
    protected void addLists(ChannelSettings settings, List<String> current) {
        addList(settings.getLookingForGenders(), false, current);
    }
}
