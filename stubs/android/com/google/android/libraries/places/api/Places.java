// Stand-in for the Places SDK (com.google.android.libraries.places), for running the app where it can't be had.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;

/**
 * Entry point of the Places SDK. Google's place service can't be reached here; the clients know
 * the places of LocalPlace: autocomplete gives those whose text holds the query, and fetching a
 * place by id gives it or fails with an ApiException (not found).
 */
public final class Places {
    private static final int NOT_FOUND = 9011;
    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (context == null) throw new NullPointerException("context");
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("API key must not be empty");
        Places.apiKey = apiKey;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (context == null) throw new NullPointerException("context");
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new LocalPlacesClient();
    }

    private static final class LocalPlacesClient implements PlacesClient {
        /**
         * Only the query counts here; the Places SDK also limits the results by the request's type
         * filter.
         */
        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            return Tasks.forResult(new FindAutocompletePredictionsResponse(
                    new ArrayList<AutocompletePrediction>(LocalPlace.matching(request.getQuery()))));
        }

        /**
         * The whole place is handed back; the Places SDK leaves fields that were not requested
         * null.
         */
        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            LocalPlace place = LocalPlace.byId(request.getPlaceId());
            if (place != null) return Tasks.forResult(FetchPlaceResponse.newInstance(place));
            return Tasks.forException(new ApiException(
                    new Status(NOT_FOUND, "No place with id " + request.getPlaceId())));
        }
    }
}
