/*
 * Holds one set of plan counts and used counts as Gson maps them, each field bound by
 * @SerializedName to a capitalised JSON key, so a key spelled differently, for example
 * gpConsultations, leaves its field null. Every number is a boxed Integer and the plan name a
 * String, so any key absent from the JSON stays null rather than 0. Allowance fields such as
 * GPConsultations sit beside six Used* fields, and the class stores each side independently,
 * computing nothing from them. Every field except planName has both a getter and a setter.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientSubscription {
    /**
     * Gson fills these fields by reflection, not through the setters below, so logic added to a
     * setter does not run during parsing.
     */
    @SerializedName("WellBeing")
    @Expose
    private Integer wellBeing;
    /**
     * Stored apart from subscriptionPlanId; the class never derives one from the other.
     */
    @SerializedName("SubscriptionPlanTypeId")
    @Expose
    private Integer subscriptionPlanTypeId;
    @SerializedName("SubscriptionPlanId")
    @Expose
    private Integer subscriptionPlanId;
    /**
     * The only String field; it has a getter but no setter, so outside this class only Gson or
     * other reflection can fill it.
     */
    @SerializedName("PlanName")
    @Expose
    private String planName;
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
    @SerializedName("GPConsultations")
    @Expose
    private Integer gPConsultations;
    /**
     * Kept apart from patientId and the plan ids; a null here means the JSON had no Id key.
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
     * Despite the name, this is an Integer like the others, not a Boolean, and whatever number the
     * JSON holds is kept unchanged.
     */
    @SerializedName("UnlimitedAccessToGPThroughEmailChat")
    @Expose
    private Integer unlimitedAccessToGPThroughEmailChat;
    /**
     * First of six Used* fields; UsedHomeHealth shares no base name with any allowance field and
     * UsedHospital sits beside HospitalDay, so the class itself ties no Used* value to an
     * allowance.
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
     * Gson matches incoming keys by name, so the order of these declarations does not affect
     * parsing.
     */
    @SerializedName("UsedGPConsultations")
    @Expose
    private Integer usedGPConsultations;

    /**
     * @return The id
     */
    public Integer getId() {
        // Returns null when the JSON lacked Id; unboxing that into an int throws
        // NullPointerException, so test for null first.
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(Integer id) {
        this.id = id;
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
        // Null when the SubscriptionPlanId key is missing; it is not filled from
        // subscriptionPlanTypeId.
        return subscriptionPlanId;
    }

    /**
     * @param subscriptionPlanId The SubscriptionPlanId
     */
    public void setSubscriptionPlanId(Integer subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String getPlanName() {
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
        // Example: for JSON with GPConsultations set to 4 this returns 4, and for JSON without
        // that key it returns null, not 0.
        return gPConsultations;
    }

    /**
     * @param gPConsultations The GPConsultations
     */
    public void setGPConsultations(Integer gPConsultations) {
        // Null is accepted, and Gson then leaves GPConsultations out of its output unless
        // serializeNulls is enabled.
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
        // Same null-when-missing rule as every Integer getter in this class.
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
        // Returned as stored, with no check for negative values and no cap.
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
        // WellBeing is declared first but has no special handling; it is read and written like
        // every other Integer field.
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
        // Holds whatever integer the JSON carries; the class does not treat it as a boolean even
        // if only 0 and 1 appear.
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
        // Independent of getGPConsultations(); setting one never changes the other, so a caller
        // comparing them must read both.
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
        // Example: with UsedSpecialistConsultations 2 and SpecialistConsultations 5 in the JSON,
        // this returns 2 and getSpecialistConsultations() returns 5, each read straight from its
        // own key.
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
        // Any field added to this class needs an @SerializedName key and, for a Gson that requires
        // @Expose, an @Expose annotation, or it will not be mapped.
        return usedHospital;
    }

    /**
     * @param usedHospital The usedHospital
     */
    public void setUsedHospital(Integer usedHospital) {
        this.usedHospital = usedHospital;
    }
}
