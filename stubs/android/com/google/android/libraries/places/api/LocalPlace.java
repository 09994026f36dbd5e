// Stand-in for Google's place service, behind both Places stand-ins (com.google.android.libraries.places and
// com.google.android.gms.location.places), for running the app where it can't be had.
package com.google.android.libraries.places.api;

import android.text.style.CharacterStyle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A place the service knows, from places.json beside this class (id, name, address, position): a
 * prediction and a place of both Places APIs. The full text of its prediction is "name, address".
 */
public final class LocalPlace implements AutocompletePrediction, Place,
        com.google.android.gms.location.places.AutocompletePrediction, com.google.android.gms.location.places.Place {
    private static List<LocalPlace> places;

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    private LocalPlace(JSONObject json) throws JSONException {
        id = json.getString("id");
        name = json.getString("name");
        address = json.getString("address");
        latLng = new LatLng(json.getDouble("latitude"), json.getDouble("longitude"));
    }

    /** The places whose full text holds the typed text, ignoring case. */
    public static List<LocalPlace> matching(String query) {
        List<LocalPlace> found = new ArrayList<>();
        String typed = query.trim().toLowerCase(Locale.ROOT);
        for (LocalPlace place : places()) {
            if (place.getFullText(null).toString().toLowerCase(Locale.ROOT).contains(typed)) found.add(place);
        }
        return found;
    }

    /** The place with this id, or null. */
    public static LocalPlace byId(String id) {
        for (LocalPlace place : places()) {
            if (place.id.equals(id)) return place;
        }
        return null;
    }

    private static synchronized List<LocalPlace> places() {
        if (places == null) {
            try (InputStream in = LocalPlace.class.getResourceAsStream("places.json")) {
                JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                places = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) places.add(new LocalPlace(list.getJSONObject(i)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("The Places stand-in can't read places.json", e);
            }
        }
        return places;
    }

    @Override
    public String getPlaceId() {
        return id;
    }

    /**
     * The match style is ignored, so nothing in the text is styled; the Places SDK applies it to
     * the parts that match the query.
     */
    @Override
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return name + ", " + address;
    }

    @Override
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return name;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }
}
