/*
 * Base of the selectors shown by ItemsSelectionActivity. A subclass's newInstance stores the
 * current values as a string list in the fragment's arguments. onCreateView sets the activity's
 * title, builds a vertical layout and, when the signed-in user has channel settings, calls the
 * subclass's addLists, which adds ListViews through addList. Callers read each list's checked rows
 * back through getCheckedItems or getChecked.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.managers.SessionManager;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A selector of ItemsSelectionActivity: lists from the signed-in user's ChannelSettings, the
 * current values checked. A checked array is index-aligned with its list's rows.
 */
public abstract class SelectionFragment extends Fragment {

    private static final String ARG_CURRENT = "current";

    private final int titleResId;
    /**
     * Holds one entry per addList call, in call order; the index passed to getChecked refers to
     * this order.
     */
    private final List<ListView> lists = new ArrayList<>();
    private LinearLayout layout;

    SelectionFragment(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * The values travel in the arguments so that they come back after the fragment is recreated. A
     * null list is stored as it is and read back as empty in onCreateView.
     */
    static <T extends SelectionFragment> T withCurrent(T fragment, ArrayList<String> current) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_CURRENT, current);
        fragment.setArguments(args);
        return fragment;
    }

    static <T extends SelectionFragment> T withCurrent(T fragment, String... current) {
        // Each argument becomes one element, nulls included. ReligionFragment and DistanceFragment
        // rely on this for their current.get indexes.
        return withCurrent(fragment, new ArrayList<>(Arrays.asList(current)));
    }

    /**
     * Keeps the items' order, so the names stay index-aligned with the items.
     */
    static List<String> names(List<AvailableItem> items) {
        List<String> names = new ArrayList<>();
        for (AvailableItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /** Adds this selector's lists; current holds the values given to newInstance. */
    protected abstract void addLists(ChannelSettings settings, List<String> current);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ItemsSelectionActivity) requireActivity()).setTitleText(getString(titleResId));
        layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Clearing drops ListViews from an earlier view of this fragment, so list indexes restart
        // at 0.
        lists.clear();
        User user = SessionManager.getInstance().getUser();
        // Without a user or channel settings the layout stays empty and no lists exist.
        if (user != null && user.getChannelSettings() != null) {
            ArrayList<String> current = requireArguments().getStringArrayList(ARG_CURRENT);
            addLists(user.getChannelSettings(), current == null ? new ArrayList<>() : current);
        }
        return layout;
    }

    protected void addList(List<String> rows, boolean multipleChoice, Collection<String> checked) {
        ListView list = new ListView(requireContext());
        // Both modes keep their checks in getCheckedItemPositions, which getChecked reads.
        list.setChoiceMode(multipleChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), multipleChoice
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, rows));
        for (int i = 0; i < rows.size(); i++) {
            // Rows are matched against checked with equals, so duplicate row texts are checked
            // together. In single-choice mode a later checked row replaces an earlier one.
            list.setItemChecked(i, checked.contains(rows.get(i)));
        }
        // A height of 0 with weight 1 gives every list an equal share of the layout's height.
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        lists.add(list);
    }

    public boolean[] getCheckedItems() {
        return getChecked(0);
    }

    boolean[] getChecked(int listIndex) {
        ListView list = lists.get(listIndex);
        SparseBooleanArray positions = list.getCheckedItemPositions();
        // The array is sized by the list's row count, so index i matches row i. Positions never
        // touched read as false.
        boolean[] checked = new boolean[list.getCount()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = positions.get(i);
        }
        return checked;
    }
}
