/*
 * Holds one clinic location parsed from server JSON and renders it as text for the OverviewItem
 * display methods. The JSON constructor removes any "null" text from the string fields and
 * precomputes formatted start and end times through GenericUtils. parseClinicLocations sends each
 * object entry of an array through that constructor. The address and display methods join only the
 * non-empty parts with ", ", and the address-part getters return an empty string for a null field.
 */
package com.jalvitec.app.doctor.models;

import android.text.TextUtils;

import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClinicLocation extends OverviewItem {

    /**
     * getId returns "1" while this is null. The JSON constructor sets it to at least an empty
     * string.
     */
    private String id;
    private String address;
    private String postalCode;
    private String cityName;
    private String stateName;
    private String countryName;
    private String startTime;
    private String endTime;
    /**
     * Radius, latitude and longitude default to 0 when their keys are absent or not numeric.
     */
    private double radius;
    private double latitude;
    private double longitude;
    /**
     * These display strings are derived once, in the JSON constructor. setStartTime and setEndTime
     * do not refresh them.
     */
    private String startTimeFormatted;
    private String endTimeFormatted;



    public ClinicLocation() {
    }

    /**
     * Each replace("null", "") removes every occurrence of that text, so a JSON null read as
     * "null" becomes an empty string.
     */
    public ClinicLocation(JSONObject educationJson) {
        id = educationJson.optString("Id", "");
        address = educationJson.optString("StreetAddress", "").replace("null", "");
        postalCode = educationJson.optString("PostalCode", "").replace("null", "");
        startTime = educationJson.optString("StartTime", "");
        // The raw StartTime string is kept alongside its formatted form, and EndTime is handled
        // the same way below.
        startTimeFormatted = GenericUtils.formatTime(GenericUtils.getDateFromString(startTime));
        endTime = educationJson.optString("EndTime", "");
        endTimeFormatted = GenericUtils.formatTime(GenericUtils.getDateFromString(endTime));
        cityName = educationJson.optString("City", "").replace("null", "");
        stateName = educationJson.optString("State", "").replace("null", "");
        countryName = educationJson.optString("Country", "").replace("null", "");
        radius = educationJson.optDouble("Radius", 0.0);
        latitude = educationJson.optDouble("Latitude", 0);
        longitude = educationJson.optDouble("Longitude", 0);
    }

    /**
     * Parse a list of clinic locations from result of server request.
     *
     * @param clinicLocationsJson The result of server request
     * @return A list of clinic locations
     */
    public static List<ClinicLocation> parseClinicLocations(JSONArray clinicLocationsJson) {
        List<ClinicLocation> clinicLocations = new ArrayList<>();
        for (int i = 0; i < clinicLocationsJson.length(); i++) {
            // Entries that are not JSON objects are skipped, and an empty array gives an empty
            // list.
            JSONObject educationJson = clinicLocationsJson.optJSONObject(i);
            if (educationJson != null) {
                ClinicLocation clinicLocation = new ClinicLocation(educationJson);
                clinicLocations.add(clinicLocation);
            }
        }

        return clinicLocations;
    }

    /**
     * Gets the street address followed by the non-empty city, postal code, state and country.
     *
     * @return the full address
     */
    public String getFullAddress() {

        // Example: address "12 Main St", city "Springfield", empty postal code, state "IL" and
        // country "US" give "12 Main St, Springfield, IL, US".
        String fullAddress = address;

        fullAddress = !TextUtils.isEmpty(cityName) ? fullAddress + ", " + cityName : fullAddress;
        fullAddress = !TextUtils.isEmpty(postalCode) ? fullAddress + ", " + postalCode : fullAddress;
        fullAddress = !TextUtils.isEmpty(stateName) ? fullAddress + ", " + stateName : fullAddress;
        fullAddress = !TextUtils.isEmpty(countryName) ? fullAddress + ", " + countryName : fullAddress;

        // The result is null only when the address is null and every other part is empty, and that
        // case becomes "".
        return fullAddress == null ? "" : fullAddress;
    }

    @Override
    public String getDisplayTitle() {

        // The title is the street address, plus the postal code when one is present, for example
        // "12 Main St, 62701".
        String title = address;

        title = !TextUtils.isEmpty(postalCode) ? title + ", " + postalCode : title;

        return title == null ? "" : title;
    }

    @Override
    public String getDisplayDetail() {

        String detail = cityName;

        // The nested ternaries avoid a leading separator: an empty city with state "IL" and
        // country "US" gives "IL, US".
        detail = !TextUtils.isEmpty(stateName) ? TextUtils.isEmpty(detail) ? stateName : detail + ", " + stateName : detail;
        detail = !TextUtils.isEmpty(countryName) ? TextUtils.isEmpty(detail) ? countryName : detail + ", " + countryName : detail;

        return detail == null ? "" : detail;
    }

    @Override
    public String getDisplayDuration() {

        String duration = startTimeFormatted;

        // Formatted times of "9:00" and "17:00" give "9:00 - 17:00". An empty end time leaves the
        // start time on its own.
        duration = !TextUtils.isEmpty(endTimeFormatted) ? duration + " - " + endTimeFormatted : duration;

        return duration == null ? "" : duration;
    }

    public String getId() {
        // A null id reads as "1".
        return id == null ? "1" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return postalCode == null ? "" : postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName == null ? "" : stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCountryName() {
        return countryName == null ? "" : countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeFormatted() {
        return startTimeFormatted;
    }

    public void setStartTimeFormatted(String startTimeFormatted) {
        this.startTimeFormatted = startTimeFormatted;
    }

    public String getEndTimeFormatted() {
        return endTimeFormatted;
    }

    public void setEndTimeFormatted(String endTimeFormatted) {
        this.endTimeFormatted = endTimeFormatted;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
