// Stand-in for the legacy Places API (com.google.android.gms.location.places), for running the app where it can't be had.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public interface AutocompletePrediction {
    String getPlaceId();

    CharSequence getFullText(CharacterStyle matchStyle);
}
