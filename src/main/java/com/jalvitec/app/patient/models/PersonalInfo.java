/*
 * Holds one patient's profile details, filled either by Gson through the @SerializedName keys or
 * by the JSONObject constructor, which reads the same keys, so a key added or renamed must change
 * in both places. Most fields are plain strings with matching getters and setters. Four methods
 * derive values instead. getFullName joins the name parts. getDobFormatted prefers the server's
 * formatted date and otherwise formats dob. getAge computes an age from dob or falls back to
 * ADULT_AGE. getImageUrl passes the stored image value through GenericUtils.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.common.utils.GenericUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A patient's personal details as the profile shows them and as updatePersonalInfo sends them.
 * Dob is a server date-time ("yyyy-MM-dd'T'HH:mm:ss"), null when none is on file; location ids of
 * "0" mean none chosen.
 */
public class PersonalInfo implements Serializable {
    /** The age at which a patient no longer needs a guardian; also assumed when no DOB is on file. */
    private static final int ADULT_AGE = 18;

    /**
     * The four name parts feed getFullName, which skips any that are null or empty.
     */
    @SerializedName("Prefix") private String prefix;
    @SerializedName("FirstName") private String firstName;
    @SerializedName("MiddleName") private String middleName;
    @SerializedName("LastName") private String lastName;
    @SerializedName("MRNumber") private String mrNumber;
    @SerializedName("Email") private String email;
    @SerializedName("PersonalPhone") private String personalPhone;
    @SerializedName("HomePhone") private String homePhone;
    @SerializedName("OfficePhone") private String officePhone;
    @SerializedName("ImageUrl") private String imageUrl;
    /**
     * Kept null rather than empty when absent, so getAge and getDobFormatted can tell a missing
     * date apart; both parse it as the server date-time.
     */
    @SerializedName("Dob") private String dob;
    /**
     * Server-supplied display form of the birth date; when non-empty it takes precedence over
     * formatting dob locally.
     */
    @SerializedName("DobFormatted") private String dobFormatted;
    @SerializedName("Gender") private String gender;
    @SerializedName("Religion") private String religion;
    @SerializedName("MaritalStatus") private String maritalStatus;
    @SerializedName("Languages") private String languages;
    @SerializedName("BloodGroup") private String bloodGroup;
    @SerializedName("Occupation") private String occupation;
    @SerializedName("PrimaryAddress") private String primaryAddress;
    @SerializedName("SecondaryAddress") private String secondaryAddress;
    @SerializedName("DeliveryAddress") private String deliveryAddress;
    @SerializedName("Zip") private String zip;
    /**
     * Each location id pairs with a name field, but the two are stored independently, so setting
     * one never updates the other.
     */
    @SerializedName("CountryId") private String countryId;
    @SerializedName("CountryName") private String countryName;
    @SerializedName("StateId") private String stateId;
    @SerializedName("StateName") private String stateName;
    @SerializedName("CityId") private String cityId;
    @SerializedName("CityName") private String cityName;
    @SerializedName("IdentityNumber") private String idnumber;
    @SerializedName("SubscriptionMembers") private String subscriptionMembers;
    @SerializedName("ReferralCode") private String referralCode;
    @SerializedName("IsProfileSubmitted") private boolean profileSubmitted;

    /**
     * Leaves every string null and profileSubmitted false, unlike the JSONObject constructor,
     * which turns most missing keys into empty strings.
     */
    public PersonalInfo() {
    }

    /**
     * Reads each field with optString, so a missing key becomes "" and a number becomes its text;
     * a Zip of 12345 becomes "12345". Only dob and dobFormatted can be set to null here.
     */
    public PersonalInfo(JSONObject json) {
        prefix = json.optString("Prefix");
        firstName = json.optString("FirstName");
        middleName = json.optString("MiddleName");
        lastName = json.optString("LastName");
        mrNumber = json.optString("MRNumber");
        email = json.optString("Email");
        personalPhone = json.optString("PersonalPhone");
        homePhone = json.optString("HomePhone");
        officePhone = json.optString("OfficePhone");
        imageUrl = json.optString("ImageUrl");
        // isNull is true for a missing key and for a JSON null, and the empty check catches "", so
        // all three leave dob null and getAge falls back to ADULT_AGE.
        dob = json.isNull("Dob") || json.optString("Dob").isEmpty() ? null : json.optString("Dob");
        // Unlike dob, an empty DobFormatted is kept as "", which getDobFormatted treats the same
        // as null.
        dobFormatted = json.isNull("DobFormatted") ? null : json.optString("DobFormatted");
        gender = json.optString("Gender");
        religion = json.optString("Religion");
        maritalStatus = json.optString("MaritalStatus");
        languages = json.optString("Languages");
        bloodGroup = json.optString("BloodGroup");
        occupation = json.optString("Occupation");
        primaryAddress = json.optString("PrimaryAddress");
        secondaryAddress = json.optString("SecondaryAddress");
        deliveryAddress = json.optString("DeliveryAddress");
        zip = json.optString("Zip");
        // The "0" fallback applies when the key is missing and gives the none-chosen id; StateId
        // and CityId below follow the same rule.
        countryId = json.optString("CountryId", "0");
        countryName = json.optString("CountryName");
        stateId = json.optString("StateId", "0");
        stateName = json.optString("StateName");
        cityId = json.optString("CityId", "0");
        cityName = json.optString("CityName");
        idnumber = json.optString("IdentityNumber");
        subscriptionMembers = json.optString("SubscriptionMembers");
        referralCode = json.optString("ReferralCode");
        // optBoolean yields false when the key is missing.
        profileSubmitted = json.optBoolean("IsProfileSubmitted");
    }

    /**
     * Joins prefix, first, middle and last name with single spaces, skipping null or empty parts:
     * "P", "F", "" and "L" give "P F L". With every part empty the result is "", never null.
     */
    public String getFullName() {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{prefix, firstName, middleName, lastName}) {
            // A space is added only when the builder already holds a part, so skipped parts leave
            // no leading or doubled separator; a part made only of spaces is not empty and is
            // kept.
            if (part != null && !part.isEmpty()) name.append(name.length() > 0 ? " " : "").append(part);
        }
        return name.toString();
    }

    /** The date of birth as the date fields show it, e.g. "01 May 2000"; null when none is on file. */
    public String getDobFormatted() {
        // A non-empty server form wins even after setDob changes dob, so the two can disagree
        // until setDobFormatted is also called.
        if (dobFormatted != null && !dobFormatted.isEmpty()) return dobFormatted;
        // Otherwise parses dob with GenericUtils.getDateFromString and hands the date to
        // GenericUtils.formatDate; with no dob the result is null.
        return dob == null ? null : GenericUtils.formatDate(GenericUtils.getDateFromString(dob));
    }

    /**
     * Computes the age through DateTimeUtils.getAgeFromDOB on the parsed dob. Callers cannot tell
     * a patient with no DOB on file from one aged 18, since both give ADULT_AGE.
     */
    public int getAge() {
        if (dob == null) return ADULT_AGE;
        return DateTimeUtils.getAgeFromDOB(GenericUtils.getDateFromString(dob));
    }

    /**
     * Returns GenericUtils.getImageUrl applied to the stored value, so the result need not equal
     * what the constructor read or setImageUrl stored.
     */
    public String getImageUrl() {
        return GenericUtils.getImageUrl(imageUrl);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * There is no setter for the MR number; it is set only when the object is read from JSON or
     * deserialized.
     */
    public String getMrNumber() {
        return mrNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPersonalPhone() {
        return personalPhone;
    }

    public void setPersonalPhone(String personalPhone) {
        this.personalPhone = personalPhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    /**
     * Stores the raw value; getImageUrl applies GenericUtils.getImageUrl on the way out.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDob() {
        return dob;
    }

    /**
     * Expects the server date-time form, since getAge and getDobFormatted parse it. An empty
     * string is stored as is, unlike in the JSON constructor, which turns it into null.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * A non-empty value here overrides the formatting of dob; null or "" makes getDobFormatted
     * format dob again.
     */
    public void setDobFormatted(String dobFormatted) {
        this.dobFormatted = dobFormatted;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getPrimaryAddress() {
        return primaryAddress;
    }

    public void setPrimaryAddress(String primaryAddress) {
        this.primaryAddress = primaryAddress;
    }

    public String getSecondaryAddress() {
        return secondaryAddress;
    }

    public void setSecondaryAddress(String secondaryAddress) {
        this.secondaryAddress = secondaryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountryId() {
        return countryId;
    }

    /**
     * Stores whatever it gets, null included, and leaves countryName unchanged; the constructor's
     * none-chosen value is "0".
     */
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * As with setCountryId, the value is stored unchecked and cityName is not touched.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setSubscriptionMembers(String subscriptionMembers) {
        this.subscriptionMembers = subscriptionMembers;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    /**
     * False when the key was missing or when the object was built with the no-argument
     * constructor.
     */
    public boolean isProfileSubmitted() {
        return profileSubmitted;
    }

    public void setProfileSubmitted(boolean profileSubmitted) {
        this.profileSubmitted = profileSubmitted;
    }
}
