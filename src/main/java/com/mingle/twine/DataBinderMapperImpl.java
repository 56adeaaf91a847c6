/*
 * Maps a layout resource id to a binding object built on an inflated view of that layout, giving
 * callers typed references to that layout's views.
 */
package com.mingle.twine;

import android.view.View;

import com.mingle.muslimmingle.R;
import com.mingle.twine.databinding.ActivityItemsSelectionBinding;
import com.mingle.twine.databinding.ActivityLanguageSelectionBinding;

/**
 * The app's layouts that have a binding, as the data binding compiler would map them.
 */
public class DataBinderMapperImpl {

    public static Object getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.activity_items_selection) {
            return new ActivityItemsSelectionBinding(root);
        } else if (layoutId == R.layout.activity_language_selection) {
            return new ActivityLanguageSelectionBinding(root);
        }
        // Any other layout id fails at once instead of returning null, so a layout with no mapping
        // is caught the first time it is bound.
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
