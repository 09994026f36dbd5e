package com.jalvitec.app.common.models;

import java.util.ArrayList;

/**
 * A state (region) of a country. The lists SharedData gives start with a "Select State" item whose
 * id is "0".
 */
public class State implements SuggestionListItem {
    private final String stateId;
    private final String stateName;
    private final String countryId;

    public State(String stateId, String stateName, String countryId) {
        this.stateId = stateId;
        this.stateName = stateName;
        this.countryId = countryId;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCountryId() {
        return countryId;
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    @Override
    public String getSuggestionText() {
        return stateName;
    }

    /** Spinners show the name. */
    @Override
    public String toString() {
        return stateName;
    }

    public static ArrayList<SuggestionListItem> getSuggestions(ArrayList<State> states) {
        // This copies into a new list because an ArrayList<State> cannot be passed as an
        // ArrayList<SuggestionListItem>. Changes to the returned list leave the given list
        // untouched.
        return new ArrayList<SuggestionListItem>(states);
    }
}
