/*
 * Holds the personal part of a doctor profile, built either from a profile JSON object or empty
 * and filled through setters before Gson writes it out. Each field has a plain getter and setter
 * except two spots with logic: getFullName joins the name parts, and getProfileImageUrl passes the
 * stored value through GenericUtils. dobFormatted is transient and derived only in the JSON
 * constructor, so it never goes out and does not follow a later setDob.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.GenericUtils;

import org.json.JSONObject;

/**
 * A doctor's personal details, as the profile shows them and as updatePersonalInfo sends them.
 * Gson writes the @SerializedName keys; the JSON constructor reads them back.
 */
public class PersonalInfo {
    @SerializedName("Prefix")
    private String prefix;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    /**
     * The Java name is primaryEmail but the JSON key is Email, both when Gson writes it and when
     * the constructor reads it.
     */
    @SerializedName("Email")
    private String primaryEmail;
    @SerializedName("SecondaryEmail")
    private String secondaryEmail;
    /**
     * Raw ISO date string, the form that is sent; dobFormatted is the display form.
     */
    @SerializedName("Dob")
    private String dob;
    /** How the date field shows it, e.g. "01 May 1980"; not sent. */
    private transient String dobFormatted;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("MaritalStatus")
    private String maritalStatus;
    @SerializedName("HomePhone")
    private String homePhone;
    @SerializedName("OfficePhone")
    private String officePhone;
    @SerializedName("PersonalPhone")
    private String personalPhone;
    @SerializedName("Fax")
    private String fax;
    @SerializedName("PrimaryAddress")
    private String primaryAddress;
    @SerializedName("SecondaryAddress")
    private String secondaryAddress;
    @SerializedName("State")
    private String state;
    @SerializedName("City")
    private String city;
    @SerializedName("Country")
    private String country;
    @SerializedName("PracticeCountry")
    private String practiceCountry;
    @SerializedName("Introduction")
    private String introduction;
    /** The doctor's speciality, as chosen when registering. */
    @SerializedName("Occupation")
    private String occupation;
    @SerializedName("ProfileImageUrl")
    private String profileImageUrl;
    /**
     * Sent and read as IsProfileSubmitted; false when the key is missing.
     */
    @SerializedName("IsProfileSubmitted")
    private boolean profileSubmitted;

    /**
     * All strings start null here, so getters return null until setters run; getFullName skips the
     * null parts.
     */
    public PersonalInfo() {
    }

    public PersonalInfo(JSONObject json) {
        prefix = json.optString("Prefix", "");
        firstName = json.optString("FirstName", "");
        lastName = json.optString("LastName", "");
        primaryEmail = json.optString("Email", "");
        secondaryEmail = json.optString("SecondaryEmail", "");
        dob = json.optString("Dob", "");
        // Must come after dob is read, since it formats that value once.
        dobFormatted = GenericUtils.getDateFromISOFormat(dob);
        gender = json.optString("Gender", "");
        maritalStatus = json.optString("MaritalStatus", "");
        homePhone = json.optString("HomePhone", "");
        officePhone = json.optString("OfficePhone", "");
        personalPhone = json.optString("PersonalPhone", "");
        fax = json.optString("Fax", "");
        primaryAddress = json.optString("PrimaryAddress", "");
        secondaryAddress = json.optString("SecondaryAddress", "");
        state = json.optString("State", "");
        city = json.optString("City", "");
        country = json.optString("Country", "");
        practiceCountry = json.optString("PracticeCountry", "");
        introduction = json.optString("Introduction", "");
        occupation = json.optString("Occupation", "");
        profileImageUrl = json.optString("ProfileImageUrl", "");
        profileSubmitted = json.optBoolean("IsProfileSubmitted", false);
    }

    /** Prefix, first and last name, e.g. "Dr Ada Obi". */
    public String getFullName() {
        // Parts go in the fixed order prefix, first, last; a null or empty part is skipped and one
        // space goes only between written parts, e.g. prefix "" with first "A" and last "B" gives
        // "A B", and all empty gives "".
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{prefix, firstName, lastName}) {
            if (part == null || part.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(part);
        }
        return name.toString();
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

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public String getDob() {
        return dob;
    }

    /**
     * Leaves dobFormatted unchanged; call setDobFormatted too if the shown date must match.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDobFormatted() {
        return dobFormatted;
    }

    public void setDobFormatted(String dobFormatted) {
        this.dobFormatted = dobFormatted;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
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

    public String getPersonalPhone() {
        return personalPhone;
    }

    public void setPersonalPhone(String personalPhone) {
        this.personalPhone = personalPhone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPracticeCountry() {
        return practiceCountry;
    }

    public void setPracticeCountry(String practiceCountry) {
        this.practiceCountry = practiceCountry;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /** The photo's URL; a stored path is put under the server's base URL. */
    public String getProfileImageUrl() {
        // Returns what GenericUtils.getImageUrl makes of the stored value, not the stored value
        // itself; Gson serializes the field, so the stored value, not this result, is what is
        // sent.
        return GenericUtils.getImageUrl(profileImageUrl);
    }

    /**
     * Stores the value as given; the URL handling happens only when getProfileImageUrl reads it.
     */
    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public boolean isProfileSubmitted() {
        return profileSubmitted;
    }

    public void setProfileSubmitted(boolean profileSubmitted) {
        this.profileSubmitted = profileSubmitted;
    }
}
