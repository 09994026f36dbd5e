/*
 * Request body that carries a patient's chosen subscription plan and payment details as JSON
 * through Gson, with each field's JSON key fixed by its SerializedName. The no-argument
 * constructor fills patientId from the logged-in user held by CacheManager. The eight-argument
 * constructor takes the numeric and payment values directly and leaves the three plain String
 * fields null until their setters run. UpdateSubscriptionRequest copies an instance field by
 * field, parsing the String plan ids into Integers.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.CacheManager;

import java.io.Serializable;

//patient subscribe time input
public class PatientSubscribedInput implements Serializable {
    /**
     * The three ids below are held as Strings rather than ints, so they can be absent (null);
     * UpdateSubscriptionRequest parses them into Integers when it copies them.
     */
    @SerializedName("SubscriptionPlanDetailId")
    private String subscriptionPlanDetailId;
    @SerializedName("ReceiptPath")
    private String receiptPath;
    /**
     * The Java name differs from the JSON key: this value is written and read as
     * PatientSubscriptionPlanId.
     */
    @SerializedName("PatientSubscriptionPlanId")
    private String subscriptionPlanId;
    @SerializedName("PatientId")
    private int patientId;
    @SerializedName("PlanId")
    private int planId;
    @SerializedName("Amount")
    private int amount;
    @SerializedName("PlanTypeId")
    private int planTypeId;
    @SerializedName("PaymentType")
    private String paymentType;
    @SerializedName("TotalInstallment")
    private int totalInstallment;
    @SerializedName("ReferenceNo")
    private String referenceNo;
    @SerializedName("PlanTypeDetailId")
    private int planTypeDetailId;

    /**
     * Takes the patient id from the CacheManager singleton. When a user is logged in, that user's
     * id string is parsed to an int, so "57" gives patientId 57, and a non-numeric id makes
     * Integer.parseInt throw NumberFormatException out of the constructor. When no one is logged
     * in, patientId keeps its default 0.
     */
    public PatientSubscribedInput() {
        if (CacheManager.getInstance().isUserLoggedIn()) {
            this.patientId = Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId());
        }
    }

    /**
     * Sets the eight numeric and payment values, and patientId comes from the caller rather than
     * from CacheManager. subscriptionPlanId, subscriptionPlanDetailId and receiptPath stay null
     * here.
     */
    public PatientSubscribedInput(int patientId, int planId, int amount, int planTypeId, String paymentType, int totalInstallment, String referenceNo, int planTypeDetailId) {
        this.patientId = patientId;
        this.planId = planId;
        this.amount = amount;
        this.planTypeId = planTypeId;
        this.paymentType = paymentType;
        this.totalInstallment = totalInstallment;
        this.referenceNo = referenceNo;
        this.planTypeDetailId = planTypeDetailId;
    }

    public String getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(String subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String getSubscriptionPlanDetailId() {
        return subscriptionPlanDetailId;
    }

    public void setSubscriptionPlanDetailId(String subscriptionPlanDetailId) {
        this.subscriptionPlanDetailId = subscriptionPlanDetailId;
    }

    public String getReceiptPath() {
        return receiptPath;
    }

    public void setReceiptPath(String receiptPath) {
        this.receiptPath = receiptPath;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(int planTypeId) {
        this.planTypeId = planTypeId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getTotalInstallment() {
        return totalInstallment;
    }

    public void setTotalInstallment(int totalInstallment) {
        this.totalInstallment = totalInstallment;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public int getPlanTypeDetailId() {
        return planTypeDetailId;
    }

    public void setPlanTypeDetailId(int planTypeDetailId) {
        this.planTypeDetailId = planTypeDetailId;
    }

    /**
     * Lists the eight values the second constructor sets; the two String plan ids and receiptPath
     * do not appear in the text.
     */
    @Override
    public String toString() {
        return
                "PatientSubscribedInput{" +
                        "patientId = '" + patientId + '\'' +
                        ",planId = '" + planId + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",planTypeId = '" + planTypeId + '\'' +
                        ",paymentType = '" + paymentType + '\'' +
                        ",totalInstallment = '" + totalInstallment + '\'' +
                        ",referenceNo = '" + referenceNo + '\'' +
                        ",planTypeDetailId = '" + planTypeDetailId + '\'' +
                        "}";
    }
}
