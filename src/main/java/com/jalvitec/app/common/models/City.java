package com.jalvitec.app.common.models;

import java.util.ArrayList;

/**
 * A city of a state. The lists SharedData gives start with a "Select City" item whose id is "0".
 */
public class City implements SuggestionListItem {
    private final String cityId;
    private final String cityName;
    private final String stateId;

    public City(String cityId, String cityName, String stateId) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.stateId = stateId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateId() {
        return stateId;
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    @Override
    public String getSuggestionText() {
        return cityName;
    }

    /** Spinners show the name. */
    @Override
    public String toString() {
        return cityName;
    }

    /**
     * Returns a new list holding the same City objects in the same order, so a leading "Select
     * City" item stays first.
     */
    public static ArrayList<SuggestionListItem> getSuggestions(ArrayList<City> cities) {
        return new ArrayList<SuggestionListItem>(cities);
    }
}
