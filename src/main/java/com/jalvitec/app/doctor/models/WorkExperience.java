/*
 * Models one job of a doctor's profile. The JSON constructor reads every key, taking missing text
 * as empty and a missing current-job flag as false, and formats both dates once for display. Gson
 * sends the annotated fields and leaves the transient formatted dates out. The overview list reads
 * the job through the OverviewItem methods as the job title, a comma-joined line of organization
 * and place, and a period that ends in "Present" while the job is current. The private helpers
 * join only the parts that have text and shape the period, so blank fields never leave stray
 * commas or dashes.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.GenericUtils;

import org.json.JSONObject;

/**
 * A job the doctor held, as the overview lists it and as addDoctorExperience sends it.
 * The JSON keys are the same both ways: Gson writes the @SerializedName keys when the item is
 * sent, and the JSON constructor reads them back from the profile.
 */
public class WorkExperience extends OverviewItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("JobTitle")
    private String jobTitle;
    @SerializedName("StartDate")
    private String startDate;
    /** How the date field shows it, e.g. "01 May 2020"; not sent. */
    private transient String startDateFormatted;
    @SerializedName("EndDate")
    private String endDate;
    /** How the date field shows it, e.g. "01 May 2020"; not sent. */
    private transient String endDateFormatted;
    @SerializedName("IsCurrentJob")
    private boolean currentJob;
    @SerializedName("OrganizationName")
    private String organizationName;
    @SerializedName("Supervisor")
    private String supervisor;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Fax")
    private String fax;
    @SerializedName("Address")
    private String address;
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

    public WorkExperience() {
    }

    public WorkExperience(JSONObject json) {
        id = json.optString("Id", "");
        jobTitle = json.optString("JobTitle", "");
        startDate = json.optString("StartDate", "");
        // The formatted copy is made only here; items built with the no-argument constructor keep
        // it null until setStartDateFormatted is called, and until then their period leaves the
        // start out.
        startDateFormatted = GenericUtils.getDateFromISOFormat(startDate);
        endDate = json.optString("EndDate", "");
        endDateFormatted = GenericUtils.getDateFromISOFormat(endDate);
        // A missing IsCurrentJob reads as false, so the entry shows its end date instead of
        // "Present".
        currentJob = json.optBoolean("IsCurrentJob", false);
        organizationName = json.optString("OrganizationName", "");
        supervisor = json.optString("Supervisor", "");
        email = json.optString("Email", "");
        phone = json.optString("Phone", "");
        fax = json.optString("Fax", "");
        address = json.optString("Address", "");
        cityId = json.optString("CityId", "");
        cityName = json.optString("CityName", "");
        stateId = json.optString("StateId", "");
        stateName = json.optString("StateName", "");
        countryId = json.optString("CountryId", "");
        countryName = json.optString("CountryName", "");
    }

    @Override
    public String getDisplayTitle() {
        return orEmpty(jobTitle);
    }

    @Override
    public String getDisplayDetail() {
        // location() is passed in as one part, so organization "General Hospital" with only the
        // country "Ghana" set gives "General Hospital, Ghana", and with neither set it gives "".
        return joinNonEmpty(organizationName, location());
    }

    @Override
    public String getDisplayDuration() {
        // currentJob overrides the end date: a start of "01 May 2020" with currentJob true shows
        // "01 May 2020 - Present" even when an end date is stored; the formatted dates are used,
        // not the ISO ones that are sent.
        return period(startDateFormatted, endDateFormatted, currentJob);
    }

    /** The city, state and country names that are set, e.g. "Lagos, Nigeria". */
    private String location() {
        return joinNonEmpty(cityName, stateName, countryName);
    }

    private static String joinNonEmpty(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // Only null and empty parts are skipped; a part made of spaces still counts and gets a
            // comma.
            if (part == null || part.isEmpty()) continue;
            if (text.length() > 0) text.append(", ");
            text.append(part);
        }
        return text.toString();
    }

    /** "start - end", or "start - Present" while it goes on. */
    private static String period(String start, String end, boolean ongoing) {
        // Start "01 May 2020" with end "30 Jun 2021" gives "01 May 2020 - 30 Jun 2021". With no
        // end and not ongoing it gives just the start, with no start just the end or "Present",
        // and with neither it gives "".
        String to = ongoing ? "Present" : orEmpty(end);
        if (orEmpty(start).isEmpty()) return to;
        return to.isEmpty() ? start : start + " - " + to;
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

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        // Leaves startDateFormatted as it was; set both so that the shown period matches the date
        // that is sent.
        this.startDate = startDate;
    }

    public String getStartDateFormatted() {
        return startDateFormatted;
    }

    public void setStartDateFormatted(String startDateFormatted) {
        this.startDateFormatted = startDateFormatted;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        // Leaves endDateFormatted as it was; set both so that the shown period matches the date
        // that is sent.
        this.endDate = endDate;
    }

    public String getEndDateFormatted() {
        return endDateFormatted;
    }

    public void setEndDateFormatted(String endDateFormatted) {
        this.endDateFormatted = endDateFormatted;
    }

    public boolean isCurrentJob() {
        return currentJob;
    }

    public void setCurrentJob(boolean currentJob) {
        // Switches the shown period between the end date and "Present" without touching endDate,
        // which is still sent.
        this.currentJob = currentJob;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
