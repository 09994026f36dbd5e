// Stand-in for the legacy Places API (com.google.android.gms.location.places), for running the app where it can't be had.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collections;

/**
 * Google's place service can't be reached here, so this one knows no places: autocomplete
 * succeeds with no predictions, and a lookup by id fails with a not-found status.
 */
public final class GeoDataApi {
    private static final int NOT_FOUND = 9011;

    GeoDataApi() {
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(new AutocompletePredictionBuffer(Status.SUCCESS,
                Collections.<AutocompletePrediction>emptyList()));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
        return new PendingResult<>(new PlaceBuffer(new Status(NOT_FOUND, "No place with id " + placeId),
                Collections.<Place>emptyList()));
    }
}
