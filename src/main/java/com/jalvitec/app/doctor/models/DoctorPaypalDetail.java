/*
 * Holds one doctor's PayPal payout account, with fields matched to JSON keys through Gson's
 * SerializedName names. It also serves as an overview row: the title is the current user's full
 * name, the detail is the account email and the duration is null.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.CacheManager;

import java.io.Serializable;

public class DoctorPaypalDetail extends OverviewItem implements Serializable {
    @SerializedName("DoctorBankPaypalInfoId")
    private long mDoctorBankPaypalInfoId;
    @SerializedName("DoctorProfileId")
    private long mDoctorProfileId;
    @SerializedName("PaypalAccountEmail")
    private String mPaypalAccountEmail;
    @SerializedName("IsActive")
    private Boolean mIsActive;

    /**
     * Needs a current user in CacheManager whose login id parses as a long, else
     * NumberFormatException. Gson uses this no-argument constructor when deserializing, so a
     * DoctorProfileId present in the JSON then overrides the cached id.
     */
    public DoctorPaypalDetail() {
        mDoctorProfileId = Long.parseLong(CacheManager.getInstance().getCurrentUser().getLoginId());
    }

    public long getDoctorBankPaypalInfoId() {
        return mDoctorBankPaypalInfoId;
    }

    public void setDoctorBankPaypalInfoId(long doctorBankPaypalInfoId) {
        this.mDoctorBankPaypalInfoId = doctorBankPaypalInfoId;
    }

    public long getDoctorProfileId() {
        return mDoctorProfileId;
    }

    public void setDoctorProfileId(long doctorProfileId) {
        mDoctorProfileId = doctorProfileId;
    }
    public Boolean getIsActive() {
        return mIsActive;
    }

    public void setIsActive(Boolean isActive) {
        this.mIsActive = isActive;
    }
    
    public String getPaypalAccountEmail() {
        return mPaypalAccountEmail;
    }

    public void setPaypalAccountEmail(String paypalAccountEmail) {
        this.mPaypalAccountEmail = paypalAccountEmail;
    }

    @Override
    public String getDisplayTitle() {
        // Read from the cache on every call, not stored in this object.
        return CacheManager.getInstance().getCurrentUser().getFullName();
    }

    @Override
    public String getDisplayDetail() {
        return getPaypalAccountEmail();
    }

    @Override
    public String getDisplayDuration() {
        return null;
    }
}
