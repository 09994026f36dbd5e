package com.jalvitec.app.common.widgets;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalvitec.app.doctor.models.StaticData;

import java.util.List;

/**
 * A spinner of static list entries (specialities ...) showing their titles in the given item
 * layout, whose root is a TextView; its filter matches titles by their start.
 */
public class CustomArrayAdapterFilter extends ArrayAdapter<StaticData> {

    public CustomArrayAdapterFilter(Context context, int resource, List<StaticData> items) {
        super(context, resource, items);
        // Dropdown rows use the same layout as the closed spinner. ArrayAdapter needs that
        // layout's root to be a TextView.
        setDropDownViewResource(resource);
    }
}
