/*
 * Spoken-languages selector: a multiple-choice list of every supported language by display name,
 * taken from LanguageUtils rather than from the channel settings.
 */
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
            String name = LanguageUtils.getDisplayName(language);
            rows.add(name);
            // current holds language codes while the rows hold names, so the match is made on the
            // code and the name is what gets checked. For example, [en, ar] checks the first two
            // rows.
            if (current.contains(language)) {
                checked.add(name);
            }
        }
        addList(rows, true, checked);
    }
}
