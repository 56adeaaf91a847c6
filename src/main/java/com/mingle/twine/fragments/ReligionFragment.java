/*
 * Religion selector with two single-choice lists, religions first and seriousness second, each
 * checking its own current value.
 */
package com.mingle.twine.fragments;

import com.mingle.muslimmingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;
import java.util.List;

public class ReligionFragment extends SelectionFragment {

    public ReligionFragment() {
        super(R.string.title_religion);
    }

    public static ReligionFragment newInstance(String currentReligion, String currentSeriousness) {
        return withCurrent(new ReligionFragment(), currentReligion, currentSeriousness);
    }

    @Override
    protected void addLists(ChannelSettings settings, List<String> current) {
        // newInstance always gives current two elements. Either may be null, and a null checks
        // nothing in its list.
        addList(names(settings.getReligions()), false, Collections.singleton(current.get(0)));
        addList(names(settings.getReligionSeriousness()), false, Collections.singleton(current.get(1)));
    }

    /**
     * Reads list 1, the seriousness list; getCheckedItems reads the religion list.
     */
    public boolean[] getCheckedSeriousness() {
        return getChecked(1);
    }
}
