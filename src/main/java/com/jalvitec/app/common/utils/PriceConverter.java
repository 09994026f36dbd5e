package com.jalvitec.app.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalvitec.app.application.ApplicationManager;

import java.util.Locale;

/**
 * Price labels for subscription plans. Plans are priced in US dollars; the naira plan (id 31) is
 * labelled by its callers and is only offered when isNigeria() is true.
 */
public class PriceConverter {

    private static final String NIGERIA = "ng";

    /** A whole-dollar plan price as shown on screen, e.g. 49 gives "$49". */
    public static String getConvertedPrice(int price) {
        // The number is not converted or formatted: 49 gives "$49" and -5 gives "$-5".
        return "$" + price;
    }

    /**
     * Whether the user is in Nigeria: the SIM's country, else the mobile network's country, else
     * the device locale's country is "NG".
     */
    public static boolean isNigeria() {
        String country = null;
        Context context = ApplicationManager.getContext();
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                // Empty when there is no SIM or it is not ready. The network country is empty
                // without mobile service. TelephonyManager returns lower-case codes, which is why
                // the comparison ignores case.
                country = telephony.getSimCountryIso();
                if (country == null || country.isEmpty()) country = telephony.getNetworkCountryIso();
            }
        }
        // The locale reflects the user's region setting, not where the device is.
        if (country == null || country.isEmpty()) country = Locale.getDefault().getCountry();
        return NIGERIA.equalsIgnoreCase(country);
    }
}
