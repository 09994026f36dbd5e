package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalvitec.app.common.models.City;

import java.util.List;

/**
 * A spinner of city names (each item's toString), shown in the given item layout, whose
 * root is a TextView.
 */
public class CustomCitySpinnerAdapter extends ArrayAdapter<City> {

    public CustomCitySpinnerAdapter(Context context, int resource, List<City> items) {
        super(context, resource, items);
        // The open drop-down list uses the same item layout as the closed spinner.
        setDropDownViewResource(resource);
    }
}
