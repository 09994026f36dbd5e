/*
 * Shows a pharmacy picker and the patient's current medications, then posts the chosen pharmacy
 * and the medication list to the server. onCreateView reads the prescription and medication list
 * from the arguments and starts the pharmacy-name request. The child fragments are filled and the
 * click listeners attached only when that request succeeds. Picking a suggestion stores the
 * pharmacy's value for the send button. Edits from the order-list dialog write start and stop
 * dates back into the shared currentMedication list, which is both displayed and serialized when
 * sending.
 */
package com.jalvitec.app.common.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.handlers.AsyncHttpRequestHandler;
import com.jalvitec.app.common.listeners.ApiCallListener;
import com.jalvitec.app.common.models.OrderListItem;
import com.jalvitec.app.common.models.PatientPrescriptionResponse;
import com.jalvitec.app.common.models.PharmacyNameslist;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.networking.RetrofitConfigurator;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.Prescription;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAddEditPharmacy extends BaseFragment implements FragmentSuggestionDialog.FragmentSuggestionDialogListener, FragmentAddEditOrderListInfoDialog.FragmentAddEditOrderListInfoDialogListener, ApiCallListener {

    @BindView(R.id.et_template)
    EditText etTemplate;
    @BindView(R.id.btn_send_to_pharmacy)
    Button btnSendToPharmacy;
    /**
     * Child list that displays currentMedication; it is assigned in initView, so it stays null
     * until the pharmacy names have loaded.
     */
    FragmentRecyclerViewOrderListItem fragmentCurrentMedicationList;
    Prescription pharmacyInfo;
    ArrayList<PharmacyNameslist> pharmacyNames;
    ArrayList<PatientPrescriptionResponse> currentMedication;
    String patientId, doctorId, appointmentId;
    /**
     * Value of the chosen pharmacy, sent as PharmacyId; it stays null until a suggestion is
     * picked.
     */
    String value;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_pharmacy, container, false);
        ButterKnife.bind(this, view);
        GenericUtils.hideKeyboard(getActivity(), view);
        // Both lists start empty so they are non-null even when no arguments are passed or the
        // request fails.
        pharmacyNames = new ArrayList<>();
        currentMedication = new ArrayList<>();
        if (getArguments() != null) {
            pharmacyInfo = (Prescription) getArguments().getSerializable("pharmacyInfo");
            patientId = pharmacyInfo.getPatientId();
            doctorId = pharmacyInfo.getDoctorId();
            appointmentId = pharmacyInfo.getVisitId();
            // Replaces the empty list with the one from the arguments, after the patient, doctor
            // and visit ids were copied from the prescription.
            currentMedication = (ArrayList<PatientPrescriptionResponse>) getArguments().getSerializable("currentMedication");
        }
        // View setup is deferred to the successful response of this request, so the picker always
        // has names once it can be tapped.
        getPharmacyNames();
        return view;
    }


    /**
     * Called only from a successful pharmacy-name response, which is why the child fragments and
     * listeners are not ready right after onCreateView.
     */
    private void initView() {
        FragmentTitleHeader fragmentTitleHeader = (FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_current_medication_title);
        fragmentTitleHeader.setTitle("Medications");
        etTemplate.setHint("Select Pharmacy");

        fragmentCurrentMedicationList = (FragmentRecyclerViewOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_current_medication_list);
        fragmentCurrentMedicationList.setOrderListItems(currentMedication);
        fragmentCurrentMedicationList.showDateEditInListItem();

        addListeners();
    }

    private void addListeners() {
        btnSendToPharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                // Any failure building or sending the request shows the generic error alert.
                try {
                    jsonObject.put("PatientProfileId", patientId);
                    jsonObject.put("DoctorProfileId", doctorId);
                    jsonObject.put("VisitId", appointmentId);
                    jsonObject.put("PharmacyId", value);
                    // Medications are turned into a JSON array by serializing the list with the
                    // shared Gson instance and parsing the text back, so dates edited through
                    // onBtnAddTapped are included.
                    jsonObject.put("Medications", new JSONArray(RetrofitConfigurator.GSON.toJson(currentMedication)));
                    saveAndSendToPharmacy(jsonObject.toString());
                } catch (Exception e) {
                    // Any failure while building the JSON or starting the request ends here with
                    // the generic error alert.
                    AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            }
        });


        etTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the dialog's listener, so a pick comes back to
                // onSuggestionSelected.
                FragmentSuggestionDialog.newInstance("Select Pharmacy", pharmacyNames, true, false, FragmentAddEditPharmacy.this)
                        .show(getChildFragmentManager());
            }
        });
    }

    @Override
    public void onSuggestionSelected(int position, SuggestionListItem suggestionListItem) {

        PharmacyNameslist pharmacyNamesSelected = (PharmacyNameslist) suggestionListItem;
        etTemplate.setText(pharmacyNamesSelected.getText());
        // The value is read from pharmacyNames by position rather than from the selected item, so
        // the dialog's positions must match this list's order.
        value = pharmacyNames.get(position).getValue();

    }



    public void getPharmacyNames() {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.getPharmacyNamesList(new Callback<ArrayList<PharmacyNameslist>>() {
            @Override
            public void onResponse(Call<ArrayList<PharmacyNameslist>> call, Response<ArrayList<PharmacyNameslist>> response) {
                AlertUtils.dismissProgress();
                // The list is stored only when the call succeeded with a body; otherwise an error
                // is shown.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    pharmacyNames = response.body();
                    initView();
                } else {
                    AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<PharmacyNameslist>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    public void saveAndSendToPharmacy(final String jsonParams) {
        // The request runs on the shared thread pool rather than the serial executor, so it is not
        // queued behind other async tasks. This fragment is passed to the handler both as context
        // owner and as ApiCallListener.
        new AsyncHttpRequestHandler(getActivity(), this, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, WebServicesHandler.getBaseUrl() + "Doctor/SendToPharmacy", jsonParams);
    }

    @Override
    public void onBtnAddTapped(OrderListItem.OrderListType orderListType, String etTextOne, String etTextTwo, int orderListItemPosition) {
        // Only changeCurrentMedication is handled; other list types are ignored. For example,
        // editing the row at position 2 sets item 2's start and stop dates, and the list is then
        // set again so the row shows them.
        switch (orderListType) {
            case changeCurrentMedication:
                currentMedication.get(orderListItemPosition).setStartDate(etTextOne);
                currentMedication.get(orderListItemPosition).setStopDate(etTextTwo);
                fragmentCurrentMedicationList.setOrderListItems(currentMedication);
                break;
        }
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getName() {
        return "Add Pharmacy";
    }

    @Override
    public String getTitle() {
        return "Add Pharmacy";
    }}
