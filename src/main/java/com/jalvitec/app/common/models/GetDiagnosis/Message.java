/*
 * A diagnosis used as a choice in a suggestion list. It takes part in multiple selection through
 * its base class.
 */
package com.jalvitec.app.common.models.GetDiagnosis;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.MultiSelectionSuggestionListItem;
import com.jalvitec.app.common.models.SuggestionListItem;

/**
 * One diagnosis of the diagnosis list: its code (Key) and name (Value).
 */
public class Message extends MultiSelectionSuggestionListItem {

    @SerializedName("Key")
    private String key;
    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    @Override
    public String getSuggestionText() {
        // The list shows the diagnosis name (Value), not its code (Key). It shows null when the
        // server sent no Value.
        return value;
    }
}
