/*
 * Request body that selects subscription plan types by a plan type id, category, patient, country,
 * a discount-code flag and an admin id. The five-argument constructor sets every value except the
 * admin id. The empty constructor leaves the ints at 0 and the flag false for the setters to fill.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.Constants;

public class SubscriptionPlanTypeIdInput {
    @SerializedName("SubscriptionPlanTypeId")
    int id;
    @SerializedName("CategoryId")
    public int categoryId;
    @Expose
    @SerializedName("PatientId")
    int patientId;
    @Expose
    @SerializedName("CountryId")
    int countryId;
    @Expose
    @SerializedName("IsDiscountCode")
    private boolean isDiscountCode;
    /**
     * The field initializer runs in both constructors, so every instance built here starts with
     * the admin id Constants.ADMIN_ID, and no setter changes it.
     */
    @Expose
    @SerializedName("AppAdminId")
    String AppAdminId= Constants.ADMIN_ID;

    public SubscriptionPlanTypeIdInput() {
    }

    public SubscriptionPlanTypeIdInput(int id, int categoryId, int patientId, int countryId, boolean isDiscountCode) {
        this.id = id;
        this.categoryId = categoryId;
        this.patientId = patientId;
        this.countryId = countryId;
        this.isDiscountCode = isDiscountCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * getIsChronic and setIsChronic read and write categoryId, the value sent as CategoryId.
     */
    public int getIsChronic() {
        return categoryId;
    }

    public void setIsChronic(int isChronic) {
        this.categoryId = isChronic;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public boolean isDiscountCode() {
        return isDiscountCode;
    }

    public void setDiscountCode(boolean discountCode) {
        isDiscountCode = discountCode;
    }
}
