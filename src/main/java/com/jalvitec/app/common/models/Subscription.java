/*
 * Holds one subscription plan as read from JSON and presents it through SubscriptionListItem:
 * title from the plan type, type from the sub-plan type, a fixed monthly period, a price string
 * and a list of label-value rows for the plan's benefits. Every field carries @Expose, so a Gson
 * that keeps only exposed fields still reads them all. The price arrives as text in amountPerMonth
 * and is reshaped three ways: through PriceConverter, as a dollar whole number, or as a tenth of
 * the amount. The Radiology row is not read from JSON but derived from the sub-plan name.
 */
package com.jalvitec.app.common.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.PriceConverter;

import java.io.Serializable;
import java.util.ArrayList;

public class Subscription implements SubscriptionListItem, Serializable {

    @Expose
    @SerializedName("Id")
    private String id;

    @Expose
    @SerializedName("PlanType")
    private String planType;


    @Expose
    @SerializedName("SubPlanType")
    private String subPlanType;


    /**
     * Held as text; all three price methods call split or parse on it, so it must be non-null when
     * they run.
     */
    @Expose
    @SerializedName("AmountPerMonth")
    private String amountPerMonth;


    @Expose
    @SerializedName("PersonCovered")
    private String personCovered;

    @Expose
    @SerializedName("Consultation")
    private String consultation;

    @Expose
    @SerializedName("Pharmacy")
    private String pharmacy;

    @Expose
    @SerializedName("Diagnostic")
    private String diagnostic;

    @Expose
    @SerializedName("HospitalDay")
    private String hospitalDay;

    @Expose
    @SerializedName("Wellbeing")
    private String wellbeing;

    @Expose
    @SerializedName("DentalTreatment")
    private String dentalTreatment;

    @Expose
    @SerializedName("PhysiotherapyHomeVisit")
    private String physiotherapyHomeVisit;


    @Expose
    @SerializedName("NurseLabHomeService")
    private String nurseLabHomeService;


    @Expose
    @SerializedName("DoctorHomeVisit")
    private String doctorHomeVisit;


    @Expose
    @SerializedName("HomeDeliveryofMedication")
    private String homeDeliveryofMedication;

    /**
     * These three Boolean benefits are shown as Y or X through getBooleanValue rather than as raw
     * values.
     */
    @Expose
    @SerializedName("AccesstoGP")
    private Boolean accesstoGP;

    @Expose
    @SerializedName("PrescriptionMedicineReminder")
    private Boolean prescriptionMedicineReminder;

    @Expose
    @SerializedName("FreePharmacyAdvise")
    private Boolean freePharmacyAdvise;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonCovered() {
        return personCovered;
    }

    public void setPersonCovered(String personCovered) {
        this.personCovered = personCovered;
    }

    public String getConsultation() {
        return consultation;
    }

    public void setConsultation(String consultation) {
        this.consultation = consultation;
    }

    public String getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(String pharmacy) {
        this.pharmacy = pharmacy;
    }

    public String getDiagnostic() {
        return diagnostic;
    }

    public void setDiagnostic(String diagnostic) {
        this.diagnostic = diagnostic;
    }

    public String getHospitalDay() {
        return hospitalDay;
    }

    public void setHospitalDay(String hospitalDay) {
        this.hospitalDay = hospitalDay;
    }

    public String getWellbeing() {
        return wellbeing;
    }

    public void setWellbeing(String wellbeing) {
        this.wellbeing = wellbeing;
    }

    public String getDentalTreatment() {
        return dentalTreatment;
    }

    public void setDentalTreatment(String dentalTreatment) {
        this.dentalTreatment = dentalTreatment;
    }

    public String getPhysiotherapyHomeVisit() {
        return physiotherapyHomeVisit;
    }

    public void setPhysiotherapyHomeVisit(String physiotherapyHomeVisit) {
        this.physiotherapyHomeVisit = physiotherapyHomeVisit;
    }

    public String getNurseLabHomeService() {
        return nurseLabHomeService;
    }

    public void setNurseLabHomeService(String nurseLabHomeService) {
        this.nurseLabHomeService = nurseLabHomeService;
    }

    public String getDoctorHomeVisit() {
        return doctorHomeVisit;
    }

    public void setDoctorHomeVisit(String doctorHomeVisit) {
        this.doctorHomeVisit = doctorHomeVisit;
    }

    public String getHomeDeliveryofMedication() {
        return homeDeliveryofMedication;
    }

    public void setHomeDeliveryofMedication(String homeDeliveryofMedication) {
        this.homeDeliveryofMedication = homeDeliveryofMedication;
    }

    public Boolean getAccesstoGP() {
        return accesstoGP;
    }

    public void setAccesstoGP(Boolean accesstoGP) {
        this.accesstoGP = accesstoGP;
    }

    public Boolean getPrescriptionMedicineReminder() {
        return prescriptionMedicineReminder;
    }

    public void setPrescriptionMedicineReminder(Boolean prescriptionMedicineReminder) {
        this.prescriptionMedicineReminder = prescriptionMedicineReminder;
    }

    public Boolean getFreePharmacyAdvise() {
        return freePharmacyAdvise;
    }

    public void setFreePharmacyAdvise(Boolean freePharmacyAdvise) {
        this.freePharmacyAdvise = freePharmacyAdvise;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getAmountPerMonth() {
        return amountPerMonth;
    }

    public void setAmountPerMonth(String amountPerMonth) {
        this.amountPerMonth = amountPerMonth;
    }

    public String getSubPlanType() {
        return subPlanType;
    }

    public void setSubPlanType(String subPlanType) {
        this.subPlanType = subPlanType;
    }

    /**
     * The title is the plan type and getType returns the sub-plan type, both passed through
     * unchanged.
     */
    @Override
    public String getTitle() {
        return getPlanType();
    }

    /**
     * Converts the whole-number part of the amount: "49.99" splits on a literal dot to "49", which
     * goes to PriceConverter.getConvertedPrice(49). The dot is escaped because split takes a
     * regex, where a bare dot matches every character. If that part is not an integer, for example
     * "abc", the trace is printed and "$abc" is returned unconverted.
     */
    @Override
    public String getPriceAndCurrency() {
        String price = getAmountPerMonth();
        String priceForConversion = price.split("\\.")[0];
        try {
            return PriceConverter.getConvertedPrice(Integer.parseInt(priceForConversion));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "$"+ getAmountPerMonth();
        }
    }

    /**
     * Gives a dollar sign and the whole-number part with no conversion: "49.99" gives "$49" and an
     * empty amount gives "$". Only when split yields no parts, as for ".", is the amount returned
     * as is.
     */
    public String getPriceAndCurrencywithout$() {
        String price = getAmountPerMonth();
        String[] priceParts = price.split("\\.");
        if(priceParts.length > 0){
            return "$"+ priceParts[0];
        }
        return price;
    }

    /**
     * Returns a tenth of the amount, truncated toward zero: "120" gives 120 * 0.1 = 12.0, so "12".
     * When the tenth truncates to 0 or less, as for "5" (0.5 becomes 0), the original text is
     * returned instead. Integer.parseInt needs whole-number text, so an amount like "49.99" throws
     * NumberFormatException to the caller.
     */
    public String getPriceAndCurrencywith10percent() {
        String price = getAmountPerMonth();
        int inttv = (int) (Integer.parseInt(price) * 0.1);
        if(inttv > 0){
            return inttv+"";
        }
        return price;
    }



    @Override
    public String getType() {
        return getSubPlanType();
    }

    /**
     * Builds fourteen rows in a fixed display order. Values are passed through, null included,
     * except Radiology, which comes from the sub-plan name, and the three Boolean rows, which
     * become Y or X.
     */
    @Override
    public ArrayList<ListItemValue> getPackages() {
        ArrayList<ListItemValue> packageList = new ArrayList<>();
        packageList.add(new ListItemValue("Number of Persons covered", getPersonCovered()));
        packageList.add(new ListItemValue("Consultation", getConsultation()));
        packageList.add(new ListItemValue("Pharmacy", getPharmacy()));
        // Stays null, so the Radiology row shows null, when the sub-plan type is missing or
        // matches none of the names below.
        String value = null;

            if (getSubPlanType() != null) {
                // Names are matched after toLowerCase, so case is ignored: "Silver" gives "8" and
                // "Gold" gives "10"; solo, bronze, personal, corporate family and armed forces
                // give "4"; payg gives "X".
                if (getSubPlanType().toLowerCase().equals("solo") || getSubPlanType().toLowerCase().equals("bronze")){
                    value = "4";
                } else if (getSubPlanType().toLowerCase().equals("silver")){
                    value = "8";
                }
                else if (getSubPlanType().toLowerCase().equals("gold")){
                    value = "10";
                }
                else if(getSubPlanType().toLowerCase().equals("personal") || getSubPlanType().toLowerCase().equals("corporate family") || getSubPlanType().toLowerCase().equals("armed forces")){
                    value = "4";
                }
                else if(getSubPlanType().toLowerCase().equals("payg")){
                    value = "X";
                }
            }
        packageList.add(new ListItemValue("Radiology", value));
        packageList.add(new ListItemValue("Hospital Day", getHospitalDay()));
        packageList.add(new ListItemValue("Wellbeing", getWellbeing()));
        packageList.add(new ListItemValue("Dental Treatment", getDentalTreatment()));
        packageList.add(new ListItemValue("Physiotherapy Home Visit", getPhysiotherapyHomeVisit()));
        packageList.add(new ListItemValue("Nurse Lab Home Service", getNurseLabHomeService()));
        packageList.add(new ListItemValue("Doctor Home visit", getDoctorHomeVisit()));
        packageList.add(new ListItemValue("Home delivery of medication ", getHomeDeliveryofMedication()));
        // The GP row's value gets a newline and a space appended, so a true flag shows as "Y\n ".
        packageList.add(new ListItemValue("Unlimited Access to GP through email/chats (Medical Advise Only)", getBooleanValue(getAccesstoGP())+"\n "));
        packageList.add(new ListItemValue("Prescription Medicine reminder", getBooleanValue(getPrescriptionMedicineReminder())));
        packageList.add(new ListItemValue("Free Pharmacy Advise via Email/Chat", getBooleanValue(getFreePharmacyAdvise())));
        return packageList;
    }

    /**
     * Maps true to "Y", and both false and null to "X".
     */
    public String getBooleanValue(Boolean value){
        if(value == null){
            return "X";
        }
        else if(value){
            return "Y";
        }
        return "X";
    }

    /**
     * Every subscription reports a monthly period, matching the per-month amount field.
     */
    @Override
    public String getPeriod() {
        return "month";
    }
}
