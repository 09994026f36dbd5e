// Stand-in for the SmartMaterialSpinner library (com.chivorn.smartmaterialspinner), for running the app where it can't be had.
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/** A Spinner whose rows are given as a list of items, each shown by its toString(). */
public class SmartMaterialSpinner extends Spinner {
    public SmartMaterialSpinner(Context context) {
        super(context);
    }

    /** Used by the layout inflater. */
    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the rows with the given items. */
    public void setItem(List<?> items) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, new ArrayList<Object>(items));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }
}
