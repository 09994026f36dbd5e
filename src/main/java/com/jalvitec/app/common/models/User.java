/*
 * Models a user account, built either from explicit values or from a JSON response whose top level
 * holds account flags and whose nested User object holds the profile and a PaymentMethods array.
 * The JSON constructor reads most keys with org.json opt methods, so absent keys become empty
 * strings, false or 0 instead of throwing. Only the nested User object and its PaymentMethods
 * array are required. Names and e-mail that arrive as JSON null are turned into N/A, and
 * getFullName strips the literal text null from the joined name. The remaining members are plain
 * getters and setters over mutable fields.
 */
package com.jalvitec.app.common.models;

import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User {
    private String userId;
    private String docUserId;
    private String imageUrl;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String location;
    private String loginId;
    private String identityNumber;
    private Constants.UserType userType;
    private boolean isPhoneVerified;
    private boolean isPatientChronoic;
    private boolean isManualPaymentUnderProcess;
    private boolean isSubscribed;
    private String accountStatus;
    /**
     * Starts at 60 for the no-argument and field constructors; the JSON constructor overwrites it.
     */
    private int activateAccountDays=60;
    private boolean isSubmitted;
    private String submittedOn;
    private String timeZone,timeZoneOffset;
    private String genderId;
    private String prefix;

    private List<PaymentMethod>paymentMethods;
    private boolean isSubscriptionPayAsYouGo;
    /**
     * Capitalised field name; its accessor IsSubscriptionMhiCovid() uses the same spelling, and
     * there is no setter.
     */
    private boolean IsSubscriptionMhiCovid;

    /**
     * Fills only the listed fields: loginId, identityNumber, docUserId, time zone and the account
     * flags stay null or false, and activateAccountDays keeps its default of 60. The payment list
     * is stored by reference.
     */
    public User(String userId, String imageUrl, String firstName, String genderId, String lastName, String email, String phone, String location, Constants.UserType userType, boolean isPhoneVerified, List<PaymentMethod> paymentMethods,String prefix) {
        this.userId = userId;
        this.imageUrl = imageUrl;
        this.firstName = firstName;
        this.genderId = genderId;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.location = location;
        this.userType = userType;
        this.isPhoneVerified = isPhoneVerified;
        this.paymentMethods=paymentMethods;
        this.prefix=prefix;
    }

    /**
     * A JSONException from the PaymentMethods lookup is caught and printed, leaving the fields set
     * before it in place. A missing User object is different: optJSONObject then returns null, and
     * the NullPointerException on the next access is not caught here.
     */
    public User(JSONObject jsonObject) {
        try {
            this.loginId=jsonObject.optString("LoginId");
            this.isSubscribed=jsonObject.optBoolean("HasSubscribed");
            this.accountStatus=jsonObject.optString("AccountStatus");
            this.isSubmitted=jsonObject.optBoolean("HasSubmitted");
            this.timeZone=jsonObject.optString("TimeZone");
            this.timeZoneOffset=jsonObject.optString("TimeZoneOffset");
            // Runs only when HasSubmitted is true. The time since SubmittedOn is divided by
            // 86,400,000 ms and truncated to whole days, then subtracted from
            // ACCOUNT_ACTIVATION_DAYS and clamped at zero. For example, a submission made 2.9 days
            // earlier gives days = 2, and if 2 exceeded the constant the result would be 0.
            if(isSubmitted) {
                this.submittedOn=jsonObject.optString("SubmittedOn");
                if(this.submittedOn!=null) {
                    Date submittedDate = GenericUtils.getDateFromString(submittedOn);
                    Date today=new Date();
                    long diff = today.getTime() - submittedDate.getTime();
                    int days = (int) (diff / (1000 * 60 * 60 * 24));
                    this.activateAccountDays = Constants.ACCOUNT_ACTIVATION_DAYS - days;
                    if(activateAccountDays<0){
                        activateAccountDays =0;
                    }
                }
            }
            // Reads ActivateAccountDays after the block above; optInt yields 0 when the key is
            // absent or not numeric, and this is the value the field holds once construction
            // finishes.
            this.activateAccountDays=jsonObject.optInt("ActivateAccountDays");
            this.isSubscriptionPayAsYouGo=jsonObject.optBoolean("IsSubscriptionPayAsYouGo");
            this.IsSubscriptionMhiCovid =jsonObject.optBoolean("IsSubscriptionMhiCovid");
            JSONObject userObj = jsonObject.optJSONObject("User");
            // optString without a fallback returns an empty string for a missing key and the text
            // null for a JSON null; unlike the name fields below, that text is not replaced.
            this.prefix = userObj.optString("Prefix");
            this.phone = userObj.optString("Phone");
            this.userId = userObj.optString("UserId", "");
            this.identityNumber=userObj.optString("IdentityNumber","");
            // replace changes every occurrence of the four letters null, so a JSON null becomes
            // N/A, but the same letters inside a longer value would be changed too.
            this.firstName = userObj.optString("FirstName", "").replace("null", "N/A");
            this.genderId = userObj.optString("GenderId", "").replace("null", "N/A");
            this.lastName = userObj.optString("LastName", "").replace("null", "N/A");
            this.email = userObj.optString("Email", "").replace("null", "N/A");
            // Any value other than patient, compared without regard to case, maps to Doctor; that
            // includes an empty or missing key.
            String type = userObj.optString("UserType", "");
            if (type.equalsIgnoreCase("patient")) {
                this.userType = Constants.UserType.Patient;
            } else {
                this.userType = Constants.UserType.Doctor;
            }

            this.imageUrl = GenericUtils.getImageUrl(userObj.optString("ImageUrl", ""));
            // Read from the nested User object under a lowercase key, while the chronic,
            // manual-payment and subscription flags come from the top-level object.
            this.isPhoneVerified = userObj.optBoolean("isPhoneVerified");
            this.isPatientChronoic=jsonObject.optBoolean("IsPatientChronoic");
            this.isManualPaymentUnderProcess=jsonObject.optBoolean("IsManualPaymentUnderProcess");
            // The list is created before the array lookup, so it is empty rather than null if
            // PaymentMethods is missing and the lookup throws.
            paymentMethods=new ArrayList<PaymentMethod>();
            // getJSONArray throws JSONException when PaymentMethods is absent or not an array. An
            // element that is not an object stops the loop the same way, and the methods already
            // added are kept.
            JSONArray paymentMethodsArray = userObj.getJSONArray("PaymentMethods");
            for(int i=0;i<paymentMethodsArray.length();i++){
                JSONObject object=paymentMethodsArray.getJSONObject(i);
                PaymentMethod paymentMethod=new PaymentMethod(object);
                paymentMethods.add(paymentMethod);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field null or false except activateAccountDays, which is 60.
     */
    public User() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setDocUserId(String userId) {
        this.docUserId = userId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setUserType(Constants.UserType userType) {
        this.userType = userType;
    }

    /**
     * Joins the first and last names with a space and deletes each literal null. For example,
     * firstName Ann with lastName null gives Ann null, which becomes Ann followed by a trailing
     * space. The N/A substitution from the JSON constructor is not undone.
     */
    public String getFullName() {
        return (firstName + " " + lastName).replace("null", "");
    }

    public String getUserId() {
        return userId;
    }
    /**
     * Returns the value stored by setDocUserId; no constructor assigns it, so it stays null until
     * that setter runs.
     */
    public String getdocUserId() {
        return docUserId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getTimeZone() { return timeZone; }

    public String getTimeZoneOffset() { return timeZoneOffset; }

    public String getPhone() {
        return phone;
    }

    public String getLoginId() {
        return loginId;
    }
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getLocation() {
        return location;
    }

    public Constants.UserType getUserType() {
        return userType;
    }

    public boolean isPhoneVerified() {
        return isPhoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        isPhoneVerified = phoneVerified;
    }

    public boolean isPatientChronoic() {
        return isPatientChronoic;
    }

    public void setPatientChronoic(boolean patientChronoic) {
        isPatientChronoic = patientChronoic;
    }

    public boolean isManualPaymentUnderProcess() {
        return isManualPaymentUnderProcess;
    }

    public void setManualPaymentUnderProcess(boolean manualPaymentUnderProcess) {
        isManualPaymentUnderProcess = manualPaymentUnderProcess;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * Holds 60, the value read from JSON, or whatever setActivateAccountDays last stored.
     */
    public int getActivateAccountDays() {
        return activateAccountDays;
    }

    public void setActivateAccountDays(int activateAccountDays) {
        this.activateAccountDays = activateAccountDays;
    }

    public boolean isSubmitted() {
        return isSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        isSubmitted = submitted;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this User.
     */
    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public boolean isSubscriptionPayAsYouGo() {
        return isSubscriptionPayAsYouGo;
    }


    public boolean IsSubscriptionMhiCovid() {
        return IsSubscriptionMhiCovid;
    }

    public String getPrefix() {
        return prefix;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
