/*
 * Holds one subscription payment reminder as Gson maps it from JSON. Each field is bound to a
 * PascalCase key by @SerializedName, so renaming a Java field leaves the wire format unchanged,
 * but editing an annotation changes it. Every field is a boxed or reference type, so a key missing
 * from the payload leaves the field null rather than zero or false. The object groups the
 * reminder's amount and date, installment counts, integer values under service keys such as
 * GPConsultations and Pharmacy, the plan and plan type, and the patient's contact details. Plain
 * getters and setters sit over these fields with no logic between them.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriptionReminder implements Serializable {

    @SerializedName("PatientSubscriptionPlanDetailId")
    @Expose
    private Integer patientSubscriptionPlanDetailId;
    /**
     * Integer, so a JSON value under Amount with a real fractional part, such as 12.5, makes Gson
     * fail the whole parse instead of rounding; 12.0 is accepted as 12.
     */
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    /**
     * Kept as the raw text from the payload; nothing here parses or checks its format, so
     * comparing or formatting dates is left to the caller.
     */
    @SerializedName("ReminderDate")
    @Expose
    private String reminderDate;
    /**
     * Boxed Boolean: an absent key leaves null, and unboxing that into a boolean, as in an if
     * condition, throws NullPointerException.
     */
    @SerializedName("IsManualPayment")
    @Expose
    private Boolean isManualPayment;
    @SerializedName("PatientSubscriptionPlanId")
    @Expose
    private Integer patientSubscriptionPlanId;
    /**
     * The total, paid and unpaid installment counts are stored independently as received; no code
     * in this class derives one from the others or keeps their sum consistent.
     */
    @SerializedName("TotalInstallment")
    @Expose
    private Integer totalInstallment;
    @SerializedName("PaidInstallment")
    @Expose
    private Integer paidInstallment;
    @SerializedName("UnpaidInstallment")
    @Expose
    private Integer unpaidInstallment;
    @SerializedName("SubscriptionDetailId")
    @Expose
    private Integer subscriptionDetailId;
    /**
     * The field starts with a lowercase g, so the accessors are getGPConsultations and
     * setGPConsultations. Gson takes the JSON key from the annotation, so the field name itself
     * never reaches the payload.
     */
    @SerializedName("GPConsultations")
    @Expose
    private Integer gPConsultations;
    @SerializedName("SpecialistConsultations")
    @Expose
    private Integer specialistConsultations;
    @SerializedName("Pharmacy")
    @Expose
    private Integer pharmacy;
    @SerializedName("Diagnostic")
    @Expose
    private Integer diagnostic;
    @SerializedName("HospitalDay")
    @Expose
    private Integer hospitalDay;
    @SerializedName("WellBeing")
    @Expose
    private Integer wellBeing;
    @SerializedName("DentalTreatment")
    @Expose
    private Integer dentalTreatment;
    @SerializedName("PhysiotherapyHomeVisit")
    @Expose
    private Integer physiotherapyHomeVisit;
    @SerializedName("NurseLabHomeService")
    @Expose
    private Integer nurseLabHomeService;
    @SerializedName("DoctorHomeVisit")
    @Expose
    private Integer doctorHomeVisit;
    @SerializedName("HomeDeliveryOfMedication")
    @Expose
    private Integer homeDeliveryOfMedication;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value itself. With default
     * Gson settings a number becomes a Double, text a String, true or false a Boolean, an object a
     * map and an array a list, so callers must check the type before casting. The same holds for
     * the two fields below.
     */
    @SerializedName("UnlimitedAccessToGPThroughEmailChat")
    @Expose
    private Object unlimitedAccessToGPThroughEmailChat;
    @SerializedName("PrescriptionMedicineReminder")
    @Expose
    private Object prescriptionMedicineReminder;
    @SerializedName("FreePharmacyAdviseViaEmailChat")
    @Expose
    private Object freePharmacyAdviseViaEmailChat;
    @SerializedName("SubscriptionPlanId")
    @Expose
    private Integer subscriptionPlanId;
    @SerializedName("PackagePlan")
    @Expose
    private String packagePlan;
    @SerializedName("PlanName")
    @Expose
    private String planName;
    /**
     * PlanPrice and Amount are separate integers; this class does not compute one from the other
     * or apply DiscountPercentage to either.
     */
    @SerializedName("PlanPrice")
    @Expose
    private Integer planPrice;
    @SerializedName("NumberOfPeople")
    @Expose
    private Integer numberOfPeople;
    @SerializedName("SubscriptionPlanTypeId")
    @Expose
    private Integer subscriptionPlanTypeId;
    @SerializedName("PlanType")
    @Expose
    private String planType;
    /**
     * Stored as a whole number exactly as received; any price arithmetic with it happens outside
     * this class.
     */
    @SerializedName("DiscountPercentage")
    @Expose
    private Integer discountPercentage;
    @SerializedName("PlanTypePeriod")
    @Expose
    private Integer planTypePeriod;
    @SerializedName("SubscriptionPlanTypeDetailId")
    @Expose
    private Integer subscriptionPlanTypeDetailId;
    @SerializedName("PlanTypeDetailName")
    @Expose
    private String planTypeDetailName;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    /**
     * As with gPConsultations, the lowercase leading letter gives accessor names getMRNumber and
     * setMRNumber, while the JSON key stays MRNumber.
     */
    @SerializedName("MRNumber")
    @Expose
    private String mRNumber;
    @SerializedName("PatientName")
    @Expose
    private String patientName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("PersonalPhone")
    @Expose
    private String personalPhone;

    /**
     * Accessors return and replace fields directly, with no copying, null checks or conversion. A
     * value set here is what Gson writes under the annotated key when the object is serialized.
     */
    public Integer getPatientSubscriptionPlanDetailId() {
        return patientSubscriptionPlanDetailId;
    }

    public void setPatientSubscriptionPlanDetailId(Integer patientSubscriptionPlanDetailId) {
        this.patientSubscriptionPlanDetailId = patientSubscriptionPlanDetailId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    /**
     * Gson works on the fields, not on these methods, so this accessor's name has no effect on the
     * JSON key IsManualPayment.
     */
    public Boolean getIsManualPayment() {
        return isManualPayment;
    }

    public void setIsManualPayment(Boolean isManualPayment) {
        this.isManualPayment = isManualPayment;
    }

    public Integer getPatientSubscriptionPlanId() {
        return patientSubscriptionPlanId;
    }

    public void setPatientSubscriptionPlanId(Integer patientSubscriptionPlanId) {
        this.patientSubscriptionPlanId = patientSubscriptionPlanId;
    }

    /**
     * Each installment getter returns whatever integer or null was stored; callers doing
     * arithmetic on them must handle null first.
     */
    public Integer getTotalInstallment() {
        return totalInstallment;
    }

    public void setTotalInstallment(Integer totalInstallment) {
        this.totalInstallment = totalInstallment;
    }

    public Integer getPaidInstallment() {
        return paidInstallment;
    }

    public void setPaidInstallment(Integer paidInstallment) {
        this.paidInstallment = paidInstallment;
    }

    public Integer getUnpaidInstallment() {
        return unpaidInstallment;
    }

    public void setUnpaidInstallment(Integer unpaidInstallment) {
        this.unpaidInstallment = unpaidInstallment;
    }

    public Integer getSubscriptionDetailId() {
        return subscriptionDetailId;
    }

    public void setSubscriptionDetailId(Integer subscriptionDetailId) {
        this.subscriptionDetailId = subscriptionDetailId;
    }

    public Integer getGPConsultations() {
        return gPConsultations;
    }

    public void setGPConsultations(Integer gPConsultations) {
        this.gPConsultations = gPConsultations;
    }

    public Integer getSpecialistConsultations() {
        return specialistConsultations;
    }

    public void setSpecialistConsultations(Integer specialistConsultations) {
        this.specialistConsultations = specialistConsultations;
    }

    public Integer getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(Integer pharmacy) {
        this.pharmacy = pharmacy;
    }

    public Integer getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(Integer diagnostic) {
        this.diagnostic = diagnostic;
    }

    public Integer getHospitalDay() {
        return hospitalDay;
    }

    public void setHospitalDay(Integer hospitalDay) {
        this.hospitalDay = hospitalDay;
    }

    public Integer getWellBeing() {
        return wellBeing;
    }

    public void setWellBeing(Integer wellBeing) {
        this.wellBeing = wellBeing;
    }

    public Integer getDentalTreatment() {
        return dentalTreatment;
    }

    public void setDentalTreatment(Integer dentalTreatment) {
        this.dentalTreatment = dentalTreatment;
    }

    public Integer getPhysiotherapyHomeVisit() {
        return physiotherapyHomeVisit;
    }

    public void setPhysiotherapyHomeVisit(Integer physiotherapyHomeVisit) {
        this.physiotherapyHomeVisit = physiotherapyHomeVisit;
    }

    public Integer getNurseLabHomeService() {
        return nurseLabHomeService;
    }

    public void setNurseLabHomeService(Integer nurseLabHomeService) {
        this.nurseLabHomeService = nurseLabHomeService;
    }

    public Integer getDoctorHomeVisit() {
        return doctorHomeVisit;
    }

    public void setDoctorHomeVisit(Integer doctorHomeVisit) {
        this.doctorHomeVisit = doctorHomeVisit;
    }

    public Integer getHomeDeliveryOfMedication() {
        return homeDeliveryOfMedication;
    }

    public void setHomeDeliveryOfMedication(Integer homeDeliveryOfMedication) {
        this.homeDeliveryOfMedication = homeDeliveryOfMedication;
    }

    /**
     * Returns whatever Gson produced for this key, possibly null, so callers must check its
     * runtime type.
     */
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

    public Integer getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(Integer subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public String getPackagePlan() {
        return packagePlan;
    }

    public void setPackagePlan(String packagePlan) {
        this.packagePlan = packagePlan;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * Returns null when PlanPrice was missing from the payload, and unboxing that throws
     * NullPointerException.
     */
    public Integer getPlanPrice() {
        return planPrice;
    }

    public void setPlanPrice(Integer planPrice) {
        this.planPrice = planPrice;
    }

    public Integer getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(Integer numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }

    public Integer getSubscriptionPlanTypeId() {
        return subscriptionPlanTypeId;
    }

    public void setSubscriptionPlanTypeId(Integer subscriptionPlanTypeId) {
        this.subscriptionPlanTypeId = subscriptionPlanTypeId;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public Integer getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(Integer discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Integer getPlanTypePeriod() {
        return planTypePeriod;
    }

    public void setPlanTypePeriod(Integer planTypePeriod) {
        this.planTypePeriod = planTypePeriod;
    }

    public Integer getSubscriptionPlanTypeDetailId() {
        return subscriptionPlanTypeDetailId;
    }

    public void setSubscriptionPlanTypeDetailId(Integer subscriptionPlanTypeDetailId) {
        this.subscriptionPlanTypeDetailId = subscriptionPlanTypeDetailId;
    }

    public String getPlanTypeDetailName() {
        return planTypeDetailName;
    }

    public void setPlanTypeDetailName(String planTypeDetailName) {
        this.planTypeDetailName = planTypeDetailName;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    /**
     * Returns the MRNumber text unchanged, or null when the key was absent.
     */
    public String getMRNumber() {
        return mRNumber;
    }

    public void setMRNumber(String mRNumber) {
        this.mRNumber = mRNumber;
    }

    public String getPatientName() {
        return patientName;
    }


    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Like the other contact fields, this is plain text as received, with no format check on the
     * stored phone value.
     */
    public String getPersonalPhone() {
        return personalPhone;
    }


    public void setPersonalPhone(String personalPhone) {
        this.personalPhone = personalPhone;
    }


}
