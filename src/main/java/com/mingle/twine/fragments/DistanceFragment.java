/*
 * Distance selector: a single-choice list of the channel's distances as text, followed by an
 * any-distance row.
 */
package com.mingle.twine.fragments;

import com.mingle.muslimmingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DistanceFragment extends SelectionFragment {

    public DistanceFragment() {
        super(R.string.title_distance);
    }

    public static DistanceFragment newInstance(Integer currentDistance) {
        // A null distance becomes a one-element list holding null, so current.get(0) in addLists
        // still has an element.
        return withCurrent(new DistanceFragment(), currentDistance == null ? null : String.valueOf(currentDistance));
    }

    @Override
    protected void addLists(ChannelSettings settings, List<String> current) {
        List<String> rows = new ArrayList<>();
        for (Integer distance : settings.getDistances()) {
            rows.add(String.valueOf(distance));
        }
        // The last row means any distance; it is checked when the current one is not listed.
        String anyDistance = getString(R.string.any_distance);
        // For example, distances [10, 50] with current 30 give the rows 10, 50, any, with the last
        // one checked; a current of 50 checks the second row instead.
        String checked = rows.contains(current.get(0)) ? current.get(0) : anyDistance;
        rows.add(anyDistance);
        addList(rows, false, Collections.singleton(checked));
    }
}
