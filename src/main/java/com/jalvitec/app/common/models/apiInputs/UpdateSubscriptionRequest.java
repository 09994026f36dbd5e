/*
 * Request body for updating a patient's subscription, written under JSON keys fixed by
 * SerializedName. It is built either from nine explicit values or by copying a
 * PatientSubscribedInput, which turns that class's int fields into boxed Integers and its String
 * plan ids into Integers. Every field is boxed, so any value not supplied stays null rather than
 * 0. receiptPath is filled only by the copying constructor and has a getter but no setter.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateSubscriptionRequest {

    @SerializedName("Amount")
    @Expose
    private Integer amount;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("ReferenceNo")
    @Expose
    private String referenceNo;
    @SerializedName("PaymentVia")
    @Expose
    private String paymentVia;
    @SerializedName("PatientSubscriptionPlanId")
    @Expose
    private Integer patientSubscriptionPlanId;
    @SerializedName("PlanId")
    @Expose
    private Integer planId;
    @SerializedName("PlanTypeId")
    @Expose
    private Integer planTypeId;
    @SerializedName("PlanTypeDetailId")
    @Expose
    private Integer planTypeDetailId;
    @SerializedName("SubscriptionPlanDetailId")
    @Expose
    private Integer subscriptionPlanDetailId;
    @SerializedName("ReceiptPath")
    private String receiptPath;

    public String getReceiptPath() {
        return receiptPath;
    }

    /**
     * Stores the nine values as given, nulls included; receiptPath stays null.
     */
    public UpdateSubscriptionRequest(Integer amount, Integer patientId, String referenceNo, String paymentVia, Integer patientSubscriptionPlanId, Integer planId, Integer planTypeId, Integer planTypeDetailId, Integer subscriptionPlanDetailId) {
        this.amount = amount;
        this.patientId = patientId;
        this.referenceNo = referenceNo;
        this.paymentVia = paymentVia;
        this.patientSubscriptionPlanId = patientSubscriptionPlanId;
        this.planId = planId;
        this.planTypeId = planTypeId;
        this.planTypeDetailId = planTypeDetailId;
        this.subscriptionPlanDetailId = subscriptionPlanDetailId;
    }

    /**
     * Copies a PatientSubscribedInput, and that class's paymentType becomes paymentVia here. Its
     * int values are autoboxed, so they are never null in this path; an unset amount, for example,
     * arrives as 0. The source must be non-null, because its getters are called without a check.
     */
    public UpdateSubscriptionRequest(PatientSubscribedInput patientSubscribedInput) {
        this.amount=patientSubscribedInput.getAmount();
        this.patientId=patientSubscribedInput.getPatientId();
        this.referenceNo=patientSubscribedInput.getReferenceNo();
        this.paymentVia=patientSubscribedInput.getPaymentType();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string, for
        // example when the source's subscriptionPlanId was never set. The catch prints the stack
        // trace and leaves patientSubscriptionPlanId null, so construction carries on. A value of
        // "42" becomes 42.
        try {
            this.patientSubscriptionPlanId=Integer.valueOf(patientSubscribedInput.getSubscriptionPlanId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.planId=patientSubscribedInput.getPlanId();
        this.planTypeId=patientSubscribedInput.getPlanTypeId();
        this.planTypeDetailId=patientSubscribedInput.getPlanTypeDetailId();
        // The detail id is handled the same way: a failed parse of "abc" or null leaves
        // subscriptionPlanDetailId null, and receiptPath is still copied afterwards.
        try {
            this.subscriptionPlanDetailId=Integer.valueOf(patientSubscribedInput.getSubscriptionPlanDetailId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.receiptPath=patientSubscribedInput.getReceiptPath();
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getPaymentVia() {
        return paymentVia;
    }

    public void setPaymentVia(String paymentVia) {
        this.paymentVia = paymentVia;
    }

    public Integer getPatientSubscriptionPlanId() {
        return patientSubscriptionPlanId;
    }

    public void setPatientSubscriptionPlanId(Integer patientSubscriptionPlanId) {
        this.patientSubscriptionPlanId = patientSubscriptionPlanId;
    }

    public Integer getPlanId() {
        return planId;
    }

    public void setPlanId(Integer planId) {
        this.planId = planId;
    }

    public Integer getPlanTypeId() {
        return planTypeId;
    }

    public void setPlanTypeId(Integer planTypeId) {
        this.planTypeId = planTypeId;
    }

    public Integer getPlanTypeDetailId() {
        return planTypeDetailId;
    }

    public void setPlanTypeDetailId(Integer planTypeDetailId) {
        this.planTypeDetailId = planTypeDetailId;
    }

    public Integer getSubscriptionPlanDetailId() {
        return subscriptionPlanDetailId;
    }

    public void setSubscriptionPlanDetailId(Integer subscriptionPlanDetailId) {
        this.subscriptionPlanDetailId = subscriptionPlanDetailId;
    }

}
