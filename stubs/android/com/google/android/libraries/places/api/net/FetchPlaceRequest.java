// Stand-in for the Places SDK (com.google.android.libraries.places), for running the app where it can't be had.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

/** A lookup of one place by id, for the given fields. */
public final class FetchPlaceRequest {
    private final String placeId;
    private final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = placeFields;
    }

    public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
        if (placeId == null || placeId.isEmpty()) throw new IllegalArgumentException("Place ID must not be empty");
        return new FetchPlaceRequest(placeId, new ArrayList<>(placeFields));
    }

    public String getPlaceId() {
        return placeId;
    }
}
