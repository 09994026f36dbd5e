// Stand-in for the legacy Places API (com.google.android.gms.location.places), for running the app where it can't be had.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.LocalPlace;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Google's place service can't be reached here; this one knows the places of LocalPlace:
 * autocomplete gives those whose text holds the query, and a lookup by id gives the place or
 * fails with a not-found status.
 */
public final class GeoDataApi {
    private static final int NOT_FOUND = 9011;

    GeoDataApi() {
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        // Bounds and filter are ignored, unlike Places, which biases by bounds and filters
        // results.
        return new PendingResult<>(new AutocompletePredictionBuffer(Status.SUCCESS,
                new ArrayList<AutocompletePrediction>(LocalPlace.matching(query))));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        LocalPlace place = LocalPlace.byId(placeId);
        return new PendingResult<>(place != null ? new PlaceBuffer(Status.SUCCESS, Collections.<Place>singletonList(place))
                : new PlaceBuffer(new Status(NOT_FOUND, "No place with id " + placeId), Collections.<Place>emptyList()));
    }
}
