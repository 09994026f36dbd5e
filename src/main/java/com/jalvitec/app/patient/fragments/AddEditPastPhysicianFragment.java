/*
 * Lets a patient add a new past-physician record, or edit the one selected in SharedData, through
 * six text fields. When the view is created it fetches doctors from the server. Tapping the name
 * field then opens a picker that fills name, address and speciality. Save checks that every field
 * is filled, builds a PastPhysician from the form and sends it. A successful reply updates the
 * shared patient profile, either appending the server's new record or updating the selected one in
 * place, and marks SharedData for refresh; add versus edit depends only on whether the selected
 * physician was null when the fragment was constructed.
 */
package com.jalvitec.app.patient.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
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
import com.jalvitec.app.doctor.models.Doctor;
import com.jalvitec.app.patient.models.PastPhysician;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddEditPastPhysicianFragment extends BaseFragment {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_speciality)
    EditText etSpeciality;
    @BindView(R.id.et_notes)
    EditText etNotes;

    /**
     * Doctors from the server's available list; set only by a successful loadData reply.
     */
    private List<Doctor> activeDoctors;
    /**
     * Picker source: the recommended doctors with the available ones appended after them, so 2
     * recommended and 3 available give 5 entries, recommended first.
     */
    private List<Doctor> recommendedDoctors;

    /**
     * Read once when the fragment object is constructed, so a later change to the selection in
     * SharedData does not switch this instance between add and edit mode. In edit mode this same
     * reference is the one adjustPhysicians updates.
     */
    private PastPhysician physician = SharedData.getInstance().getSelectedPastPhysician(); //returns null for new record

    @Override
    public String getName() {
        return "AddEditPastPhysicianFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getTitle() {
        if (physician == null) {
            return "Add My Physician";
        } else {
            return "Edit My Physician";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_past_physician, container, false);
        // Views must be bound before loadData and the click listener below touch etName and the
        // other fields.
        ButterKnife.bind(this, view);
        loadData();
        // Tapping the name field opens a suggestion dialog over recommendedDoctors, and the chosen
        // item is delivered to onDoctorSelectedListener.
        etName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentSuggestionDialog fragment = FragmentSuggestionDialog.newInstance(
                        getResources().getString(R.string.select_doctor),
                        (ArrayList<Doctor>) recommendedDoctors, false, false,
                        onDoctorSelectedListener
                );
                fragment.show(getChildFragmentManager());
            }
        });
        return view;
    }

    /**
     * Copies the picked doctor's name, address and speciality into the form. Location and
     * speciality each stay editable only when the doctor supplied no value for it; a non-empty
     * value is locked with setFocusable(false), so the doctor's data is kept as given.
     */
    FragmentSuggestionDialog.FragmentSuggestionDialogListener onDoctorSelectedListener = (index, nonObject) -> {
        Doctor obtainedDoctor = (Doctor) nonObject;
        etName.setText(obtainedDoctor.getFullName());
        etLocation.setText((obtainedDoctor.getAddress()));
        etSpeciality.setText(obtainedDoctor.getSpeciality());
        if (etLocation.getText().toString().isEmpty()) {
            etLocation.setFocusableInTouchMode(true);
        } else {
            etLocation.setFocusable(false);
        }
        if (etSpeciality.getText().toString().isEmpty()) {
            etSpeciality.setFocusableInTouchMode(true);
        } else {
            etSpeciality.setFocusable(false);
        }

    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefills the form in edit mode; this runs after onCreateView, so the bound views already
        // exist.
        setData();
    }

    private void setData() {
        // New record: the fields stay blank.
        if (physician == null) return;

        etName.setText(physician.getName());
        etLocation.setText(physician.getLocation());
        etHospital.setText(physician.getHospital());
        etPhone.setText(physician.getPhone());
        etSpeciality.setText(physician.getSpeciality());
        etNotes.setText(physician.getNotes());
    }

    @Override
    public void onClick(View view) {
        // Saving goes ahead only when validation passes; other view ids are ignored here.
        if (view.getId() == R.id.btn_save) {
            if (validateFields())
                addEditPhysician();
        }
    }

    private boolean validateFields() {
        String errorMsg = null;
        // All six fields must be non-empty; a value of only spaces counts as filled because
        // isEmpty does not trim.
        if (etName.getText().toString().isEmpty() ||
                etLocation.getText().toString().isEmpty() || etHospital.getText().toString().isEmpty() ||
                etPhone.getText().toString().isEmpty() || etSpeciality.getText().toString().isEmpty() ||
                etNotes.getText().toString().isEmpty()
        )
            errorMsg = "Kindly fill all fields to continue";
        if (errorMsg != null) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, errorMsg);
            return false;
        }
        return true;
    }

    /**
     * Mirrors a successful save into the shared patient profile. For a new record it parses the
     * reply's MyPhysician object and appends it to the selected profile's list; if the reply lacks
     * that object, nothing is appended. For an edit it copies the saved values onto the selected
     * physician. In both cases the refresh flag is set so that other screens can reload.
     */
    private void adjustPhysicians(RetrofitJSONResponse response, PastPhysician recordToSave) {
        if (physician == null) { //new record
            JSONObject newPhysicianJson = response.optJSONObject("MyPhysician");
            if (newPhysicianJson != null) {
                PastPhysician newPhysician = new PastPhysician(newPhysicianJson);
                SharedData.getInstance().getSelectedPatientProfile().getPastPhysicians().add(newPhysician);
            }
        } else { //edit
            physician.setName(recordToSave.getName());
            physician.setLocation(recordToSave.getLocation());
            physician.setHospital(recordToSave.getHospital());
            physician.setPhone(recordToSave.getPhone());
            physician.setSpeciality(recordToSave.getSpeciality());
            physician.setNotes(recordToSave.getNotes());
        }
        SharedData.getInstance().setRefreshRequired(true);
    }

    private void addEditPhysician() {
        // Progress stays visible until a callback dismisses it; both the success and the failure
        // paths do so.
        AlertUtils.showProgress(getActivity());
        PastPhysician recordToSave = new PastPhysician();
        // Only an edit carries the existing id; a new record is sent without one.
        if (physician != null) {
            recordToSave.setId(physician.getId());
        }
        recordToSave.setName(etName.getText().toString());
        recordToSave.setLocation(etLocation.getText().toString());
        recordToSave.setHospital(etHospital.getText().toString());
        recordToSave.setPhone(etPhone.getText().toString());
        recordToSave.setSpeciality(etSpeciality.getText().toString());
        recordToSave.setNotes(etNotes.getText().toString());

        // The record is saved under the id of the currently cached user.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditPastPhysician(userId, recordToSave, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // A reply with status false shows the server's message and leaves shared data
                // untouched.
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // Shared state is updated before the success alert appears.
                adjustPhysicians(response, recordToSave);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Physician saved successfully");
            }

            @Override
            public void onFailure(boolean isInternet, RetrofitJSONResponse response, Exception t) {
                // Any failure, with or without connectivity, shows the same generic message.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Fetches doctors for the picker with fixed filter arguments, showing progress until the reply
     * arrives.
     */
    private void loadData() {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.findDoctors("0", "", "", "", "", "",
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        AlertUtils.dismissProgress();
                        if (!response.status()) {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                            return;
                        }

                        // The available doctors are appended to the recommended list, which sets
                        // the order the picker shows.
                        activeDoctors = Doctor.parseAvailableDoctors(response);
                        recommendedDoctors = Doctor.parseRecommendedDoctors(response);
                        recommendedDoctors.addAll(activeDoctors);


                    }

                    @Override
                    public void onFailure(boolean isInternet, RetrofitJSONResponse response, Exception t) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }
}
