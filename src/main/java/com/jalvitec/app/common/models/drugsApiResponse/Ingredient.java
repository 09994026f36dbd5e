/*
 * Gson fills one ingredient of a drug product reply from its name and drugbank_id keys; a getter
 * returns null when its key is missing or JSON null.
 */
package com.jalvitec.app.common.models.drugsApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An active ingredient of a drug product.
 */
public class Ingredient implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("drugbank_id")
    @Expose
    private String drugbankId;

    public String getName() {
        return name;
    }

    public String getDrugbankId() {
        return drugbankId;
    }
}
