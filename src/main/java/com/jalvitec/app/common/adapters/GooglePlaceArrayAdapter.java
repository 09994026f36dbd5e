/*
 * Feeds place-autocomplete suggestions to a list view such as an AutoCompleteTextView. Android
 * runs the filter's performFiltering on a worker thread, where getPredictions blocks for up to 60
 * seconds waiting for the Places GeoDataApi and then copies each prediction's place id and full
 * text into a GooglePlaceAutoComplete. publishResults stores that list in mResultList, which
 * getCount and getItem read. A connected GoogleApiClient must be handed over through
 * setGoogleApiClient first; without one every query logs an error and yields no results.
 */
package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.jalvitec.app.common.models.GooglePlaceAutoComplete;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class GooglePlaceArrayAdapter extends ArrayAdapter<GooglePlaceAutoComplete> implements Filterable {
    private static final String TAG = "PlaceArrayAdapter";
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    private ArrayList<GooglePlaceAutoComplete> mResultList;

    public GooglePlaceArrayAdapter(Context context, int resId,
                              LatLngBounds bounds,
                              AutocompleteFilter filter) {
        super(context, resId);
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    /**
     * The client is kept only if it is connected at the time of this call; a client that connects
     * later has to be set again.
     */
    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            mGoogleApiClient = null;
        } else {
            mGoogleApiClient = googleApiClient;
        }
    }

    @Override
    public int getCount() {
        // Treated as empty until the first filtering has assigned mResultList, and also after a
        // failed query sets it to null.
        return mResultList == null ? 0 : mResultList.size();
    }

    /**
     * Valid only for positions below getCount(); it reads mResultList directly.
     */
    @Override
    public GooglePlaceAutoComplete getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Returns an filter that filters the results to only include place
     * predictions from the geo autocomplete API
     */
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // A null constraint yields empty results with count 0.
                if (constraint != null) {
                    ArrayList<GooglePlaceAutoComplete> resultList = getPredictions(constraint);
                    // A failed or unconnected query returns null, leaving values null and count 0.
                    if (resultList != null) {
                        results.values = resultList;
                        results.count = resultList.size();
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // For a non-null constraint the list is replaced, even with null when the query
                // failed.
                if (constraint != null && results != null) {
                    mResultList = (ArrayList<GooglePlaceAutoComplete>) results.values;
                }
                // With no results, notifyDataSetInvalidated tells the attached view the data set
                // is no longer valid rather than merely changed.
                if (results != null && results.count > 0)
                    notifyDataSetChanged();
                else
                    notifyDataSetInvalidated();
            }
        };
        return filter;
    }

    /**
     * Fetches a list of place prediction, using the autocomplete service. Here the
     * results are returned for filter purpose.
     */
    private ArrayList<GooglePlaceAutoComplete> getPredictions(CharSequence constraint) {
        if (mGoogleApiClient != null) {
            Log.i(TAG, "Executing autocomplete query for: " + constraint);
            // The search is limited by mBounds and mPlaceFilter, both fixed by the constructor.
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                                    mBounds, mPlaceFilter);
            // Wait for predictions, set the timeout.
            AutocompletePredictionBuffer autocompletePredictions = results
                    .await(60, TimeUnit.SECONDS);
            // await returns after at most 60 seconds; the buffer's status tells whether the query
            // succeeded.
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                Toast.makeText(getContext(), "Error: " + status.toString(),
                        Toast.LENGTH_SHORT).show();
                Log.e(TAG, "Error getting place predictions: " + status.toString());
                // The buffer is released on the failure path here and on the success path after
                // its predictions are copied.
                autocompletePredictions.release();
                return null;
            }

            Log.i(TAG, "Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");
            Iterator<AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // Capacity matches the prediction count so the list does not grow while copying.
            ArrayList<GooglePlaceAutoComplete> resultList = new ArrayList<GooglePlaceAutoComplete>(autocompletePredictions
                    .getCount());
            while (iterator.hasNext()) {
                AutocompletePrediction prediction = iterator.next();
                // getFullText(null) passes no character style, so the text carries no highlighting
                // spans.
                resultList.add(new GooglePlaceAutoComplete(prediction.getPlaceId(), prediction
                        .getFullText(null)));
            }
            // Buffer release
            autocompletePredictions.release();
            return resultList;
        }
        // Reached when setGoogleApiClient was never called or was given a null or disconnected
        // client.
        Log.e(TAG, "Google API client is not connected.");
        return null;
    }
}
