package com.jalvitec.app.common.listeners;

/**
 * Receives the address of the point tapped on a map, as "address-city-state".
 */
public interface OnLocationFromMap {

    /**
     * The parts are joined by '-', so a part that itself contains '-' makes splitting ambiguous.
     */
    void onLocationTapped(String address);
}
