// Stand-in for the Places SDK (com.google.android.libraries.places), for running the app where it can't be had.
package com.google.android.libraries.places.api.model;

import android.text.style.CharacterStyle;

public interface AutocompletePrediction {
    String getPlaceId();

    CharSequence getFullText(CharacterStyle matchStyle);

    CharSequence getPrimaryText(CharacterStyle matchStyle);
}
