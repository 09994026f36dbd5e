/*
 * Holds the same fields as PatientSubscription plus three discount-code fields, each bound by
 * @SerializedName to a capitalised JSON key. Every number is a boxed Integer, so a key missing
 * from the JSON leaves its field null rather than 0. It implements Serializable without a declared
 * serialVersionUID, so Java derives one from the class shape, and changing its fields or
 * non-private methods makes earlier serialized bytes fail with InvalidClassException. The class
 * computes nothing: allowance, used and discount values are stored and returned independently, and
 * only planName lacks a setter.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PatientUsedSubscriptionsResponse implements Serializable {
    /**
     * Gson sets these fields by reflection, bypassing the setters, so no setter logic applies
     * while parsing.
     */
    @SerializedName("WellBeing")
    @Expose
    private Integer wellBeing;
    /**
     * Kept apart from subscriptionPlanId; neither is derived from the other.
     */
    @SerializedName("SubscriptionPlanTypeId")
    @Expose
    private Integer subscriptionPlanTypeId;
    @SerializedName("SpecialistConsultations")
    @Expose
    private Integer specialistConsultations;
    @SerializedName("PrescriptionMedicineReminder")
    @Expose
    private Integer prescriptionMedicineReminder;
    @SerializedName("Pharmacy")
    @Expose
    private Integer pharmacy;
    @SerializedName("PhysiotherapyHomeVisit")
    @Expose
    private Integer physiotherapyHomeVisit;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("NurseLabHomeService")
    @Expose
    private Integer nurseLabHomeService;
    @SerializedName("HospitalDay")
    @Expose
    private Integer hospitalDay;
    @SerializedName("HomeDeliveryOfMedication")
    @Expose
    private Integer homeDeliveryOfMedication;
    /**
     * The JSON key is GPConsultations even though the Java field is gPConsultations; the
     * annotation, not the field name, decides the key.
     */
    @SerializedName("GPConsultations")
    @Expose
    private Integer gPConsultations;
    /**
     * Kept apart from patientId and the plan ids; a missing Id key leaves it null.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("FreePharmacyAdviseViaEmailChat")
    @Expose
    private Integer freePharmacyAdviseViaEmailChat;
    @SerializedName("DoctorHomeVisit")
    @Expose
    private Integer doctorHomeVisit;
    @SerializedName("DentalTreatment")
    @Expose
    private Integer dentalTreatment;
    @SerializedName("Diagnostic")
    @Expose
    private Integer diagnostic;
    /**
     * Declared after the allowance fields, unlike in PatientSubscription; Gson matches by key
     * name, so the position does not matter when parsing.
     */
    @SerializedName("SubscriptionPlanId")
    @Expose
    private Integer subscriptionPlanId;
    /**
     * The only String field and the only one without a setter; outside this class only reflection
     * such as Gson can fill it.
     */
    @SerializedName("PlanName")
    @Expose
    private String planName;
    @SerializedName("UnlimitedAccessToGPThroughEmailChat")
    @Expose
    private Integer unlimitedAccessToGPThroughEmailChat;
    /**
     * Six Used* fields follow; UsedHomeHealth shares no base name with an allowance field, so the
     * class links no Used* value to an allowance.
     */
    @SerializedName("UsedHospital")
    @Expose
    private Integer usedHospital;
    @SerializedName("UsedHomeHealth")
    @Expose
    private Integer usedHomeHealth;
    @SerializedName("UsedPharmacy")
    @Expose
    private Integer usedPharmacy;
    @SerializedName("UsedDiagnostic")
    @Expose
    private Integer usedDiagnostic;
    @SerializedName("UsedSpecialistConsultations")
    @Expose
    private Integer usedSpecialistConsultations;
    /**
     * Last Used* field; no code here compares any Used* value with an allowance.
     */
    @SerializedName("UsedGPConsultations")
    @Expose
    private Integer usedGPConsultations;
    /**
     * Discount fields start here; PatientSubscription has no matching fields, so these values have
     * no place there.
     */
    @SerializedName("DiscountCodeId")
    @Expose
    private Integer discountCodeId;
    /**
     * DiscountCodeUsedToday and AvailableDiscountCodeToday are separate keys, and neither is
     * derived from the other, so each is non-null only if its own key is in the JSON.
     */
    @SerializedName("DiscountCodeUsedToday")
    @Expose
    private Integer discountCodeUsedToday;
    @SerializedName("AvailableDiscountCodeToday")
    @Expose
    private Integer availableDiscountCodeToday;;

    /**
     * @return The id
     */
    public Integer getId() {
        // Null when the JSON had no Id; unboxing it into an int would then throw
        // NullPointerException.
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The discountCodeId
     */
    public Integer getDiscountCodeId() {
        // Independent of getAvailableDiscountCodeToday(); a null here says nothing about the other
        // discount values.
        return discountCodeId;
    }

    /**
     * @param discountCodeId The DiscountCodeId
     */
    public void setDiscountCodeId(Integer discountCodeId) {
        // Null is accepted; Gson then leaves DiscountCodeId out of its output unless
        // serializeNulls is enabled.
        this.discountCodeId = discountCodeId;
    }

    /**
     * @return The patientId
     */
    public Integer getPatientId() {
        return patientId;
    }

    /**
     * @param patientId The PatientId
     */
    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    /**
     * @return The subscriptionPlanId
     */
    public Integer getSubscriptionPlanId() {
        // Null when SubscriptionPlanId is absent; it is not filled from subscriptionPlanTypeId.
        return subscriptionPlanId;
    }

    /**
     * @param subscriptionPlanId The SubscriptionPlanId
     */
    public void setSubscriptionPlanId(Integer subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String getPlanName() {
        // No setter exists, so this is the PlanName value from the JSON, or null.
        return planName;
    }

    /**
     * @return The subscriptionPlanTypeId
     */
    public Integer getSubscriptionPlanTypeId() {
        return subscriptionPlanTypeId;
    }

    /**
     * @param subscriptionPlanTypeId The SubscriptionPlanTypeId
     */
    public void setSubscriptionPlanTypeId(Integer subscriptionPlanTypeId) {
        this.subscriptionPlanTypeId = subscriptionPlanTypeId;
    }

    /**
     * @return The gPConsultations
     */
    public Integer getGPConsultations() {
        // Example: for JSON with GPConsultations 6 and UsedGPConsultations 2, this returns 6 and
        // getUsedGPConsultations() returns 2; no difference between them is stored.
        return gPConsultations;
    }

    /**
     * @param gPConsultations The GPConsultations
     */
    public void setGPConsultations(Integer gPConsultations) {
        this.gPConsultations = gPConsultations;
    }

    /**
     * @return The specialistConsultations
     */
    public Integer getSpecialistConsultations() {
        return specialistConsultations;
    }

    /**
     * @param specialistConsultations The SpecialistConsultations
     */
    public void setSpecialistConsultations(Integer specialistConsultations) {
        this.specialistConsultations = specialistConsultations;
    }

    /**
     * @return The pharmacy
     */
    public Integer getPharmacy() {
        return pharmacy;
    }

    /**
     * @param pharmacy The Pharmacy
     */
    public void setPharmacy(Integer pharmacy) {
        this.pharmacy = pharmacy;
    }

    /**
     * @return The diagnostic
     */
    public Integer getDiagnostic() {
        return diagnostic;
    }

    /**
     * @param diagnostic The Diagnostic
     */
    public void setDiagnostic(Integer diagnostic) {
        this.diagnostic = diagnostic;
    }

    /**
     * @return The hospitalDay
     */
    public Integer getHospitalDay() {
        // Returned as parsed with no range check, so a negative number from the JSON passes
        // straight through.
        return hospitalDay;
    }

    /**
     * @param hospitalDay The HospitalDay
     */
    public void setHospitalDay(Integer hospitalDay) {
        this.hospitalDay = hospitalDay;
    }

    /**
     * @return The wellBeing
     */
    public Integer getWellBeing() {
        // WellBeing has no special handling; it behaves like every other Integer field.
        return wellBeing;
    }

    /**
     * @param wellBeing The WellBeing
     */
    public void setWellBeing(Integer wellBeing) {
        this.wellBeing = wellBeing;
    }

    /**
     * @return The dentalTreatment
     */
    public Integer getDentalTreatment() {
        return dentalTreatment;
    }

    /**
     * @param dentalTreatment The DentalTreatment
     */
    public void setDentalTreatment(Integer dentalTreatment) {
        this.dentalTreatment = dentalTreatment;
    }

    /**
     * @return The physiotherapyHomeVisit
     */
    public Integer getPhysiotherapyHomeVisit() {
        return physiotherapyHomeVisit;
    }

    /**
     * @param physiotherapyHomeVisit The PhysiotherapyHomeVisit
     */
    public void setPhysiotherapyHomeVisit(Integer physiotherapyHomeVisit) {
        this.physiotherapyHomeVisit = physiotherapyHomeVisit;
    }

    /**
     * @return The nurseLabHomeService
     */
    public Integer getNurseLabHomeService() {
        return nurseLabHomeService;
    }

    /**
     * @param nurseLabHomeService The NurseLabHomeService
     */
    public void setNurseLabHomeService(Integer nurseLabHomeService) {
        this.nurseLabHomeService = nurseLabHomeService;
    }

    /**
     * @return The doctorHomeVisit
     */
    public Integer getDoctorHomeVisit() {
        return doctorHomeVisit;
    }

    /**
     * @param doctorHomeVisit The DoctorHomeVisit
     */
    public void setDoctorHomeVisit(Integer doctorHomeVisit) {
        this.doctorHomeVisit = doctorHomeVisit;
    }

    /**
     * @return The homeDeliveryOfMedication
     */
    public Integer getHomeDeliveryOfMedication() {
        return homeDeliveryOfMedication;
    }

    /**
     * @param homeDeliveryOfMedication The HomeDeliveryOfMedication
     */
    public void setHomeDeliveryOfMedication(Integer homeDeliveryOfMedication) {
        this.homeDeliveryOfMedication = homeDeliveryOfMedication;
    }

    /**
     * @return The unlimitedAccessToGPThroughEmailChat
     */
    public Integer getUnlimitedAccessToGPThroughEmailChat() {
        // An Integer count like its neighbours, not a Boolean; whatever number the JSON holds is
        // returned unchanged.
        return unlimitedAccessToGPThroughEmailChat;
    }

    /**
     * @param unlimitedAccessToGPThroughEmailChat The UnlimitedAccessToGPThroughEmailChat
     */
    public void setUnlimitedAccessToGPThroughEmailChat(Integer unlimitedAccessToGPThroughEmailChat) {
        this.unlimitedAccessToGPThroughEmailChat = unlimitedAccessToGPThroughEmailChat;
    }

    /**
     * @return The prescriptionMedicineReminder
     */
    public Integer getPrescriptionMedicineReminder() {
        return prescriptionMedicineReminder;
    }

    /**
     * @param prescriptionMedicineReminder The PrescriptionMedicineReminder
     */
    public void setPrescriptionMedicineReminder(Integer prescriptionMedicineReminder) {
        this.prescriptionMedicineReminder = prescriptionMedicineReminder;
    }

    /**
     * @return The freePharmacyAdviseViaEmailChat
     */
    public Integer getFreePharmacyAdviseViaEmailChat() {
        return freePharmacyAdviseViaEmailChat;
    }

    /**
     * @param freePharmacyAdviseViaEmailChat The freePharmacyAdviseViaEmailChat
     */
    public void setFreePharmacyAdviseViaEmailChat(Integer freePharmacyAdviseViaEmailChat) {
        this.freePharmacyAdviseViaEmailChat = freePharmacyAdviseViaEmailChat;
    }

    /**
     * @return The usedGPConsultations
     */
    public Integer getUsedGPConsultations() {
        // Filled only from the UsedGPConsultations key or the setter below; changing it never
        // affects getGPConsultations().
        return usedGPConsultations;
    }

    /**
     * @param usedGPConsultations The usedGPConsultations
     */
    public void setUsedGPConsultations(Integer usedGPConsultations) {
        this.usedGPConsultations = usedGPConsultations;
    }

    /**
     * @return The usedSpecialistConsultations
     */
    public Integer getUsedSpecialistConsultations() {
        // Example: with UsedSpecialistConsultations 3 in the JSON this returns 3, while
        // getSpecialistConsultations() returns whatever its own key held, or null.
        return usedSpecialistConsultations;
    }

    /**
     * @param usedSpecialistConsultations The usedSpecialistConsultations
     */
    public void setUsedSpecialistConsultations(Integer usedSpecialistConsultations) {
        this.usedSpecialistConsultations = usedSpecialistConsultations;
    }

    /**
     * @return The usedDiagnostic
     */
    public Integer getUsedDiagnostic() {
        return usedDiagnostic;
    }

    /**
     * @param usedDiagnostic The usedDiagnostic
     */
    public void setUsedDiagnostic(Integer usedDiagnostic) {
        this.usedDiagnostic = usedDiagnostic;
    }

    /**
     * @return The usedPharmacy
     */
    public Integer getUsedPharmacy() {
        return usedPharmacy;
    }

    /**
     * @param usedPharmacy The usedPharmacy
     */
    public void setUsedPharmacy(Integer usedPharmacy) {
        this.usedPharmacy = usedPharmacy;
    }

    /**
     * @return The usedHomeHealth
     */
    public Integer getUsedHomeHealth() {
        return usedHomeHealth;
    }

    /**
     * @param usedHomeHealth The usedHomeHealth
     */
    public void setUsedHomeHealth(Integer usedHomeHealth) {
        this.usedHomeHealth = usedHomeHealth;
    }

    /**
     * @return The usedHospital
     */
    public Integer getUsedHospital() {
        return usedHospital;
    }

    /**
     * @param usedHospital The usedHospital
     */
    public void setUsedHospital(Integer usedHospital) {
        this.usedHospital = usedHospital;
    }

    /**
     * @return The discountCodeUsedToday
     */
    public Integer getDiscountCodeUsedToday() {
        // Example: JSON with DiscountCodeUsedToday 1 and AvailableDiscountCodeToday 3 gives 1 here
        // and 3 from getAvailableDiscountCodeToday(); nothing checks how one relates to the other.
        return discountCodeUsedToday;
    }

    /**
     * @param discountCodeUsedToday The discountCodeUsedToday
     */
    public void setDiscountCodeUsedToday(Integer discountCodeUsedToday) {
        // Integer and String both implement Serializable, so the whole object, including this
        // value, can be written through ObjectOutputStream.
        this.discountCodeUsedToday = discountCodeUsedToday;
    }

    /**
     * @return The availableDiscountCodeToday
     */
    public Integer getAvailableDiscountCodeToday() {
        // May be null even when getDiscountCodeUsedToday() is set, since each comes from its own
        // key.
        return availableDiscountCodeToday;
    }

    /**
     * @param availableDiscountCodeToday The availableDiscountCodeToday
     */
    public void setAvailableDiscountCodeToday(Integer availableDiscountCodeToday) {
        // Any field added to this class needs @SerializedName for its key and, with a Gson that
        // requires @Expose, @Expose as well.
        this.availableDiscountCodeToday = availableDiscountCodeToday;
    }
}
