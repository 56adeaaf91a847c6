/*
 * Filled by Gson from the user's channelSettings JSON. A list absent from the JSON stays null.
 */
package com.mingle.twine.models;

import java.util.List;

/**
 * The lists a user may choose from, as the API server sends them.
 */
public class ChannelSettings {

    /**
     * The getters return these lists themselves, not copies, so a caller that adds rows must copy
     * first, as CountriesFragment does.
     */
    private List<String> genders;
    private List<String> lookingForGenders;
    private List<String> countries;
    private List<Integer> distances;
    private List<AvailableItem> religions;
    private List<AvailableItem> religionSeriousness;
    private List<AvailableItem> ethnicities;

    public List<String> getGenders() {
        return genders;
    }

    public List<String> getLookingForGenders() {
        return lookingForGenders;
    }

    public List<String> getCountries() {
        return countries;
    }

    public List<Integer> getDistances() {
        return distances;
    }

    public List<AvailableItem> getReligions() {
        return religions;
    }

    public List<AvailableItem> getReligionSeriousness() {
        return religionSeriousness;
    }

    public List<AvailableItem> getEthnicities() {
        return ethnicities;
    }
}
