package com.jalvitec.app.common.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A country with its phone code, as the phone-code lists of the start-up calls give it.
 */
public class Country implements SuggestionListItem {
    /**
     * countryId is public and the other fields package-private. Gson fills all three from the
     * reply, and nothing here sets them otherwise.
     */
    @SerializedName("CountryId") public int countryId;
    @SerializedName("CountryName") String countryName;
    @SerializedName("PhoneCode") String phoneCode;

    public String getCountryName() {
        return countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    @Override
    public String getSuggestionText() {
        // Example: countryName "Kenya" and phoneCode "254" give "Kenya (254)". A null field prints
        // as "null".
        return countryName + " (" + phoneCode + ")";
    }

    /** Spinners show the name. */
    @Override
    public String toString() {
        return countryName;
    }

    public static ArrayList<SuggestionListItem> getSuggestions(ArrayList<Country> countries) {
        return new ArrayList<SuggestionListItem>(countries);
    }
}
