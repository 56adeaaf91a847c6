/*
 * Holds the toolbar and its title text found under the given root. ActivityItemsSelectionBinding
 * passes the included toolbar layout's view as that root.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mingle.muslimmingle.R;

/**
 * Binding of layout_toolbar.
 */
public class LayoutToolbarBinding {

    public final Toolbar toolbar;
    public final TextView tvTitle;

    public LayoutToolbarBinding(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
