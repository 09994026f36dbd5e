package com.jalvitec.app.common.models;

/**
 * One place suggestion of the address search: the place's id and its description, which the
 * suggestion list shows.
 */
public class GooglePlaceAutoComplete {
    private final String placeId;
    private final CharSequence description;

    public GooglePlaceAutoComplete(String placeId, CharSequence description) {
        this.placeId = placeId;
        this.description = description;
    }

    public String getPlaceId() {
        return placeId;
    }

    @Override
    public String toString() {
        // The suggestion list shows this text. A null description shows as "" rather than "null".
        return description == null ? "" : description.toString();
    }
}
