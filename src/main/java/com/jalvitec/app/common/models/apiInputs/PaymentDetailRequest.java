/*
 * Request body that pairs a doctor id with a month value, written under the JSON keys DoctorId and
 * MonthDate. Both are objects, so either may be null, and Gson by default drops null fields from
 * its output.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;

public class PaymentDetailRequest {

    @SerializedName("DoctorId")
    private Long mDoctorId;

    @SerializedName("MonthDate")
    private String mMonthDate;

    public PaymentDetailRequest(Long mDoctorId, String mMonthDate) {
        this.mDoctorId = mDoctorId;
        this.mMonthDate = mMonthDate;
    }

    public Long getDoctorId() {
        return mDoctorId;
    }

    public void setDoctorId(Long doctorId) {
        mDoctorId = doctorId;
    }

    public String getMonthDate() {
        return mMonthDate;
    }

    public void setMonthDate(String monthDate) {
        mMonthDate = monthDate;
    }
}
