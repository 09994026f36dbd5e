package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * A pharmacy that prescriptions can be sent to: its name (Text) and id (Value).
 */
public class PharmacyNameslist implements SuggestionListItem {

    @SerializedName("Text")
    private String text;
    @SerializedName("Value")
    private String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns itself, so picking the suggestion yields the pharmacy together with its Value id.
     */
    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    /**
     * The list shows the name (Text); the id (Value) stays on the object.
     */
    @Override
    public String getSuggestionText() {
        return text;
    }
}
