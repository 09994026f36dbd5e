package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.models.SuggestionListItem;

import java.util.ArrayList;

/**
 * Drop-down of a suggestion text field. It shows the suggestions as they are given (the server has
 * already matched them to the text, so nothing is filtered here) and reports a tapped row by its
 * position.
 */
public class GenericDropDownAdapter extends ArrayAdapter<SuggestionListItem> {

    private final int resource;
    private final OnListItemClickListener onListItemClickListener;
    /**
     * Rows come only from this list. The super constructor gets no objects, so getCount and
     * getItem read this list instead.
     */
    private final ArrayList<SuggestionListItem> suggestions = new ArrayList<>();
    /**
     * Whatever the constraint, every suggestion is returned. No matching is done here.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is this same list, so a refresh is all that is needed.
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((SuggestionListItem) resultValue).getSuggestionText();
        }
    };

    /**
     * @param resource a row layout whose root or android.R.id.text1 is a TextView
     * @param type     the kind of suggestions; only kept with them
     */
    public GenericDropDownAdapter(Context context, int resource, ArrayList items,
                                  OnListItemClickListener onListItemClickListener, int type) {
        // The adapter's own storage stays empty. The overrides below supply the count and the
        // items.
        super(context, resource);
        this.resource = resource;
        this.onListItemClickListener = onListItemClickListener;
        // items must hold only SuggestionListItem. The raw type lets other elements in, and those
        // fail when their row is drawn.
        setSuggestions(items);
    }

    public void setSuggestions(ArrayList<? extends SuggestionListItem> items) {
        suggestions.clear();
        // null clears the drop-down.
        if (items != null) suggestions.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public SuggestionListItem getItem(int position) {
        return suggestions.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // Any other layout has no text view to fill, and the next line throws.
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        text.setText(getItem(position).getSuggestionText());
        // Set again on every bind because convertView is reused, so the position always matches
        // the row. The listener must be non-null.
        view.setOnClickListener(v -> onListItemClickListener.onListItemClicked(position));
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }
}
