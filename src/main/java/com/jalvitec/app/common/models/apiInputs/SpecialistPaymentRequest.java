/*
 * Request body for a payment record: a reference number, a receipt path, a payment channel sent as
 * PaymentVia, and a patient id. The constructor takes all four at once, and the setters can
 * replace any of them later. patientId is a boxed Integer, so unlike an int it can be null. With
 * Gson's default settings a null value, like a null String, is dropped from the written JSON
 * rather than sent as 0 or empty.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialistPaymentRequest {

    @SerializedName("ReferenceNo")
    @Expose
    private String referenceNo;
    @SerializedName("ReceiptPath")
    @Expose
    private String receiptPath;
    @SerializedName("PaymentVia")
    @Expose
    private String paymentVia;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;

    public SpecialistPaymentRequest(String referenceNo, String receiptPath, String paymentVia, Integer patientId) {
        this.referenceNo = referenceNo;
        this.receiptPath = receiptPath;
        this.paymentVia = paymentVia;
        this.patientId = patientId;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getReceiptPath() {
        return receiptPath;
    }

    public void setReceiptPath(String receiptPath) {
        this.receiptPath = receiptPath;
    }

    public String getPaymentVia() {
        return paymentVia;
    }

    public void setPaymentVia(String paymentVia) {
        this.paymentVia = paymentVia;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }
}
