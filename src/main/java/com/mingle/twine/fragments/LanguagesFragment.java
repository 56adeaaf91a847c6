package com.mingle.twine.fragments;

import com.mingle.muslimmingle.R;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguagesFragment extends SelectionFragment {

    public LanguagesFragment() {
        super(R.string.title_languages);
    }

    public static LanguagesFragment newInstance(ArrayList<String> currentLanguages) {
        return withCurrent(new LanguagesFragment(), currentLanguages);
    }

    @Override
    protected void addLists(ChannelSettings settings, List<String> current) {
        List<String> rows = new ArrayList<>();
        List<String> checked = new ArrayList<>();
        for (String language : LanguageUtils.getSupportedLanguages()) {
            rows.add(LanguageUtils.getDisplayName(language));
            if (current.contains(language)) {
                checked.add(LanguageUtils.getDisplayName(language));
            }
        }
        addList(rows, true, checked);
    }
}
