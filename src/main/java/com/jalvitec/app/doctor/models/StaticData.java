/*
 * Pairs a server id with its display title and serves as a suggestion entry; its suggestion text
 * and its toString are both that title, so lists and adapters display the title.
 */
package com.jalvitec.app.doctor.models;

import com.jalvitec.app.common.models.SuggestionListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An id/title pair of the server's static lists (specialities, insurances, languages).
 */
public class StaticData implements SuggestionListItem {
    private final String id;
    private final String value;

    public StaticData(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /** The entry whose title is value, or null. */
    public static StaticData getObjectFromValue(List<StaticData> list, String value) {
        // Compares the trimmed argument exactly and case-sensitively with each title and returns
        // the first hit, so " Cardiology " finds "Cardiology"; value must not be null.
        for (StaticData item : list) {
            if (item.value.equals(value.trim())) return item;
        }
        return null;
    }

    public static ArrayList<SuggestionListItem> getSuggestions(ArrayList<StaticData> list) {
        // Copies the entries into a new list typed as the suggestion interface; the entries
        // themselves are shared, not copied.
        return new ArrayList<SuggestionListItem>(list);
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    @Override
    public String getSuggestionText() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
