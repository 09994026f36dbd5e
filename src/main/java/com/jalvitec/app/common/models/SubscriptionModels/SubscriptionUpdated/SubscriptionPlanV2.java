/*
 * Gson-mapped plan that the subscription list shows through the SubscriptionListItem interface.
 * Raw fields come from JSON, and the display getters derive text from them. The price is scaled by
 * the shared Constants.SELECTED_PLAN_DURATION setting and then formatted. The period suffix and
 * button label come from the nested PlanTypeV2, and the feature rows come from its Package.
 */
package com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.ListItemValue;
import com.jalvitec.app.common.models.SubscriptionListItem;
import com.jalvitec.app.common.models.SubscriptionModels.Package;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.PriceConverter;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscriptionPlanV2 implements Serializable, SubscriptionListItem {

    @Expose
    @SerializedName("SubscriptionPlanId")
    private Integer subscriptionPlanId;
    @Expose
    @SerializedName("PackagePlan")
    private String packagePlan;

    @Expose
    @SerializedName("PlanName")
    private String planName;
    @Expose
    @SerializedName("PlanPrice")
    private Integer planPrice;
    @Expose
    @SerializedName("NumberOfPeople")
    private Integer numberOfPeople;
    @Expose
    @SerializedName("planType")
    private PlanTypeV2 planTypeV2;
    /**
     * Not filled from the response: getSubscriptionListItems sets it to the packagePlan on the
     * first plan of each run of equal packagePlan values and to null on the rest, so only the
     * start of each group shows a header.
     */
    String header = null;

    public void setHeader(String header) {
        this.header = header;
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

    public Integer getPlanPrice() {

        // Scales the stored price by the static Constants.SELECTED_PLAN_DURATION on every call, so
        // the same object shows different prices as that setting changes. A value of 0 or any
        // unlisted value returns the price unchanged, 1 divides it by 12 and 2 divides it by 4,
        // with integer division truncating; for example, 1000 with duration 1 gives 83.
        if (Constants.SELECTED_PLAN_DURATION == 0)
                return planPrice;
        else if (Constants.SELECTED_PLAN_DURATION == 1)
                return planPrice / 12;
        else if (Constants.SELECTED_PLAN_DURATION == 2)
            return planPrice / 4;
        else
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

    public PlanTypeV2 getPlanTypeV2() {
        return planTypeV2;
    }

    public void setPlanTypeV2(PlanTypeV2 planTypeV2) {
        this.planTypeV2 = planTypeV2;
    }

    @Override
    public String getTitle() {
        return getPlanName();
    }

    @Override
    public String getPriceAndCurrency() {
        // Plan id 31 is shown as a fixed currency symbol followed by the scaled price; every other
        // plan passes the same scaled price to PriceConverter for formatting.
        if (subscriptionPlanId == 31)
        { 
            return ("\u20a6" + getPlanPrice());
        }
        else
            return PriceConverter.getConvertedPrice(getPlanPrice());
    }

    @Override
    public String getType() {
        return getPlanName();
    }

    @Override
    public String getPeriod() {
        // Type id 4 is checked first and gives /visit regardless of period. Otherwise period 12
        // gives /month, 4 gives /quarter and 1 gives /year, and a missing plan type or any other
        // period falls back to /month.
        if(planTypeV2!=null && planTypeV2.getSubscriptionPlanTypeId() == 4){
            return "/visit";
        }
        PlanTypeV2 currentPlanType = planTypeV2;
        if (currentPlanType == null)
            return "/month";
        else if(currentPlanType.getPlanTypePeriod() == 12)
            return "/month";
        else if(planTypeV2.getPlanTypePeriod()==4)
            return "/quarter";
        else if(planTypeV2.getPlanTypePeriod()==1)
            return "/year";
        else return "/month";
    }

    @Override
    public String getHeader() {
        return header;
    }

    @Override
    public String getBtnText() {
        // Uses the same type id 4 test as getPeriod, so per-visit plans get a Pay button and all
        // others, including plans with no type, get Select.
        if (planTypeV2!=null && planTypeV2.getSubscriptionPlanTypeId() == 4)
            return "Pay";
        else
            return "Select";
    }

    @Override
    public ArrayList<ListItemValue> getPackages() {
        ArrayList<ListItemValue> packages = new ArrayList<>();
        // Without a plan type or package the list stays empty; otherwise fifteen label and value
        // rows are added in a fixed display order.
        if (planTypeV2 != null && planTypeV2.get_package() != null) {
            Package _package = this.planTypeV2.get_package();
            // Counts are turned to text by string concatenation, so a null count appears as the
            // text null, whereas the last three rows substitute X when their value is missing.
            packages.add(new ListItemValue("Number of Persons covered", getNumberOfPeople() + ""));
            packages.add(new ListItemValue("GP Consultations", _package.getGPConsultations() + ""));
            packages.add(new ListItemValue("Specialist Consultations", _package.getSpecialistConsultations() + ""));
            packages.add(new ListItemValue("Pharmacy", _package.getPharmacy() + ""));
            packages.add(new ListItemValue("Diagnostic", _package.getDiagnostic() + ""));
            packages.add(new ListItemValue("Hospital Day", _package.getHospitalDay() + ""));
            packages.add(new ListItemValue("Wellbeing", _package.getWellBeing() + ""));
            packages.add(new ListItemValue("Dental Treatment", _package.getDentalTreatment() + ""));
            packages.add(new ListItemValue("Physiotherapy Home Visit", _package.getPhysiotherapyHomeVisit() + ""));
            packages.add(new ListItemValue("Nurse Lab Home Service", _package.getNurseLabHomeService() + ""));
            packages.add(new ListItemValue("Doctor Home visit", _package.getDoctorHomeVisit() + ""));
            packages.add(new ListItemValue("Home delivery of medication ", _package.getHomeDeliveryOfMedication() + ""));
            packages.add(new ListItemValue("Unlimited Access to GP through email/chats (Medical Advise Only)", _package.getUnlimitedAccessToGPThroughEmailChat() != null ? _package.getUnlimitedAccessToGPThroughEmailChat() : "X\n"));
            packages.add(new ListItemValue("Prescription Medicine reminder", _package.getPrescriptionMedicineReminder() != null ? _package.getPrescriptionMedicineReminder() : "X"));
            packages.add(new ListItemValue("Free Pharmacy Advise via Email/Chat", _package.getFreePharmacyAdviseViaEmailChat() != null ? _package.getFreePharmacyAdviseViaEmailChat() : "X"));

        }
        return packages;
    }


}
