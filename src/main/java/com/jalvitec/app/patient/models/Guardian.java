/*
 * Holds one guardian's contact and address data, with a getter and setter for every field. It
 * comes from Gson through the annotated keys or from the JSONObject constructor, which reads the
 * same sixteen keys. Each place in the address is carried twice, as an id and as a name, and
 * nothing here keeps the two in step.
 */
package com.jalvitec.app.patient.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A guardian of a patient under 18, with contact details and address (ids of "0" mean no
 * city, state or country chosen).
 */
public class Guardian implements Serializable {
    @SerializedName("Id") private String id;
    @SerializedName("Name") private String name;
    @SerializedName("Email") private String email;
    /**
     * Three separate phone fields; none is required, and each is stored as given, with no format
     * check.
     */
    @SerializedName("HomePhone") private String homePhone;
    @SerializedName("OfficePhone") private String officePhone;
    @SerializedName("PersonalPhone") private String personalPhone;
    /**
     * Relation is free text read as is; no fixed set of values is enforced here.
     */
    @SerializedName("Relation") private String relation;
    /**
     * Zip is text, so leading zeros and letters survive.
     */
    @SerializedName("Zip") private String zip;
    @SerializedName("PrimaryAddress") private String primaryAddress;
    @SerializedName("SecondaryAddress") private String secondaryAddress;
    /**
     * The ids are strings, not numbers, so a "no city chosen" check must compare with the string
     * "0". An absent key on the JSONObject path gives "", which is a different value.
     */
    @SerializedName("CityId") private String cityId;
    @SerializedName("CityName") private String cityName;
    @SerializedName("StateId") private String stateId;
    @SerializedName("StateName") private String stateName;
    @SerializedName("CountryId") private String countryId;
    @SerializedName("CountryName") private String countryName;

    public Guardian() {
    }

    /**
     * Every field uses optString, so absent keys become "" here while Gson leaves them null; code
     * reading a Guardian should handle both.
     */
    public Guardian(JSONObject json) {
        id = json.optString("Id");
        name = json.optString("Name");
        email = json.optString("Email");
        homePhone = json.optString("HomePhone");
        officePhone = json.optString("OfficePhone");
        personalPhone = json.optString("PersonalPhone");
        relation = json.optString("Relation");
        zip = json.optString("Zip");
        primaryAddress = json.optString("PrimaryAddress");
        secondaryAddress = json.optString("SecondaryAddress");
        cityId = json.optString("CityId");
        cityName = json.optString("CityName");
        stateId = json.optString("StateId");
        stateName = json.optString("StateName");
        countryId = json.optString("CountryId");
        countryName = json.optString("CountryName");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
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

    public String getCityId() {
        return cityId;
    }

    /**
     * Changing the id does not touch cityName, so set both together or the name will describe a
     * different place than the id. The same holds for the state and country pairs.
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

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
