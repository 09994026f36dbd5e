package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalvitec.app.common.models.Country;

import java.util.List;

/**
 * A spinner of country names (each item's toString), shown in the given item layout, whose
 * root is a TextView.
 */
public class CustomCountrySpinnerAdapter extends ArrayAdapter<Country> {

    public CustomCountrySpinnerAdapter(Context context, int resource, List<Country> items) {
        super(context, resource, items);
        // The open drop-down list uses the same item layout as the closed spinner.
        setDropDownViewResource(resource);
    }
}
