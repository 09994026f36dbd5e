/*
 * Wraps a coupon reply. Status, message, free-subscription flag, discount percentage and discount
 * id sit at the top level, and the Data key is parsed into the type parameter ResponseObject. The
 * flag and the numbers are primitives, so a missing key leaves false or 0 rather than null, and a
 * caller cannot tell that apart from a real zero.
 */
package com.jalvitec.app.common.models.baseResponces;

import com.google.gson.annotations.SerializedName;

public class CouponBaseResponse<ResponseObject> {

    @SerializedName("Status")
    public int status ;

    @SerializedName("Message")
    public String message;

    @SerializedName("IsFreeSubscription")
    public boolean isFreeSubscription;

    @SerializedName("DiscountPercentage")
    public int discountPercentage;

    @SerializedName("DiscountId")
    public int discountId;

    /**
     * Gson only builds ResponseObject when given the full parameterized type, for example through
     * a TypeToken. Given the raw class, Data becomes a LinkedTreeMap. There is no setter, so this
     * field is filled only by parsing.
     */
    @SerializedName("Data")
    ResponseObject responseObject;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDiscountId() {
        return discountId;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public boolean isFreeSubscription() {
        return isFreeSubscription;
    }

    public void setFreeSubscription(boolean freeSubscription) {
        isFreeSubscription = freeSubscription;
    }
}
