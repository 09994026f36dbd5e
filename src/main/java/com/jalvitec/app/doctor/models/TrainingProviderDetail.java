/*
 * Models one training entry of a doctor's profile. The JSON constructor reads every key, taking
 * missing ones as empty text, and formats both dates once for display. Gson sends the annotated
 * fields and leaves the transient formatted dates out. The overview list reads the entry through
 * the OverviewItem methods as a title, a comma-joined line of institute, department and place, and
 * a period built from the formatted dates. The private helpers join only the parts that have text
 * and shape the period, so blank fields never leave stray commas or dashes.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.GenericUtils;

import org.json.JSONObject;

/**
 * A training the doctor received from a provider (hospital, department).
 * The JSON keys are the same both ways: Gson writes the @SerializedName keys when the item is
 * sent, and the JSON constructor reads them back from the profile.
 */
public class TrainingProviderDetail extends OverviewItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("TrainingType")
    private String trainingType;
    @SerializedName("Title")
    private String title;
    @SerializedName("Institute")
    private String institute;
    @SerializedName("Department")
    private String department;
    @SerializedName("Supervisor")
    private String supervisor;
    @SerializedName("StartDate")
    private String startDate;
    /** How the date field shows it, e.g. "01 May 2020"; not sent. */
    private transient String startDateFormatted;
    @SerializedName("EndDate")
    private String endDate;
    /** How the date field shows it, e.g. "01 May 2020"; not sent. */
    private transient String endDateFormatted;
    @SerializedName("Phone")
    private String phone;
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
    @SerializedName("Notes")
    private String notes;

    public TrainingProviderDetail() {
    }

    public TrainingProviderDetail(JSONObject json) {
        id = json.optString("Id", "");
        trainingType = json.optString("TrainingType", "");
        title = json.optString("Title", "");
        institute = json.optString("Institute", "");
        department = json.optString("Department", "");
        supervisor = json.optString("Supervisor", "");
        startDate = json.optString("StartDate", "");
        // The formatted copy is made only here; items built with the no-argument constructor keep
        // it null until setStartDateFormatted is called, and until then their period leaves the
        // start out.
        startDateFormatted = GenericUtils.getDateFromISOFormat(startDate);
        endDate = json.optString("EndDate", "");
        endDateFormatted = GenericUtils.getDateFromISOFormat(endDate);
        phone = json.optString("Phone", "");
        address = json.optString("Address", "");
        cityId = json.optString("CityId", "");
        cityName = json.optString("CityName", "");
        stateId = json.optString("StateId", "");
        stateName = json.optString("StateName", "");
        countryId = json.optString("CountryId", "");
        countryName = json.optString("CountryName", "");
        notes = json.optString("Notes", "");
    }

    @Override
    public String getDisplayTitle() {
        return orEmpty(title);
    }

    @Override
    public String getDisplayDetail() {
        // location() is joined first and passed in as one part, so institute "City Hospital", an
        // empty department, city "Lagos" and country "Nigeria" give "City Hospital, Lagos,
        // Nigeria"; an empty location adds nothing.
        return joinNonEmpty(institute, department, location());
    }

    @Override
    public String getDisplayDuration() {
        // A training is never treated as ongoing here, so the period never ends in "Present"; it
        // is built from the formatted dates, not the raw ISO ones that are sent.
        return period(startDateFormatted, endDateFormatted, false);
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
        // end it gives just the start, with no start just the end, and with neither it gives "".
        String to = ongoing ? "Present" : orEmpty(end);
        if (orEmpty(start).isEmpty()) return to;
        return to.isEmpty() ? start : start + " - " + to;
    }

    /**
     * Lets the display methods return "" instead of null for fields that were never set.
     */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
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

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
