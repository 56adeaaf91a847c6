/*
 * A named choice parsed from JSON; only its name is read, as SelectionFragment.names does.
 */
package com.mingle.twine.models;

public class AvailableItem {

    private String name;

    public String getName() {
        return name;
    }
}
