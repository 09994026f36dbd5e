package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A disease that can be picked for the past medical history.
 */
public class DiseaseList implements Serializable {

    @SerializedName("Text")
    private String text;
    /**
     * Gson fills Value, but this class has no getter for it.
     */
    @SerializedName("Value")
    private String value;

    public String getText() {
        return text;
    }
}
