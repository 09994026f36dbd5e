package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * A test of the lab-test catalogue, as the lab-test search returns it.
 */
public class LabTest implements SuggestionListItem {

    @SerializedName("LabTestId")
    private String labTestId;
    @SerializedName("LabTest")
    private String labTest;

    public String getLabTestId() {
        return labTestId;
    }

    public String getLabTest() {
        return labTest;
    }

    /**
     * Returns itself, so picking the suggestion hands back this catalogue row with its id.
     */
    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    /**
     * The test's name is the text the suggestion list shows.
     */
    @Override
    public String getSuggestionText() {
        return labTest;
    }
}
