/*
 * Holds one bank account record for a doctor. Gson fills its fields from JSON keys such as
 * AccountTitle, BankName and SwiftCode. The OverviewItem display methods show it as its account
 * title and bank name, with no duration.
 */
package com.jalvitec.app.doctor.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DoctorAccount  extends OverviewItem implements Serializable {

    @SerializedName("AccountTitle")
    private String accountTitle;

    @SerializedName("AccountNumber")
    private String accountNumber;

    @SerializedName("BankName")
    private String bankName;

    @SerializedName("BankAddress")
    private String bankAddress;

    /**
     * Read and written through getIFSCCode and setIFSCCode; no accessor uses the name swiftCode.
     */
    @SerializedName("SwiftCode")
    private String swiftCode;


    @SerializedName("DoctorProfileId")
    private long doctorProfileId;

    @SerializedName("DoctorBankAccountInfoId")
    private long doctorBankAccountInfoId;

    /**
     * Boxed, so it stays null when the IsActive key is absent.
     */
    @SerializedName("IsActive")
    private Boolean isActive;

    /**
     * Read and written through getPANNumber and setPANNumber; no accessor uses the name currency.
     */
    @SerializedName("Currency")
    private String currency;


    public String getAccountTitle() {
        return accountTitle;
    }
    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public long getDoctorBankAccountInfoId() {
        return doctorBankAccountInfoId;
    }

    public void setDoctorBankAccountInfoId(long doctorBankAccountInfoId) {
        this.doctorBankAccountInfoId = doctorBankAccountInfoId;
    }

    public long getDoctorProfileId() {
        return doctorProfileId;
    }

    public void setDoctorProfileId(long doctorProfileId) {
        this.doctorProfileId = doctorProfileId;
    }

    /**
     * Returns the value that Gson reads from the SwiftCode key.
     */
    public String getIFSCCode() {
        return swiftCode;
    }

    public void setIFSCCode(String iFSCCode) {
        this.swiftCode = iFSCCode;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Returns the value that Gson reads from the Currency key.
     */
    public String getPANNumber() {
        return currency;
    }

    public void setPANNumber(String pANNumber) {
        this.currency = pANNumber;
    }
    @Override
    public String getDisplayTitle() {
        return getAccountTitle();
    }

    @Override
    public String getDisplayDetail() {
        return getBankName();
    }

    /**
     * Returns null rather than an empty string, unlike ClinicLocation, so callers must handle null
     * for this item.
     */
    @Override
    public String getDisplayDuration() {
        return null;
    }

}
