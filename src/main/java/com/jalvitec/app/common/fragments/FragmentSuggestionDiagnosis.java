/*
 * Shows a searchable list of diagnosis suggestions read from the arguments, with the chosen ones
 * as a horizontal chip row. shownSuggestions mirrors the rows now listed, so a tapped row maps
 * back to its item, and filter rebuilds it together with the adapter. Tapping a row marks its item
 * selected and adds a chip. A chip tap comes back through onItemSelected and unmarks its item.
 * Selection is stored on the items themselves, so Done hands the same list back to the listener.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.DiagnosisrecyclerAdapter;
import com.jalvitec.app.common.listeners.DiagnosisRecyclerItemSelectedListener;
import com.jalvitec.app.common.models.Contacts;
import com.jalvitec.app.common.models.MultiSelectionSuggestionListItem;
import com.jalvitec.app.common.models.SuggestionListItem;

import java.util.ArrayList;

/**
 * Dialog for choosing diagnoses: a searchable list of suggestions, the chosen ones shown as chips
 * above it (tapping a chip takes it off again). Done reports the whole list, each item marked
 * selected or not.
 */
public class FragmentSuggestionDiagnosis extends BaseDialogFragment implements DiagnosisRecyclerItemSelectedListener {

    /**
     * Receives the full list, selected and unselected items alike, when Done is tapped; the items
     * are the ones read from the arguments and carry their updated flags.
     */
    public interface FragmentSuggestionDiagnosisListener {
        void onSuggestionsSelected(ArrayList<SuggestionListItem> suggestionListItems);
    }

    private FragmentSuggestionDiagnosisListener fragmentSuggestionDiagnosisListener;
    private ArrayList<SuggestionListItem> suggestions = new ArrayList<>();
    /**
     * Items currently listed, in row order; ListView row positions index into this list, so it
     * must be rebuilt whenever the adapter's texts are.
     */
    private final ArrayList<SuggestionListItem> shownSuggestions = new ArrayList<>();
    /**
     * One chip per selected item; chips are matched to items by reference, so one item never gets
     * two chips.
     */
    private final ArrayList<Contacts> chips = new ArrayList<>();
    private ArrayAdapter<String> suggestionsAdapter;
    private DiagnosisrecyclerAdapter chipsAdapter;

    public FragmentSuggestionDiagnosis() {
    }

    /**
     * Must be set before Done is tapped; with no listener, Done only closes the dialog.
     */
    public void setFragmentSuggestionDiagnosisListener(FragmentSuggestionDiagnosisListener listener) {
        this.fragmentSuggestionDiagnosisListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion_diagnosis, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        EditText etSearch = view.findViewById(R.id.et_search);
        ListView lvSuggestions = view.findViewById(R.id.lv_suggestions);
        RecyclerView rvChips = view.findViewById(R.id.rv_selected_diagnosis);
        Button btnDone = view.findViewById(R.id.btn_done);

        // Keys are shared with FragmentAddEditNote, which builds these arguments; with no
        // arguments the list stays empty and the title unset.
        if (getArguments() != null) {
            ArrayList<SuggestionListItem> items = (ArrayList<SuggestionListItem>) getArguments().getSerializable(FragmentAddEditNote.SUGGESTIONS);
            // A null list keeps the empty default, so filter and the loops below never see null.
            if (items != null) suggestions = items;
            tvTitle.setText(getArguments().getString(FragmentAddEditNote.DIALOG_TITLE));
            etSearch.setVisibility(getArguments().getBoolean(FragmentAddEditNote.HIDE_SEARCH_BAR) ? View.GONE : View.VISIBLE);
        }

        suggestionsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        lvSuggestions.setAdapter(suggestionsAdapter);
        // Runs after the adapter exists because filter fills it; an empty search matches every
        // item with non-null text.
        filter("");
        lvSuggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is a row in the filtered list, hence the lookup in shownSuggestions
                // rather than suggestions.
                SuggestionListItem item = shownSuggestions.get(position);
                // Only ever selects; tapping a row that is already chosen leaves it and its chip
                // as they are.
                setSelected(item, true);
            }
        });

        // Seeds chips from items that arrive already selected, before the adapter is made, so
        // earlier choices show at once; plain SuggestionListItems never start as chips.
        for (SuggestionListItem item : suggestions) {
            if (item instanceof MultiSelectionSuggestionListItem && ((MultiSelectionSuggestionListItem) item).isSelected()) {
                chips.add(new Contacts(item.getSuggestionText(), item));
            }
        }
        chipsAdapter = new DiagnosisrecyclerAdapter(this, chips);
        rvChips.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvChips.setAdapter(chipsAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters on every edit using the whole current text, not only the change.
                filter(s.toString());
            }
        });

        btnDone.setOnClickListener(v -> {
            if (fragmentSuggestionDiagnosisListener != null) {
                // Passes the whole list rather than the chips; the caller reads each item's
                // selected flag.
                fragmentSuggestionDiagnosisListener.onSuggestionsSelected(suggestions);
            }
            dismiss();
        });
        return view;
    }

    /** Shows the suggestions whose text contains the searched text, ignoring case. */
    private void filter(String text) {
        // Cleared together with the adapter below so row positions and shownSuggestions stay
        // aligned; e.g. searching "ast" over Asthma, Fever, Gastritis lists Asthma at row 0 and
        // Gastritis at row 1.
        shownSuggestions.clear();
        ArrayList<String> texts = new ArrayList<>();
        for (SuggestionListItem item : suggestions) {
            // Items with null text are never shown; lower-casing uses the default locale.
            if (item.getSuggestionText() != null && item.getSuggestionText().toLowerCase().contains(text.toLowerCase())) {
                shownSuggestions.add(item);
                texts.add(item.getSuggestionText());
            }
        }
        suggestionsAdapter.clear();
        suggestionsAdapter.addAll(texts);
        suggestionsAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the item's flag if it has one, then adds or removes its chip to match; for plain items
     * only the chip changes.
     */
    private void setSelected(SuggestionListItem item, boolean selected) {
        if (item instanceof MultiSelectionSuggestionListItem) {
            ((MultiSelectionSuggestionListItem) item).setSelected(selected);
        }
        Contacts existing = null;
        for (Contacts chip : chips) {
            // Reference equality, so two items with equal text still count as distinct.
            if (chip.getItem() == item) existing = chip;
        }
        if (selected && existing == null) {
            chips.add(new Contacts(item.getSuggestionText(), item));
        } else if (!selected && existing != null) {
            chips.remove(existing);
        }
        chipsAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the chip adapter when a chip is tapped; the chip's item is deselected and its chip
     * removed.
     */
    @Override
    public void onItemSelected(Contacts contact) {
        setSelected(contact.getItem(), false);
    }
}
