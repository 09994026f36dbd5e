/*
 * Runs an auto-complete field that fetches suggestions as the user types. SuggestionEditTextType
 * picks the source: a drug lookup service, a lab test service or the Places autocomplete API. A
 * non-empty edit that is not the untouched text of a picked suggestion starts a load, and a
 * successful load feeds setSuggestionListItems, which hides the spinner, fills the adapter and
 * opens the drop-down. Picking an item stores it, writes its text into the field and informs the
 * listener found in onAttach. Type, hint, list and list type are mirrored into the arguments so
 * onCreate can restore them.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.models.BaseApiiResponse;
import com.jalvitec.app.common.models.GeneralSuggestionItem;
import com.jalvitec.app.common.models.LabTest;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.drugsApiResponse.DrugsMainResponse;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.DrugBankWebServicesHandler;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.GenericUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class FragmentGenericSuggestionDropDownEditText extends Fragment {

    /**
     * These are the argument keys. newInstance writes only the type and hint; saveDataToBundle
     * later adds the list and list type and rewrites the hint.
     */
    public static final String SUGGESTION_EDIT_TEXT_TYPE = "suggestion_edit_text_type";
    public static final String SUGGESTION_LIST_ITEM = "suggestion_list_item";
    public static final String SUGGESTION_TYPE = "suggestion_type";
    private static final String EDITTEXT_HINT = "editText_hint";


    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoadingIndicatorView;

    @BindView(R.id.edittext)
    AutoCompleteTextView etSuggestion;

    /**
     * These are the items the adapter currently shows. The click listener indexes into this list,
     * so it must be the same list handed to the adapter.
     */
    ArrayList<? extends SuggestionListItem> suggestionListItems;
    int suggestionType;
    SuggestionEditTextType suggestionEditTextType;
    int selectedSuggestionIndex;
    private GenericDropDownAdapter etSuggestionAdapter;
    /**
     * Holds the length of the picked suggestion's text. afterTextChanged compares the field's
     * length with it to tell whether the user has edited the field since picking.
     */
    private int selecteSuggestionLength;
    private SuggestionListItem selectedSuggestion;
    private String editTextHint;
    FragmentSuggestionDialog.FragmentSuggestionDialogListener onParentListItemClickListener;
    private PlacesClient placesClient;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener wins over the activity. If neither
        // implements it, picks are still stored but nobody is told.
        if (getParentFragment() instanceof FragmentSuggestionDialog.FragmentSuggestionDialogListener) {
            onParentListItemClickListener = (FragmentSuggestionDialog.FragmentSuggestionDialogListener) getParentFragment();
        } else if (getActivity() instanceof FragmentSuggestionDialog.FragmentSuggestionDialogListener) {
            onParentListItemClickListener = (FragmentSuggestionDialog.FragmentSuggestionDialogListener) getActivity();
        }
    }

    public static FragmentGenericSuggestionDropDownEditText newInstance(SuggestionEditTextType suggestionEditTextType,
                                                                        String editTextHint) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SUGGESTION_EDIT_TEXT_TYPE, suggestionEditTextType);
        bundle.putString(EDITTEXT_HINT, editTextHint);
        FragmentGenericSuggestionDropDownEditText fragmentGenericSuggestionDropDownEditText =
                new FragmentGenericSuggestionDropDownEditText();
        fragmentGenericSuggestionDropDownEditText.setArguments(bundle);
        return fragmentGenericSuggestionDropDownEditText;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent keys read back as null, or 0 for suggestionType. A bundle from newInstance
        // therefore restores no list and list type 0.
        if (getArguments() != null) {
            suggestionListItems = (ArrayList<? extends SuggestionListItem>) getArguments()
                    .getSerializable(SUGGESTION_LIST_ITEM);
            suggestionEditTextType = (SuggestionEditTextType) getArguments()
                    .getSerializable(SUGGESTION_EDIT_TEXT_TYPE);
            suggestionType = getArguments().getInt(SUGGESTION_TYPE);
            editTextHint = getArguments().getString(EDITTEXT_HINT);
        }
    }

    public void setEditTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
        // This touches etSuggestion, so it can only be called after onCreateView has bound the
        // views.
        etSuggestion.setHint(editTextHint);
        saveDataToBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_generic_drop_down_edittext, container, false);
        ButterKnife.bind(this, view);
        setDropDownAdapter();
        // Reapplies the stored hint and type to the freshly bound view. For Places,
        // setSuggestionEditTextType also creates the client that loadPlaces needs.
        if (getArguments() != null) {
            setEditTextHint(editTextHint);
            setSuggestionEditTextType(suggestionEditTextType);
        }
        return view;
    }

    private void setDropDownAdapter() {
        etSuggestionAdapter = new GenericDropDownAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line,
                new ArrayList(), onSuggestionItemClickListener, 0);
        etSuggestionAdapter.setNotifyOnChange(true);
        // A threshold of 1 lets the drop-down appear after a single typed character.
        etSuggestion.setThreshold(1);
        etSuggestion.setAdapter(etSuggestionAdapter);
        etSuggestion.addTextChangedListener(etNameTextWatcher);
    }

    public void setSuggestionType(int suggestionType) {
        this.suggestionType = suggestionType;
        saveDataToBundle();
    }

    private void saveDataToBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) bundle = new Bundle();
        bundle.putSerializable(SUGGESTION_LIST_ITEM, suggestionListItems);
        bundle.putInt(SUGGESTION_TYPE, suggestionType);
        bundle.putString(EDITTEXT_HINT, editTextHint);
        // The existing arguments bundle is changed in place. A new bundle is attached only when
        // the fragment had none.
        if (getArguments() == null) setArguments(bundle);
    }

    public void setSuggestionListItems(ArrayList<? extends SuggestionListItem> suggestionListItems,
                                       int suggestionType) {
        // Every successful load ends here. It hides the spinner, saves the list so the click
        // listener can index into it, and shows the results.
        hideLoadingIndicator();
        this.suggestionListItems = suggestionListItems;
        this.suggestionType = suggestionType;
        saveDataToBundle();
        etSuggestionAdapter.setSuggestions(suggestionListItems);
        etSuggestion.showDropDown();
    }

    private void hideLoadingIndicator() {
        avLoadingIndicatorView.setVisibility(View.INVISIBLE);
    }

    public void setSuggestionEditTextType(SuggestionEditTextType suggestionEditTextType) {
        Bundle bundle = getArguments();
        if (bundle == null) bundle = new Bundle();
        // Places needs a client before any load; the other types need no setup here.
        if (suggestionEditTextType.equals(SuggestionEditTextType.Places)) {
            initPlaces();
        }
        bundle.putSerializable(SUGGESTION_EDIT_TEXT_TYPE, suggestionEditTextType);
        // The type is also written to the arguments so onCreate restores it after recreation.
        setArguments(bundle);
        this.suggestionEditTextType = suggestionEditTextType;
    }

    private void initPlaces() {
        // Define a variable to hold the Places API key.
        String apiKey = getString(R.string.google_places_api_key);

        // Places initialisation is process-wide and runs only once, but each fragment still
        // creates its own client.
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), apiKey);
        }
        placesClient = Places.createClient(getActivity());
    }

    private void loadSuggestionsForSuggestionType() {
        // The spinner is shown before the switch, and the loaders hide it again on failure or when
        // a list arrives.
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        switch (suggestionEditTextType) {
            case MedicationsByDrugPlusApi:
                loadMedciationsByDrugPlusApi
                        (etSuggestion.getText().toString());
                break;
            case LabTests:
                try {
                    loadLabTests(etSuggestion.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Places:
                loadPlaces(etSuggestion.getText().toString());
                break;
        }
    }

    private void loadPlaces(String searchedText) {
        // A new session token is made for every request, not reused across keystrokes.
        AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();

        // Create a RectangularBounds object.
        RectangularBounds.newInstance(
                new LatLng(-33.880490, 151.184363),
                new LatLng(-33.858754, 151.229596));
// Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(sessionToken)
                .setQuery(searchedText)
                .build();

        placesClient.findAutocompletePredictions(request).addOnSuccessListener((response) -> {
            StringBuilder stringBuilder = new StringBuilder();
            ArrayList<GeneralSuggestionItem> generalSuggestionItems = new ArrayList<>();
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                generalSuggestionItems.add(new GeneralSuggestionItem(prediction.getFullText(null).toString()
                        , prediction.getPlaceId()));
                stringBuilder.append(" ");
                stringBuilder.append(prediction.getFullText(null) + "\n");
                Log.i("tag", prediction.getPlaceId());
                Log.i("tag", prediction.getPrimaryText(null).toString());
            }
            // -1 is the list type for place results, while the drug and lab test loaders pass 0.
            setSuggestionListItems(generalSuggestionItems, -1);
        }).addOnFailureListener((exception) -> {
            hideLoadingIndicator();
            // Only an ApiException is logged, with its status code; the spinner is hidden for any
            // failure.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                Log.e("tag", "Place not found: " + apiException.getStatusCode());
            }
        });
    }

    private void loadMedciationsByDrugPlusApi(String searchText) {
        DrugBankWebServicesHandler.instance.getDrugsFromDrugBank(searchText,
                new CustomCallback<DrugsMainResponse>() {
            @Override
            public void onSuccess(DrugsMainResponse response) throws Exception {
                // A null response leaves the current list and spinner as they are.
                if (response != null) {
                    setSuggestionListItems(response.getProducts(), 0);
                }
            }

            @Override
            public void onFailure(boolean completed, DrugsMainResponse response, Exception ex) {
                hideLoadingIndicator();
            }
        });

    }

    private void loadLabTests(String searchText) {
        WebServicesHandler.instance.getLabTests(searchText,
                new CustomCallback<BaseApiiResponse<ArrayList<LabTest>>>() {
            @Override
            public void onSuccess(BaseApiiResponse<ArrayList<LabTest>> response) throws Exception {
                // Both the wrapper and its result list must be non-null before the suggestions are
                // replaced.
                if (response != null && response.getResult() != null) {
                    setSuggestionListItems(response.getResult(), 0);
                }
            }

            @Override
            public void onFailure(boolean completed, BaseApiiResponse<ArrayList<LabTest>> response,
                                  Exception ex) {
                hideLoadingIndicator();
            }
        });

    }

    private OnListItemClickListener onSuggestionItemClickListener = new OnListItemClickListener() {
        @Override
        public void onListItemClicked(int index) {
            selectedSuggestionIndex = index;
            // suggestionSelected and the length are set before setText, so the text change that
            // setText fires does not search again. Example: picking a 7-letter name stores 7. The
            // change event sees length 7, keeps the selection and sends no request. Typing one
            // more letter makes the length 8, which clears the selection and loads again.
            suggestionSelected = true;
            selectedSuggestion = suggestionListItems.get(index);
            selecteSuggestionLength = selectedSuggestion.getSuggestionText().length();
            etSuggestion.setText(selectedSuggestion.getSuggestionText());
            if (onParentListItemClickListener != null) {
                onParentListItemClickListener.onSuggestionSelected(index, selectedSuggestion);
            }
            etSuggestion.dismissDropDown();
            // Hides the keyboard after a pick, using the fragment's root view.
            GenericUtils.hideKeyboard(getActivity(), getView());
        }
    };
    boolean suggestionSelected;
    private boolean hideSuggestionDropDown = false;

    TextWatcher etNameTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // setValueToEditText sets this flag. The next text change is skipped entirely, so text
            // written by code neither searches nor leaves the drop-down open, and the flag resets
            // after that one change.
            if (hideSuggestionDropDown) {
                hideSuggestionDropDown = false;
                etSuggestion.dismissDropDown();
                return;
            }
            // A selection lasts only while the field's length matches the picked text. Once it is
            // dropped, selectedSuggestion is cleared too.
            if (suggestionSelected
                    && etSuggestion.getText().toString().length() != selecteSuggestionLength)
                suggestionSelected = false;
            if (!suggestionSelected)
                selectedSuggestion = null;
            // Empty text never starts a load.
            if (!etSuggestion.getText().toString().isEmpty() && !suggestionSelected) {
                loadSuggestionsForSuggestionType();
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

    };

    /**
     * This is null until an item is picked, and null again once the field is edited away from it.
     */
    public SuggestionListItem getSelectedSuggestion() {
        return selectedSuggestion;
    }

    /**
     * Keeps the last picked index even after the selection has been cleared.
     */
    public int getSelectedSuggestionIndex() {
        return selectedSuggestionIndex;
    }

    public String getSuggestionText() {
        return etSuggestion.getText().toString();
    }

    public void setValueToEditText(String itemName) {
        // The flag must be set before setText, because setText runs afterTextChanged right away,
        // and that call uses up the flag and clears it.
        hideSuggestionDropDown = true;
        etSuggestion.setText(itemName);
    }

    public enum SuggestionEditTextType {
        MedicationsByDrugPlusApi, LabTests, Places
    }

    public AutoCompleteTextView getEtSuggestion() {
        return etSuggestion;
    }
}
