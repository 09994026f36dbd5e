/*
 * Keeps two lists: the full set of items given at construction and the subset shown, which
 * getCount and getItem read in place of ArrayAdapter's own store. The filter refills the shown
 * subset, and afterTextChanged starts it only while the view has focus and the text is at least as
 * long as the view's threshold.
 */
package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for an AutoCompleteTextView from a fixed list: every item that contains the typed
 * text, ignoring case. Added as the view's TextWatcher too, it filters as the user types.
 */
public class CustomAutoCompleteAdapter extends ArrayAdapter<String> implements TextWatcher {

    private final List<String> allItems;
    private final List<String> shownItems = new ArrayList<>();
    private final AutoCompleteTextView autoCompleteTextView;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> matches = new ArrayList<>();
            // A null constraint yields no matches, which empties the list.
            if (constraint != null) {
                // Typed text is trimmed, so "  card" matches "Cardiology"; a blank entry trims to
                // "", which every item contains, so all items show.
                String typed = constraint.toString().trim().toLowerCase(Locale.getDefault());
                for (String item : allItems) {
                    if (item.toLowerCase(Locale.getDefault()).contains(typed)) matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after Filter has done the matching in the background, so the
            // shown list changes only here.
            shownItems.clear();
            if (results.values != null) shownItems.addAll((List<String>) results.values);
            notifyDataSetChanged();
        }
    };

    public CustomAutoCompleteAdapter(Context context, int resource, AutoCompleteTextView autoCompleteTextView, ArrayList<String> items) {
        // No items are passed to the superclass; its own store stays empty, and the overrides
        // below serve shownItems instead.
        super(context, resource);
        this.autoCompleteTextView = autoCompleteTextView;
        this.allItems = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public String getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only typing counts; text set by the screen (e.g. an edited record) opens no list.
        if (autoCompleteTextView.hasFocus() && s.length() >= autoCompleteTextView.getThreshold()) {
            filter.filter(s);
        }
    }
}
