/*
 * newInstance packs the title, list, search bar and mode into arguments, and onCreateView reads
 * them back to set up the views. shownPositions maps each visible row to its index in suggestions.
 * filter rebuilds that map, the adapter texts and the rows' check marks together. In single mode a
 * row tap goes to onSuggestionSelected with the original index. In multi mode the tap goes into
 * the item's selected flag, and Done passes the list to onSuggestionsSelected. The listener lives
 * only in a field set by newInstance, not in the arguments.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.MultiSelectionSuggestionListItem;
import com.jalvitec.app.common.models.SuggestionListItem;

import java.util.ArrayList;

/**
 * Dialog for picking from a list of suggestions, with a search field that narrows the list by
 * text. With single selection a tap reports the item and its position in the given list, and
 * closes the dialog. With multiple selection a tap ticks or unticks an item (the tick is kept on
 * the item) and Done reports the whole list.
 */
public class FragmentSuggestionDialog extends BaseDialogFragment {

    /**
     * Argument keys; being private, only newInstance writes them.
     */
    private static final String DIALOG_TITLE = "dialog_title";
    private static final String SUGGESTIONS = "suggestions";
    private static final String HIDE_SEARCH_BAR = "hide_search_bar";
    private static final String MULTI_SELECT = "multi_select";

    /**
     * onSuggestionSelected serves single selection; onSuggestionsSelected, called by Done in multi
     * mode, has an empty default so single-select callers need not implement it.
     */
    public interface FragmentSuggestionDialogListener {
        void onSuggestionSelected(int index, SuggestionListItem suggestionListItem);

        default void onSuggestionsSelected(ArrayList<SuggestionListItem> suggestionListItems) {
        }
    }

    private FragmentSuggestionDialogListener listener;
    private ArrayList<SuggestionListItem> suggestions = new ArrayList<>();
    /** Positions in suggestions of the rows shown, in the order shown. */
    private final ArrayList<Integer> shownPositions = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Kept as a field because filter sets check marks on it and the click handler reads them.
     */
    private ListView lvSuggestions;
    private boolean multiSelect;

    /**
     * The list is copied into a new ArrayList so the Bundle always holds a Serializable ArrayList,
     * even when a list of a subtype is passed; a null list becomes empty. Only the list is new,
     * and the item objects are the caller's.
     */
    public static FragmentSuggestionDialog newInstance(String dialogTitle, ArrayList<? extends SuggestionListItem> suggestions,
                                                       boolean hideSearchBar, boolean multiSelect,
                                                       FragmentSuggestionDialogListener listener) {
        FragmentSuggestionDialog fragment = new FragmentSuggestionDialog();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, dialogTitle);
        args.putSerializable(SUGGESTIONS, suggestions == null ? new ArrayList<SuggestionListItem>() : new ArrayList<SuggestionListItem>(suggestions));
        args.putBoolean(HIDE_SEARCH_BAR, hideSearchBar);
        args.putBoolean(MULTI_SELECT, multiSelect);
        fragment.setArguments(args);
        // Not part of the arguments, so a fragment rebuilt from them has no listener.
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion_dialog, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        EditText etSearch = view.findViewById(R.id.et_search);
        lvSuggestions = view.findViewById(R.id.lv_suggestions);
        Button btnDone = view.findViewById(R.id.btn_done);

        // With no arguments an empty Bundle is read, so every lookup below yields null or false:
        // no title, search shown, single selection.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getSerializable(SUGGESTIONS) != null) {
            suggestions = (ArrayList<SuggestionListItem>) args.getSerializable(SUGGESTIONS);
        }
        multiSelect = args.getBoolean(MULTI_SELECT);
        tvTitle.setText(args.getString(DIALOG_TITLE));
        etSearch.setVisibility(args.getBoolean(HIDE_SEARCH_BAR) ? View.GONE : View.VISIBLE);
        // Done is needed only to finish a multi-selection; single selection closes on the tap
        // itself.
        btnDone.setVisibility(multiSelect ? View.VISIBLE : View.GONE);

        adapter = new ArrayAdapter<>(getActivity(), multiSelect ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, new ArrayList<>());
        // Multiple-choice mode lets the ListView keep a check state per row, which the click
        // handler copies onto the item.
        lvSuggestions.setChoiceMode(multiSelect ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        lvSuggestions.setAdapter(adapter);
        // Must run after the adapter is set, since it fills the adapter and checks rows.
        filter("");

        lvSuggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int row, long id) {
                // row counts only the filtered rows; e.g. with Asthma, Fever, Gastritis filtered
                // by "ast", row 1 is Gastritis, whose position is 2.
                int position = shownPositions.get(row);
                SuggestionListItem item = suggestions.get(position);
                if (multiSelect) {
                    // The ListView has already toggled the row's check before this callback runs,
                    // so its new state is copied to the item; plain items keep no selection.
                    if (item instanceof MultiSelectionSuggestionListItem) {
                        ((MultiSelectionSuggestionListItem) item).setSelected(lvSuggestions.isItemChecked(row));
                    }
                } else {
                    // The index reported is the item's place in the full list, not its visible
                    // row.
                    if (listener != null) listener.onSuggestionSelected(position, item);
                    dismiss();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        btnDone.setOnClickListener(v -> {
            // Each item carries its own selected flag; plain items are passed along too.
            if (listener != null) listener.onSuggestionsSelected(suggestions);
            dismiss();
        });
        return view;
    }

    /** Shows the suggestions whose text contains the searched text, ignoring case. */
    private void filter(String text) {
        // Rows, positions and check marks are rebuilt together because the ListView keeps check
        // states by row number; without re-checking, a mark from an earlier search would stay on
        // whatever item now sits in that row.
        shownPositions.clear();
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < suggestions.size(); i++) {
            String suggestion = suggestions.get(i).getSuggestionText();
            if (suggestion != null && suggestion.toLowerCase().contains(text.toLowerCase())) {
                shownPositions.add(i);
                texts.add(suggestion);
            }
        }
        adapter.clear();
        adapter.addAll(texts);
        adapter.notifyDataSetChanged();
        // Marks come from each item's flag, so choices survive a change of search text; in single
        // mode the choice mode is none and these calls have no effect.
        for (int row = 0; row < shownPositions.size(); row++) {
            SuggestionListItem item = suggestions.get(shownPositions.get(row));
            lvSuggestions.setItemChecked(row, item instanceof MultiSelectionSuggestionListItem
                    && ((MultiSelectionSuggestionListItem) item).isSelected());
        }
    }
}
