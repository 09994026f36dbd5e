/*
 * Lets a doctor add or edit a speciality and its sub-specialities. The speciality being edited is
 * read from SharedData when the fragment is constructed, and a null value means add mode. initView
 * loads the speciality list, which serves both as the choices in the main-speciality suggestion
 * dialog and as the autocomplete source for the comma-separated sub-speciality field. setData
 * fills the form in edit mode. Save validates the form, matches each sub-speciality entry against
 * the list, posts the speciality through WebServicesHandler, and on success sets the
 * server-refresh flag and goes back.
 */
package com.jalvitec.app.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.CustomArrayAdapter;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.doctor.adapters.CustomMultiAutoCompleteAdapter;
import com.jalvitec.app.doctor.models.Speciality;
import com.jalvitec.app.doctor.models.StaticData;
import com.jalvitec.app.doctor.models.SubSpeciality;

import java.util.ArrayList;
import java.util.List;

public class AddEditSpecialityFragment extends BaseFragment {

    @BindView(R.id.et_speciality)
    EditText etSpeciality;
    @BindView(R.id.et_sub_speciality)
    MultiAutoCompleteTextView etSubSpeciality;
    @BindView(R.id.et_main_specialty)
    EditText etMainSpecialty;
    /**
     * One list from SharedData, used both for picking the main speciality and for matching
     * sub-speciality entries.
     */
    ArrayList<StaticData> listSpeciality;
    /**
     * Read once when the fragment object is built, so a later change to SharedData is not seen
     * here.
     */
    private Speciality speciality = SharedData.getInstance().getSelectedSpeciality();
    /**
     * Set either by the suggestion dialog or by setData; addEditSpeciality reads its value and id.
     */
    private StaticData selectedSpecialty;
    private int selectedMainSpecialtyIndex = -1;

    @Override
    public String getTitle() {
        if (speciality == null)
            return "Add Speciality";
        else
            return "Edit Speciality";
    }

    @Override
    public String getName() {
        return "AddEditSpecialityFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_speciality, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        listSpeciality = (ArrayList<StaticData>) SharedData.getInstance().getSpecialityList();

        CustomMultiAutoCompleteAdapter customMultiAutoCompleteAdapter = new CustomMultiAutoCompleteAdapter(getActivity(), R.layout.simple_dropdown_item_1line, etSubSpeciality, listSpeciality);
        etSubSpeciality.setAdapter(customMultiAutoCompleteAdapter);
        // Suggestions appear after one typed character, and the comma tokenizer lets several
        // entries share the field.
        etSubSpeciality.setThreshold(1);
        etSubSpeciality.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        new CustomArrayAdapter(context, R.layout.custom_spinner_item, listSpeciality);
        etMainSpecialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh suggestion dialog opens on each tap; a pick stores the item, shows its
                // text and records its position.
                FragmentSuggestionDialog.newInstance(getResources().getString(R.string.select_speciality), listSpeciality, false, false, new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
                    @Override
                    public void onSuggestionSelected(int position, SuggestionListItem suggestionListItem) {
                        selectedSpecialty = (StaticData) suggestionListItem;
                        etMainSpecialty.setText(suggestionListItem.getSuggestionText());
                        selectedMainSpecialtyIndex=position;
                    }
                }).show(getChildFragmentManager());

            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                if (validateFields())
                    addEditSpeciality();
                break;
        }
    }

    private void setData() {
        // In add mode the form is left empty.
        if (speciality == null)
            return;
        // The main speciality is found by name in the list, and that same index also fills
        // selectedMainSpecialtyIndex and selectedSpecialty.
        etMainSpecialty.setText(listSpeciality.get(SharedData.getInstance().getIndexInList(listSpeciality, speciality.getName())).getValue());
        selectedMainSpecialtyIndex = SharedData.getInstance().getIndexInList(listSpeciality, speciality.getName());
        // Preselect the existing main speciality so saving without re-picking it works
        selectedSpecialty = listSpeciality.get(selectedMainSpecialtyIndex);
        // The separate speciality field is hidden in edit mode.
        etSpeciality.setVisibility(View.GONE);
        // The names are joined with a trailing separator; for example, X and Y become "X, Y, ",
        // and the empty piece after the last comma is skipped on save.
        StringBuilder subSpecialities = new StringBuilder();
        for (SubSpeciality subSpeciality : speciality.getSubSpecialities()) {
            subSpecialities.append(subSpeciality.getName()).append(", ");
        }
        etSubSpeciality.setText(subSpecialities.toString());
    }

    /**
     * Only the main speciality is checked: empty text, or text equal to "Specialty" in any case,
     * is rejected.
     */
    private boolean validateFields() {
        String message = null;
        if (etMainSpecialty.getText().toString().isEmpty() || etMainSpecialty.getText().toString().equalsIgnoreCase("Specialty")) {
            message = "Kindly select speciality to continue";
        }
        if (message != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, message);
            return false;
        }
        return true;
    }

    private void adjustSpecialities(RetrofitJSONResponse jsonResponse, Speciality updatedSpeciality) {
        if (updatedSpeciality == null) {
            if (jsonResponse != null) {
                Speciality speciality = new Speciality(jsonResponse);
                SharedData.getInstance().getSelectedDoctorProfile().getSpecialities().add(speciality);
            }
        } else {
            speciality.setName(updatedSpeciality.getName());
            speciality.setSubSpecialities(updatedSpeciality.getSubSpecialities());
        }
        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditSpeciality() {
        // In add mode the unique id is sent as "0"; in edit mode the existing unique id is sent.
        Speciality updatedSpeciality = new Speciality();
        if (speciality != null)
            updatedSpeciality.setUniqueId(speciality.getUniqueId());
        else
            updatedSpeciality.setUniqueId("0");
        // selectedSpecialty has to be set by this point, which happens through the dialog or
        // through setData.
        updatedSpeciality.setName(selectedSpecialty.getValue());
        updatedSpeciality.setId(selectedSpecialty.getId());
        String selectedItem = etSubSpeciality.getText().toString();
        List<SubSpeciality> subSpecialityList = new ArrayList<>();
        // Each comma piece is trimmed before it is looked up; e.g. "A, B" looks up "A" and "B".
        for (int i = 0; i < selectedItem.split(",").length; i++) {
            StaticData staticData = StaticData.getObjectFromValue(listSpeciality, selectedItem.split(",")[i].trim());
            // Blank pieces are skipped, but a non-blank piece with no match in the list stops the
            // whole save before any request is sent.
            if (!selectedItem.split(",")[i].trim().equals("")) {
                if (staticData == null) {
                    AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Kindly add valid sub-speciality to continue");
                    return;
                }
                SubSpeciality subSpeciality = new SubSpeciality(staticData.getId(), staticData.getValue());
                subSpecialityList.add(subSpeciality);
            }
        }
        updatedSpeciality.setSubSpecialities(subSpecialityList);
        updatedSpeciality.setDoctorId(CacheManager.getInstance().getCurrentUser().getUserId());
        // Progress is shown only after parsing succeeds, so the early return above leaves no
        // dialog open.
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.addEditSpeciality(updatedSpeciality, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse object) throws Exception {
                Logs.apiResponse("add/updateSpeciality : " + object.toString());
                AlertUtils.dismissProgress();
                if (!object.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, object.message());
                    return;
                }
                // Instead of editing the cached profile, success sets a flag to reload from the
                // server and then returns to the previous screen.
                SharedData.getInstance().setRefreshViaServerHit(true);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Specialty details saved successfully");
            }

            @Override
            public void onFailure(boolean failure, RetrofitJSONResponse object, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
