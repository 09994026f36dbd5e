/*
 * Holds one licence or certificate from a doctor's profile, including the uploaded file's URL. It
 * is built from the profile JSON or by Gson through the no-argument constructor. For a profile row
 * it gives the type as the title, and the certificate number joined with the state and country as
 * the detail. The issue and expiry dates form the period. The raw ISO dates are what is sent;
 * their display forms are transient and derived once in the JSON constructor.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.utils.GenericUtils;

import org.json.JSONObject;

/**
 * A licence or certificate, with the uploaded file's URL.
 * The JSON keys are the same both ways: Gson writes the @SerializedName keys when the item is
 * sent, and the JSON constructor reads them back from the profile.
 */
public class Certification extends OverviewItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("CertificateNumber")
    private String certificateNumber;
    @SerializedName("Type")
    private String type;
    /**
     * The uploaded file's address, stored and sent as given; nothing here checks it.
     */
    @SerializedName("FileUrl")
    private String fileUrl;
    @SerializedName("IssueDate")
    private String issueDate;
    /** How the date field shows it, e.g. "01 May 2020"; not sent. */
    private transient String issueDateFormatted;
    @SerializedName("ExpiryDate")
    private String expiryDate;
    /** How the date field shows it, e.g. "01 May 2020"; not sent. */
    private transient String expiryDateFormatted;
    @SerializedName("StateId")
    private String stateId;
    @SerializedName("StateName")
    private String stateName;
    @SerializedName("CountryId")
    private String countryId;
    @SerializedName("CountryName")
    private String countryName;

    public Certification() {
    }

    /**
     * Keys missing from the JSON read as "", so the raw fields are non-null after this
     * constructor.
     */
    public Certification(JSONObject json) {
        id = json.optString("Id", "");
        certificateNumber = json.optString("CertificateNumber", "");
        type = json.optString("Type", "");
        fileUrl = json.optString("FileUrl", "");
        issueDate = json.optString("IssueDate", "");
        // Each display date is derived once from its raw date here. Setting a raw date later does
        // not refresh it.
        issueDateFormatted = GenericUtils.getDateFromISOFormat(issueDate);
        expiryDate = json.optString("ExpiryDate", "");
        expiryDateFormatted = GenericUtils.getDateFromISOFormat(expiryDate);
        stateId = json.optString("StateId", "");
        stateName = json.optString("StateName", "");
        countryId = json.optString("CountryId", "");
        countryName = json.optString("CountryName", "");
    }

    @Override
    public String getDisplayTitle() {
        // The certificate's type serves as the row's title.
        return orEmpty(type);
    }

    @Override
    public String getDisplayDetail() {
        // Number "MD-123", state "Lagos", country "Nigeria" gives "MD-123, Lagos, Nigeria"; an
        // unset part is skipped with its comma.
        return joinNonEmpty(certificateNumber, location());
    }

    @Override
    public String getDisplayDuration() {
        // ongoing is always false here, so the end is the expiry date: "01 May 2020" and "01 May
        // 2025" give "01 May 2020 - 01 May 2025".
        return period(issueDateFormatted, expiryDateFormatted, false);
    }

    /** The city, state and country names that are set, e.g. "Lagos, Nigeria". */
    private String location() {
        // Joins only the state and country names, state first.
        return joinNonEmpty(stateName, countryName);
    }

    /**
     * Null and empty parts are dropped, so ("A", null, "B") gives "A, B" and all-empty gives "".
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

    /** "start - end", or "start - Present" while it goes on. */
    private static String period(String start, String end, boolean ongoing) {
        // With ongoing false, a missing end becomes "" and not "Present".
        String to = ongoing ? "Present" : orEmpty(end);
        // Without a start, the end alone is returned: only an expiry of "01 May 2025" gives "01
        // May 2025", and neither date gives "".
        if (orEmpty(start).isEmpty()) return to;
        // With a start but no end, just the start is shown, with no dangling " - ".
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

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getIssueDateFormatted() {
        return issueDateFormatted;
    }

    public void setIssueDateFormatted(String issueDateFormatted) {
        // Transient like the expiry form, so display values set here never reach the server.
        this.issueDateFormatted = issueDateFormatted;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDateFormatted() {
        return expiryDateFormatted;
    }

    public void setExpiryDateFormatted(String expiryDateFormatted) {
        this.expiryDateFormatted = expiryDateFormatted;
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
