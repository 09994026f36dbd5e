/*
 * Request body carrying one coupon code, which Gson writes under the key CoupenCode; the code is
 * supplied through the constructor or the setter.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCoupon {

    @SerializedName("CoupenCode")
    @Expose
    private String coupenCode;

    public AddCoupon(String coupenCode) {
        super();
        this.coupenCode = coupenCode;
    }

    public String getCoupenCode() {
        return coupenCode;
    }

    public void setCoupenCode(String coupenCode) {
        this.coupenCode = coupenCode;
    }
}
