package com.jalvitec.app.common.models.drugsApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a search matched a product: the field and the matched text.
 */
public class Hit implements Serializable {

    /**
     * Keys here are lower-case, unlike the app server's replies; the SerializedName strings must
     * match the reply exactly.
     */
    @SerializedName("field")
    @Expose
    private String field;
    @SerializedName("value")
    @Expose
    private String value;

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
