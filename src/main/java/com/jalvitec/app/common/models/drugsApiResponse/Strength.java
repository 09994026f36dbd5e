package com.jalvitec.app.common.models.drugsApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The strength of a drug product, e.g. number "500" and unit "mg".
 */
public class Strength implements Serializable {

    /**
     * Kept as text, so the number is shown as sent; parse it before doing any arithmetic.
     */
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("unit")
    @Expose
    private String unit;

    public String getNumber() {
        return number;
    }

    public String getUnit() {
        return unit;
    }
}
