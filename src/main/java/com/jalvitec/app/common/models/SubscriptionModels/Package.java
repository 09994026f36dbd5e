/*
 * Holds the benefit allowances for one plan-type detail as parsed by Gson, plus a people count
 * that is set afterwards. PlanTypeDetail.getPackages reads back the int counts and the three text
 * benefits and turns each into one label-value row. numberOfPeople is the only field without Gson
 * annotations; AllSubscriptions.getSubscriptionListItems copies it in from the owning
 * SubscriptionPlan.
 */
package com.jalvitec.app.common.models.SubscriptionModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Package implements Serializable {

    /**
     * These ids come from the JSON; getPackages shows none of them.
     */
    @SerializedName("SubscriptionDetailId")
    @Expose
    private int subscriptionDetailId;
    @SerializedName("SubscriptionPlanId")
    @Expose
    private int subscriptionPlanId;
    @SerializedName("SubscriptionPlanTypeDetailId")
    @Expose
    private int subscriptionPlanTypeDetailId;
    /**
     * Gson leaves an int field at 0 when its key is missing, so a missing allowance shows as "0"
     * instead of being left out.
     */
    @SerializedName("GPConsultations")
    @Expose
    private int gPConsultations;
    @SerializedName("SpecialistConsultations")
    @Expose
    private int specialistConsultations;
    @SerializedName("Pharmacy")
    @Expose
    private int pharmacy;
    @SerializedName("Diagnostic")
    @Expose
    private int diagnostic;
    @SerializedName("HospitalDay")
    @Expose
    private int hospitalDay;
    @SerializedName("WellBeing")
    @Expose
    private int wellBeing;
    @SerializedName("DentalTreatment")
    @Expose
    private int dentalTreatment;
    @SerializedName("PhysiotherapyHomeVisit")
    @Expose
    private int physiotherapyHomeVisit;
    @SerializedName("NurseLabHomeService")
    @Expose
    private int nurseLabHomeService;
    @SerializedName("DoctorHomeVisit")
    @Expose
    private int doctorHomeVisit;
    @SerializedName("HomeDeliveryOfMedication")
    @Expose
    private int homeDeliveryOfMedication;
    /**
     * These three benefits are text, not counts; getPackages shows "X" in place of a null value,
     * so a missing key still produces a row.
     */
    @SerializedName("UnlimitedAccessToGPThroughEmailChat")
    @Expose
    private String unlimitedAccessToGPThroughEmailChat;
    @SerializedName("PrescriptionMedicineReminder")
    @Expose
    private String prescriptionMedicineReminder;
    @SerializedName("FreePharmacyAdviseViaEmailChat")
    @Expose
    private String freePharmacyAdviseViaEmailChat;
    /**
     * Parsed here, but getPackages builds its discount row from PlanTypeDetail's
     * discountPercentageToShow, not from this field.
     */
    @SerializedName("DiscountPercentage")
    @Expose
    private int discountPercentage;
    /**
     * Set by AllSubscriptions.getSubscriptionListItems from SubscriptionPlan.getNumberOfPeople,
     * and 0 until that runs.
     */
    private int numberOfPeople;

    public int getSubscriptionDetailId() {
        return subscriptionDetailId;
    }

    public void setSubscriptionDetailId(int subscriptionDetailId) {
        this.subscriptionDetailId = subscriptionDetailId;
    }

    public int getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(int subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public int getSubscriptionPlanTypeDetailId() {
        return subscriptionPlanTypeDetailId;
    }

    public void setSubscriptionPlanTypeDetailId(int subscriptionPlanTypeDetailId) {
        this.subscriptionPlanTypeDetailId = subscriptionPlanTypeDetailId;
    }

    /**
     * The count accessors below are plain; getPackages shows each value as its decimal text, so 4
     * becomes "4".
     */
    public int getGPConsultations() {
        return gPConsultations;
    }

    public void setGPConsultations(int gPConsultations) {
        this.gPConsultations = gPConsultations;
    }

    public int getSpecialistConsultations() {
        return specialistConsultations;
    }

    public void setSpecialistConsultations(int specialistConsultations) {
        this.specialistConsultations = specialistConsultations;
    }

    public int getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(int pharmacy) {
        this.pharmacy = pharmacy;
    }

    public int getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(int diagnostic) {
        this.diagnostic = diagnostic;
    }

    public int getHospitalDay() {
        return hospitalDay;
    }

    public void setHospitalDay(int hospitalDay) {
        this.hospitalDay = hospitalDay;
    }

    public int getWellBeing() {
        return wellBeing;
    }

    public void setWellBeing(int wellBeing) {
        this.wellBeing = wellBeing;
    }

    public int getDentalTreatment() {
        return dentalTreatment;
    }

    public void setDentalTreatment(int dentalTreatment) {
        this.dentalTreatment = dentalTreatment;
    }

    public int getPhysiotherapyHomeVisit() {
        return physiotherapyHomeVisit;
    }

    public void setPhysiotherapyHomeVisit(int physiotherapyHomeVisit) {
        this.physiotherapyHomeVisit = physiotherapyHomeVisit;
    }

    public int getNurseLabHomeService() {
        return nurseLabHomeService;
    }

    public void setNurseLabHomeService(int nurseLabHomeService) {
        this.nurseLabHomeService = nurseLabHomeService;
    }

    public int getDoctorHomeVisit() {
        return doctorHomeVisit;
    }

    public void setDoctorHomeVisit(int doctorHomeVisit) {
        this.doctorHomeVisit = doctorHomeVisit;
    }

    public int getHomeDeliveryOfMedication() {
        return homeDeliveryOfMedication;
    }

    public void setHomeDeliveryOfMedication(int homeDeliveryOfMedication) {
        this.homeDeliveryOfMedication = homeDeliveryOfMedication;
    }

    /**
     * A null from these text getters is replaced by "X" in the rows that getPackages builds.
     */
    public String getUnlimitedAccessToGPThroughEmailChat() {
        return unlimitedAccessToGPThroughEmailChat;
    }

    public void setUnlimitedAccessToGPThroughEmailChat(String unlimitedAccessToGPThroughEmailChat) {
        this.unlimitedAccessToGPThroughEmailChat = unlimitedAccessToGPThroughEmailChat;
    }

    public String getPrescriptionMedicineReminder() {
        return prescriptionMedicineReminder;
    }

    public void setPrescriptionMedicineReminder(String prescriptionMedicineReminder) {
        this.prescriptionMedicineReminder = prescriptionMedicineReminder;
    }

    public String getFreePharmacyAdviseViaEmailChat() {
        return freePharmacyAdviseViaEmailChat;
    }

    public void setFreePharmacyAdviseViaEmailChat(String freePharmacyAdviseViaEmailChat) {
        this.freePharmacyAdviseViaEmailChat = freePharmacyAdviseViaEmailChat;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * Called during flattening for each detail that has a package; a null count on the plan fails
     * before reaching here, because unboxing to int throws.
     */
    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    /**
     * Feeds the "Number of Persons covered" row, which shows 0 if flattening has not run.
     */
    public int getNumberOfPeople() {
        return numberOfPeople;
    }
}
