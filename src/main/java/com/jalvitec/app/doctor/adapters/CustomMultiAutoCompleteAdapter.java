/*
 * Supplies auto-complete suggestions for a multi-entry text field from a fixed list of StaticData
 * items. The filter matches each item's value case-insensitively on a background pass.
 * publishResults then swaps in the visible list that getCount and getItem read, so no rows show
 * until a filter pass has run.
 */
package com.jalvitec.app.doctor.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.jalvitec.app.doctor.models.StaticData;

import java.util.ArrayList;
import java.util.List;

public class CustomMultiAutoCompleteAdapter extends ArrayAdapter<StaticData> implements Filterable {

    /**
     * Starts empty, so the adapter reports zero rows until the first filter result arrives.
     */
    private List<StaticData> filteredItems = new ArrayList<>();
    private List<StaticData> allItems;
    private MultiAutoCompleteTextView textView;

    private Filter filter = new CustomFilter();

    public CustomMultiAutoCompleteAdapter(Context context, int textViewResourceId, MultiAutoCompleteTextView textView, List<StaticData> items) {
        super(context, textViewResourceId);
        final LayoutInflater inflater = LayoutInflater.from(context);
        TextView view = (TextView) inflater.inflate(textViewResourceId, null);
        view.setPadding(0, 0, 0, 0);

        this.textView = textView;
        this.allItems = items;
        this.filteredItems = new ArrayList<>();
    }

    @Override
    public StaticData getItem(int i) {
        return filteredItems.get(i);
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A new list is filled here and handed out as the results; the shared list is replaced
            // on the UI thread.
            List<StaticData> filtered = new ArrayList<>();
            Log.e("FILTERRES", filtered.size() + ", " + constraint);
            // A null constraint or a missing source list yields an empty result rather than all
            // items.
            if (allItems != null && constraint != null) {
                for (int i = 0; i < allItems.size(); i++) {
                    // Substring match, ignoring case: the constraint "ab" matches both "Cabin" and
                    // "ABC".
                    if (allItems.get(i).getValue().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filtered.add(allItems.get(i));
                    }
                }

            }
            FilterResults res = new FilterResults();
            res.values = filtered;
            res.count = filtered.size();

            return res;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is replaced as a whole and never changed in place, so the list built during
            // a background pass stays separate from the one the view reads.
            filteredItems = (List<StaticData>) results.values;
            // With zero matches, observers are told the data is invalid instead of merely changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
