/*
 * Describes what a package includes, as parsed by Gson from the keys given in each
 * @SerializedName. Only the GP consultation count has a fixed type. Every other entry is declared
 * as Object, so Gson picks the Java type from whatever JSON value arrives, and callers must
 * inspect it before use. The object is reached through PlanType.getPackage, and its accessors
 * store and return the raw values without conversion.
 */
package com.jalvitec.app.common.models.apiresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Package {

    /**
     * Boxed, so an absent or null GPConsultations key leaves null rather than 0. A fractional JSON
     * number here makes Gson throw instead of rounding.
     */
    @SerializedName("GPConsultations")
    @Expose
    private Integer gPConsultations;
    /**
     * For an Object field, Gson's default adapter yields a Double for a number, a String, a
     * Boolean, an ArrayList for an array, or a LinkedTreeMap for an object. For example, a value
     * of 5 arrives as 5.0, not as an Integer. The same holds for every Object field below.
     */
    @SerializedName("SpecialistConsultations")
    @Expose
    private Object specialistConsultations;
    @SerializedName("Pharmacy")
    @Expose
    private Object pharmacy;
    @SerializedName("Diagnostic")
    @Expose
    private Object diagnostic;
    @SerializedName("HospitalDay")
    @Expose
    private Object hospitalDay;
    @SerializedName("WellBeing")
    @Expose
    private Object wellBeing;
    @SerializedName("DentalTreatment")
    @Expose
    private Object dentalTreatment;
    @SerializedName("PhysiotherapyHomeVisit")
    @Expose
    private Object physiotherapyHomeVisit;
    @SerializedName("NurseLabHomeService")
    @Expose
    private Object nurseLabHomeService;
    @SerializedName("DoctorHomeVisit")
    @Expose
    private Object doctorHomeVisit;
    @SerializedName("HomeDeliveryOfMedication")
    @Expose
    private Object homeDeliveryOfMedication;
    @SerializedName("UnlimitedAccessToGPThroughEmailChat")
    @Expose
    private Object unlimitedAccessToGPThroughEmailChat;
    @SerializedName("PrescriptionMedicineReminder")
    @Expose
    private Object prescriptionMedicineReminder;
    @SerializedName("FreePharmacyAdviseViaEmailChat")
    @Expose
    private Object freePharmacyAdviseViaEmailChat;

    /**
     * The getter and setter use a capital G while the field starts with a lower-case g. Gson reads
     * the field directly, so the accessor names do not affect parsing.
     */
    public Integer getGPConsultations() {
        return gPConsultations;
    }

    public void setGPConsultations(Integer gPConsultations) {
        this.gPConsultations = gPConsultations;
    }

    public Object getSpecialistConsultations() {
        return specialistConsultations;
    }

    /**
     * Setters here only replace the stored reference and do no validation or conversion of the
     * value.
     */
    public void setSpecialistConsultations(Object specialistConsultations) {
        this.specialistConsultations = specialistConsultations;
    }

    public Object getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(Object pharmacy) {
        this.pharmacy = pharmacy;
    }

    public Object getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(Object diagnostic) {
        this.diagnostic = diagnostic;
    }

    public Object getHospitalDay() {
        return hospitalDay;
    }

    public void setHospitalDay(Object hospitalDay) {
        this.hospitalDay = hospitalDay;
    }

    public Object getWellBeing() {
        return wellBeing;
    }

    public void setWellBeing(Object wellBeing) {
        this.wellBeing = wellBeing;
    }

    public Object getDentalTreatment() {
        return dentalTreatment;
    }

    public void setDentalTreatment(Object dentalTreatment) {
        this.dentalTreatment = dentalTreatment;
    }

    public Object getPhysiotherapyHomeVisit() {
        return physiotherapyHomeVisit;
    }

    public void setPhysiotherapyHomeVisit(Object physiotherapyHomeVisit) {
        this.physiotherapyHomeVisit = physiotherapyHomeVisit;
    }

    public Object getNurseLabHomeService() {
        return nurseLabHomeService;
    }

    public void setNurseLabHomeService(Object nurseLabHomeService) {
        this.nurseLabHomeService = nurseLabHomeService;
    }

    public Object getDoctorHomeVisit() {
        return doctorHomeVisit;
    }

    public void setDoctorHomeVisit(Object doctorHomeVisit) {
        this.doctorHomeVisit = doctorHomeVisit;
    }

    public Object getHomeDeliveryOfMedication() {
        return homeDeliveryOfMedication;
    }

    public void setHomeDeliveryOfMedication(Object homeDeliveryOfMedication) {
        this.homeDeliveryOfMedication = homeDeliveryOfMedication;
    }

    public Object getUnlimitedAccessToGPThroughEmailChat() {
        return unlimitedAccessToGPThroughEmailChat;
    }

    public void setUnlimitedAccessToGPThroughEmailChat(Object unlimitedAccessToGPThroughEmailChat) {
        this.unlimitedAccessToGPThroughEmailChat = unlimitedAccessToGPThroughEmailChat;
    }

    public Object getPrescriptionMedicineReminder() {
        return prescriptionMedicineReminder;
    }

    public void setPrescriptionMedicineReminder(Object prescriptionMedicineReminder) {
        this.prescriptionMedicineReminder = prescriptionMedicineReminder;
    }

    public Object getFreePharmacyAdviseViaEmailChat() {
        return freePharmacyAdviseViaEmailChat;
    }

    public void setFreePharmacyAdviseViaEmailChat(Object freePharmacyAdviseViaEmailChat) {
        this.freePharmacyAdviseViaEmailChat = freePharmacyAdviseViaEmailChat;
    }

}
