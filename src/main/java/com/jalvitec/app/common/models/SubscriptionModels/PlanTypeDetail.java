/*
 * Represents one selectable plan option and supplies the text a list row shows for it. Gson builds
 * it from a plan type's detail list, and AllSubscriptions then fills in period, price, plan id and
 * people count; it can also be built directly from a SubscriptionPlanV2. Its display methods
 * derive price text, a billing-period suffix and benefit rows from the stored name, price string
 * and package. The price must hold a whole number before getPriceAndCurrency or getFinalPrice is
 * called.
 */
package com.jalvitec.app.common.models.SubscriptionModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.ListItemValue;
import com.jalvitec.app.common.models.SubscriptionListItem;
import com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated.SubscriptionPlanV2;
import com.jalvitec.app.common.utils.PriceConverter;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanTypeDetail implements Serializable , SubscriptionListItem {

    @SerializedName("SubscriptionPlanTypeDetailId")
    @Expose
    private Integer subscriptionPlanTypeDetailId;
    @SerializedName("SubscriptionPlanTypeId")
    @Expose
    private Integer subscriptionPlanTypeId;
    @SerializedName("PlanTypeDetailName")
    @Expose
    private String planTypeDetailName;
    @SerializedName("package")
    @Expose
    private Package _package;
    /**
     * Kept as text; flattening or the V2 constructor sets it, and Integer.parseInt turns it back
     * into a number where one is needed.
     */
    private String price;
    /**
     * getPackages adds a discount row only when this text parses to a value above zero.
     */
    private String discountPercentageToShow;

    private int planTypePeriod;
    private int planId;

    private int monthlyDiscountPercentage;
    private int quarterlDiscountPercentage;
    private int yearlyDiscountPercentage;

    public PlanTypeDetail() {
    }

    /**
     * Maps a SubscriptionPlanV2 straight to a detail and fills both the detail id and the type id
     * from the plan type's id. No package is set, so getPackages returns an empty list for such an
     * item.
     */
    public PlanTypeDetail(SubscriptionPlanV2 subscriptionPlanV2) {

        this.planTypeDetailName=subscriptionPlanV2.getPlanName();
        this.price=String.valueOf(subscriptionPlanV2.getPlanPrice());
        this.planId=subscriptionPlanV2.getSubscriptionPlanId();
        this.subscriptionPlanTypeDetailId=subscriptionPlanV2.getPlanTypeV2().getSubscriptionPlanTypeId();
        this.subscriptionPlanTypeId=subscriptionPlanV2.getPlanTypeV2().getSubscriptionPlanTypeId();
        this.planTypePeriod=subscriptionPlanV2.getPlanTypeV2().getPlanTypePeriod();

    }

    public int getPlanTypePeriod() {
        return planTypePeriod;
    }

    public void setPlanTypePeriod(int planTypePeriod) {
        this.planTypePeriod = planTypePeriod;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }



    public void setMonthlyDiscountPercentage(int monthlyDiscountPercentage) {
        this.monthlyDiscountPercentage = monthlyDiscountPercentage;
    }

    public int getMonthlyDiscountPercentage() {
        return monthlyDiscountPercentage;
    }

    public void setDiscountPercentageToShow(String discountPercentageToShow) {
        this.discountPercentageToShow = discountPercentageToShow;
    }

    public void setQuarterlDiscountPercentage(int quarterlDiscountPercentage) {
        this.quarterlDiscountPercentage = quarterlDiscountPercentage;
    }

    public int getQuarterlDiscountPercentage() {
        return quarterlDiscountPercentage;
    }

    public void setYearlyDiscountPercentage(int yearlyDiscountPercentage) {
        this.yearlyDiscountPercentage = yearlyDiscountPercentage;
    }

    public int getYearlyDiscountPercentage() {
        return yearlyDiscountPercentage;
    }

    public Integer getSubscriptionPlanTypeDetailId() {
        return subscriptionPlanTypeDetailId;
    }

    public void setSubscriptionPlanTypeDetailId(Integer subscriptionPlanTypeDetailId) {
        this.subscriptionPlanTypeDetailId = subscriptionPlanTypeDetailId;
    }

    public Integer getSubscriptionPlanTypeId() {
        return subscriptionPlanTypeId;
    }

    public void setSubscriptionPlanTypeId(Integer subscriptionPlanTypeId) {
        this.subscriptionPlanTypeId = subscriptionPlanTypeId;
    }

    public String getPlanTypeDetailName() {
        return planTypeDetailName;
    }

    public void setPlanTypeDetailName(String planTypeDetailName) {
        this.planTypeDetailName = planTypeDetailName;
    }

    public Package getPackage() {
        return _package;
    }

    public void setPackage(Package _package) {
        this._package = _package;
    }

    /**
     * Title and type both come from the detail name.
     */
    @Override
    public String getTitle() {
        return getPlanTypeDetailName();
    }

    @Override
    public String getPriceAndCurrency() {
        // This plan id gets a fixed currency symbol put in front of the raw price text; every
        // other plan passes the parsed price to PriceConverter.getConvertedPrice.
        if(planId==31) //nigeria
            return "\u20a6"+getPrice();
        else
            return PriceConverter.getConvertedPrice(Integer.parseInt(getPrice()));
    }

    /**
     * Scales the stored price by the first word found in the lower-cased name, checked in the
     * order month, quarter, year. With price "1200", "Monthly" gives 100, "Quarterly" gives 400, a
     * yearly name keeps 1200, and any other name gives 0, while a null name returns the whole
     * price. Integer division drops remainders, so 1000 with a monthly name gives 83.
     */
    public int getFinalPrice() {
        int finalPrice=Integer.parseInt(getPrice());
        if(getPlanTypeDetailName()==null)
            return Integer.parseInt(getPrice());
        if(getPlanTypeDetailName().toLowerCase().contains("month"))
        finalPrice/=12;
        else if(getPlanTypeDetailName().toLowerCase().contains("quarter"))
            finalPrice/=3;
        else if(getPlanTypeDetailName().toLowerCase().contains("year"))
                finalPrice/=1;
        else
            finalPrice=0;
        return finalPrice;
    }

    /**
     * No header text is supplied for this item type.
     */
    @Override
    public String getHeader() {
        return null;
    }

    @Override
    public String getType() {
        return getPlanTypeDetailName();
    }

    @Override
    public String getPeriod() {

         // Uses the same name checks as getFinalPrice, but a null or unmatched name falls back to
         // "/month" instead of zero.
         if(getPlanTypeDetailName()==null)
            return "/month";
         else if(getPlanTypeDetailName().toLowerCase().contains("month"))
            return "/month";
        else if(getPlanTypeDetailName().toLowerCase().contains("quarter"))
            return "/quarter";
        else if(getPlanTypeDetailName().toLowerCase().contains("year"))
            return "/year";
        else
            return "/month";
    }

    /**
     * No button text is supplied for this item type.
     */
    @Override
    public String getBtnText() {
        return null;
    }


    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public ArrayList<ListItemValue> getPackages() {
        ArrayList<ListItemValue> listItemValues=new ArrayList<>();

        // parseInt throws NumberFormatException when the text is not a whole number, so only
        // numeric text may be set here; zero or negative values add no row.
        if(discountPercentageToShow!=null && Integer.parseInt(discountPercentageToShow)>0)
            listItemValues.add(new ListItemValue("Discount Percentage: ",discountPercentageToShow+"%"));

        // Rows come in a fixed order; int counts become their decimal text, and a null text
        // benefit shows "X".
        if(_package !=null) {
            listItemValues.add(new ListItemValue("Number of Persons covered",_package.getNumberOfPeople() + ""));
            listItemValues.add(new ListItemValue("GP Consultations",_package.getGPConsultations() + ""));
            listItemValues.add(new ListItemValue("Specialist Consultations",_package.getSpecialistConsultations() + ""));
            listItemValues.add(new ListItemValue("Pharmacy",_package.getPharmacy() + ""));
            listItemValues.add(new ListItemValue("Diagnostic",_package.getDiagnostic() + ""));
            listItemValues.add(new ListItemValue("Hospital Day",_package.getHospitalDay() + ""));
            listItemValues.add(new ListItemValue("Wellbeing",_package.getWellBeing() + ""));
            listItemValues.add(new ListItemValue("Dental Treatment",_package.getDentalTreatment() + ""));
            listItemValues.add(new ListItemValue("Physiotherapy Home Visit",_package.getPhysiotherapyHomeVisit() + ""));
            listItemValues.add(new ListItemValue("Nurse Lab Home Service",_package.getNurseLabHomeService() + ""));
            listItemValues.add(new ListItemValue("Doctor Home visit",_package.getDoctorHomeVisit() + ""));
            listItemValues.add(new ListItemValue("Home delivery of medication ",_package.getHomeDeliveryOfMedication() + ""));
            listItemValues.add(new ListItemValue("Unlimited Access to GP through email/chats (Medical Advise Only)",_package.getUnlimitedAccessToGPThroughEmailChat() != null ? _package.getUnlimitedAccessToGPThroughEmailChat() : "X\n"));
            listItemValues.add(new ListItemValue("Prescription Medicine reminder",_package.getPrescriptionMedicineReminder() != null ? _package.getPrescriptionMedicineReminder() : "X"));
            listItemValues.add(new ListItemValue("Free Pharmacy Advise via Email/Chat",_package.getFreePharmacyAdviseViaEmailChat() != null ? _package.getFreePharmacyAdviseViaEmailChat() : "X"));
            return listItemValues;
        }
        // Without a package the result is empty, so the discount row built above is not returned
        // either.
        return new ArrayList<>();
    }

}
