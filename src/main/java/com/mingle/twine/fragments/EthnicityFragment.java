/*
 * Ethnicity selector: one single-choice list of the channel's ethnicity names, with the current
 * ethnicity checked only when it matches a name exactly.
 */
package com.mingle.twine.fragments;

import com.mingle.muslimmingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.List;

public class EthnicityFragment extends SelectionFragment {

    public EthnicityFragment() {
        super(R.string.title_ethnicity);
    }

    public static EthnicityFragment newInstance(String currentEthnicity) {
        return withCurrent(new EthnicityFragment(), currentEthnicity);
    }

    @Override
    protected void addLists(ChannelSettings settings, List<String> current) {
        addList(names(settings.getEthnicities()), false, current);
    }
}
