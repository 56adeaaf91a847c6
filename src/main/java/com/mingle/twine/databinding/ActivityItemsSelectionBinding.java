/*
 * Wraps the items-selection layout's root and exposes the included toolbar layout, found by its
 * id, as its own binding.
 */
package com.mingle.twine.databinding;

import android.view.View;

import com.mingle.muslimmingle.R;

/**
 * Binding of activity_items_selection.
 */
public class ActivityItemsSelectionBinding {

    public final LayoutToolbarBinding layoutToolbar;

    public ActivityItemsSelectionBinding(View root) {
        layoutToolbar = new LayoutToolbarBinding(root.findViewById(R.id.layoutToolbar));
    }
}
