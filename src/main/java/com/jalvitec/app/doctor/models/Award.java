/*
 * Holds one award from a doctor's profile, built either from the profile's JSON or by Gson through
 * the no-argument constructor. It gives a profile row three strings: the title, the institute
 * joined with whichever location names are set, and the formatted date. Only the raw fields carry
 * @SerializedName and go out when the award is sent. The display date is derived once, in the JSON
 * constructor.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.GenericUtils;

import org.json.JSONObject;

/**
 * An award the doctor received.
 * The JSON keys are the same both ways: Gson writes the @SerializedName keys when the item is
 * sent, and the JSON constructor reads them back from the profile.
 */
public class Award extends OverviewItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Institute")
    private String institute;
    /**
     * The date as received and sent back. The displayed form is a separate derived copy.
     */
    @SerializedName("Date")
    private String date;
    /** How the date field shows it, e.g. "01 May 2020"; not sent. */
    private transient String dateFormatted;
    @SerializedName("CityId")
    private String cityId;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("StateId")
    private String stateId;
    @SerializedName("StateName")
    private String stateName;
    @SerializedName("CountryId")
    private String countryId;
    @SerializedName("CountryName")
    private String countryName;

    public Award() {
    }

    public Award(JSONObject json) {
        // A missing key reads as "", so every field read here is non-null after this constructor.
        id = json.optString("Id", "");
        title = json.optString("Title", "");
        institute = json.optString("Institute", "");
        date = json.optString("Date", "");
        // Derived only here. setDate later does not recompute it, so a caller changing the date
        // sets both fields.
        dateFormatted = GenericUtils.getDateFromISOFormat(date);
        cityId = json.optString("CityId", "");
        cityName = json.optString("CityName", "");
        stateId = json.optString("StateId", "");
        stateName = json.optString("StateName", "");
        countryId = json.optString("CountryId", "");
        countryName = json.optString("CountryName", "");
    }

    @Override
    public String getDisplayTitle() {
        return orEmpty(title);
    }

    @Override
    public String getDisplayDetail() {
        // Institute "Royal College", no city, state "Lagos", country "Nigeria" gives "Royal
        // College, Lagos, Nigeria"; all empty gives "".
        return joinNonEmpty(institute, location());
    }

    @Override
    public String getDisplayDuration() {
        // An award built through the no-argument constructor has no formatted date until
        // setDateFormatted, so orEmpty gives "".
        return orEmpty(dateFormatted);
    }

    /** The city, state and country names that are set, e.g. "Lagos, Nigeria". */
    private String location() {
        // Order is city, state, country, with unset names dropped.
        return joinNonEmpty(cityName, stateName, countryName);
    }

    /**
     * Null and empty parts are skipped, so no separator doubles or leads: ("A", "", null, "B")
     * gives "A, B".
     */
    private static String joinNonEmpty(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (text.length() > 0) text.append(", ");
            text.append(part);
        }
        return text.toString();
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateFormatted() {
        return dateFormatted;
    }

    /**
     * Transient, so this value is only for display and never reaches the server.
     */
    public void setDateFormatted(String dateFormatted) {
        this.dateFormatted = dateFormatted;
    }

    public String getCityId() {
        return cityId;
    }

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

    /**
     * Names and their ids are set separately. Nothing here keeps a name matched to its id.
     */
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
