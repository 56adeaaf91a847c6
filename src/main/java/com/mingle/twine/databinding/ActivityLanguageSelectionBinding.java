/*
 * Holds the language list and the save button found under the language-selection layout's root. A
 * view missing from that layout leaves its field null.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mingle.muslimmingle.R;

/**
 * Binding of activity_language_selection.
 */
public class ActivityLanguageSelectionBinding {

    public final ListView listLanguages;
    public final Button btnSave;

    public ActivityLanguageSelectionBinding(View root) {
        listLanguages = root.findViewById(R.id.listLanguages);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
