package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jalvitec.app.doctor.models.StaticData;

import java.util.List;

/**
 * A spinner of static list entries (specialities ...) showing their titles in the given item
 * layout, whose root is a TextView. An item's id is the entry's id, so getSelectedItemId() gives
 * the chosen entry's id.
 */
public class CustomArrayAdapter extends ArrayAdapter<StaticData> {

    public CustomArrayAdapter(Context context, int resource, List<StaticData> items) {
        super(context, resource, items);
        // The open list uses the same item layout as the closed spinner.
        setDropDownViewResource(resource);
    }

    /** The entry's numeric id; -1 for an id that isn't a number. */
    @Override
    public long getItemId(int position) {
        try {
            // An id of "12" gives 12; a null, empty or non-numeric id gives -1.
            return Long.parseLong(getItem(position).getId());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
