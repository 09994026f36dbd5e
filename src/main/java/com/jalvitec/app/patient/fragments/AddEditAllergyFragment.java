/*
 * Provides a form for adding a new allergy record or editing the one selected in SharedData, and
 * saves it through the web service. The allergy read at construction sets the mode: null means
 * add, otherwise edit, and the title, prefill, request and cache update all branch on it. Views
 * are bound in onCreateView and suggestions and prefilled values are set in onViewCreated. The
 * save button runs validateFields and then addEditAllergy, and a successful response updates the
 * shared patient profile in memory.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.CustomAutoCompleteAdapter;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentGenericSuggestionDropDownEditText;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.patient.models.Allergy;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddEditAllergyFragment extends BaseFragment {
    @BindView(R.id.et_allergy_to)
    AutoCompleteTextView etAllergyTo;

    /**
     * Child fragment that supplies the allergen text; it is looked up in onCreateView rather than
     * bound, and its text is what validateFields checks, setData fills and addEditAllergy sends.
     */
    FragmentGenericSuggestionDropDownEditText etMedicines;

    @BindView(R.id.et_reaction)
    AutoCompleteTextView etReaction;

    @BindView(R.id.et_notes)
    EditText etNotes;

    /**
     * Read once when the fragment object is created, so a later change of selection in SharedData
     * is not seen; null selects add mode.
     */
    private Allergy allergy = SharedData.getInstance().getSelectedAllergy();

    public AddEditAllergyFragment() {
    }

    @Override
    public String getTitle() {
        if (allergy == null) {
            return "Add Allergy History";
        } else {
            return "Edit Allergy History";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_allergy, container, false);
        ButterKnife.bind(this, view);

        // The child fragment must already be declared in the inflated layout, because a null
        // lookup result makes the next call throw a NullPointerException.
        etMedicines = (FragmentGenericSuggestionDropDownEditText) getChildFragmentManager()
                .findFragmentById(R.id.fragment_medicines_drop_down);

        etMedicines.setSuggestionEditTextType(FragmentGenericSuggestionDropDownEditText.SuggestionEditTextType.MedicationsByDrugPlusApi);
        etMedicines.setEditTextHint("Allergy To");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // allergies.txt is split on commas, while diseases.txt below is split on newlines. Each
        // adapter is also registered as a text watcher, and a threshold of 1 lets suggestions
        // appear after one typed character.
        ArrayList<String> values = FileUtils.parseFile(context,"allergies.txt", ",");
        CustomAutoCompleteAdapter customAutoCompleteAdapter = new CustomAutoCompleteAdapter(context, R.layout.simple_dropdown_item_1line, etAllergyTo, values);
        etAllergyTo.setAdapter(customAutoCompleteAdapter);
        etAllergyTo.setThreshold(1);
        etAllergyTo.addTextChangedListener(customAutoCompleteAdapter);

        ArrayList<String> disValues = FileUtils.parseFile(context,"diseases.txt","\n");
        CustomAutoCompleteAdapter disCustomAutoCompleteAdapter = new CustomAutoCompleteAdapter(context, R.layout.simple_dropdown_item_1line, etReaction, disValues);
        etReaction.setAdapter(disCustomAutoCompleteAdapter);
        etReaction.setThreshold(1);
        etReaction.addTextChangedListener(disCustomAutoCompleteAdapter);

        // Runs after the adapters are attached, so the text set on etReaction also passes through
        // its adapter's text watcher.
        setData();
    }

    private void setData() {
        if (allergy == null) {
            return;
        }

        etMedicines.setValueToEditText(allergy.getAllergyTo());
        etReaction.setText(allergy.getReaction());
        etNotes.setText(allergy.getNotes());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            if (validateFields()) {
                addEditAllergy();
            }
        }
    }

    /**
     * All three inputs must be non-empty, and nothing is trimmed, so whitespace counts as filled.
     * For example, empty notes with the other two fields filled still shows one alert and returns
     * false.
     */
    private boolean validateFields() {
        String errorMsg = null;

        if (etMedicines.getEtSuggestion().getText().toString().isEmpty() ||
                etReaction.getText().toString().isEmpty() ||
                etNotes.getText().toString().isEmpty()) {
            errorMsg = "Kindly fill all fields to continue";
        }

        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
        }

        return errorMsg == null;
    }

    private void adjustAllergies(RetrofitJSONResponse json, Allergy updatedAllergy) {
        //Adjust in Cache
        if (allergy == null) {
            // In add mode the new record is built from the AllergyHistory object in the response;
            // if that key is missing, nothing is added to the profile's list.
            JSONObject object = json.optJSONObject("AllergyHistory");

            if (object != null) {
                Allergy allergy = new Allergy(object);
                SharedData.getInstance().getSelectedPatientProfile().getAllergies().add(allergy);
            }

        } else {
            // In edit mode the three text fields are copied onto the object taken from SharedData,
            // and its id is left unchanged.
            this.allergy.setAllergyTo(updatedAllergy.getAllergyTo());
            this.allergy.setReaction(updatedAllergy.getReaction());
            this.allergy.setNotes(updatedAllergy.getNotes());
        }

        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditAllergy() {
        AlertUtils.showProgress(getActivity());

        // Built fresh from the form so the shared allergy is not changed until the server
        // confirms; only in edit mode does it get the existing id.
        final Allergy updatedAllergy = new Allergy();
        if (allergy != null) {
            updatedAllergy.setId(allergy.getId());
        }
        updatedAllergy.setAllergyTo(etMedicines.getSuggestionText());
        updatedAllergy.setReaction(etReaction.getText().toString());
        updatedAllergy.setNotes(etNotes.getText().toString());

        String userId = CacheManager.getInstance().getCurrentUser().getUserId();

        WebServicesHandler.instance.addEditAllergy(userId, updatedAllergy, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();

                //Check if we have success
                if (!response.status()) {
                    // A false status counts as a rejection: the server's message is shown and the
                    // cache is left unchanged.
                    String errorMsg = response.message();
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, errorMsg);
                    return;
                }

                // The cache is updated before the success alert is shown.
                adjustAllergies(response, updatedAllergy);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Allergy history saved successfully");
            }

            @Override
            public void onFailure(boolean hasNetworkAvailable, RetrofitJSONResponse json, Exception error) {
                // On failure the arguments are not inspected, the cache is left unchanged, and
                // only a generic message is shown.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "AddEditAllergyFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
