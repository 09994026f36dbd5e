/*
 * One KNoFilter instance is created per adapter and returned by every getFilter call; it ignores
 * the typed text and hands back the list given to the constructor, then notifies the adapter.
 */
package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import java.util.List;

/*
 * ArrayAdapter whose filter always returns all items unfiltered.
 */
public class NoFilterAdapter<T> extends ArrayAdapter<T> {

    private android.widget.Filter filter = new KNoFilter();
    /**
     * The same list object the superclass displays, so its current size is what performFiltering
     * reports.
     */
    public List<T> items;

    public NoFilterAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
        Log.v("Jordan","Adapter created "+filter);
        items=objects;

    }

    @NonNull
    @Override
    public android.widget.Filter getFilter() {
        return filter;
    }

    private class KNoFilter extends android.widget.Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = items;
            results.count = items.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The results are not read; notifying is enough because the adapter's own data never
            // changed.
            notifyDataSetChanged();
        }
    }
}
