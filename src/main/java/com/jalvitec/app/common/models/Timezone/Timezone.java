/*
 * Gson fills one time zone entry from the Key and Value members of a reply, and the object doubles
 * as its own suggestion list item.
 */
package com.jalvitec.app.common.models.Timezone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.SuggestionListItem;

/**
 * One time zone of the server's list: Key is its id, Value its display name.
 */
public class Timezone implements SuggestionListItem {
    @SerializedName("Key")
    @Expose
    private String key;
    @SerializedName("Value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    /**
     * Suggestion lists show the display name; a reply without Value leaves this null.
     */
    @Override
    public String getSuggestionText() {
        return value;
    }
}
