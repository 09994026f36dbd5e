/*
 * Runs a doctor's diagnostic order screen for one patient appointment, driven by the Diagnostic
 * passed in the arguments. onCreateView binds the views and starts a chain of requests: labs, then
 * tests, then the patient's existing diagnostic tests, and only then initView. initView sets the
 * screen for the order's status, fills the patient header and child fragments, and wires buttons
 * that send the order, mark it complete or add tests. The status methods build on one another,
 * each starting from onSentToAdmin, so their order of calls decides the final labels and
 * visibility.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.LaboratoryLab;
import com.jalvitec.app.common.listeners.OnEhrItemClickListener;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.LabTest;
import com.jalvitec.app.common.models.OrderListItem;
import com.jalvitec.app.common.models.PatientDiagnosticTestResponse;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.apiInputs.MarkDiagnosticCompleteRequest;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.patient.models.Diagnostic;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDiagnostic extends BaseFragment implements FragmentAddOrderListItem.FragmentAddNewOrderListItemListener, FragmentSuggestionDialog.FragmentSuggestionDialogListener, OnEhrItemClickListener {

    /**
     * Starts empty and is replaced by the body of the patient-tests response, which may be null.
     * onCompletedByDoctor reads its first item for the doctor note.
     */
    ArrayList<PatientDiagnosticTestResponse> diagnosticTest=new ArrayList<>();;

    /**
     * Assigned in initView. The add-test response handler clears it, so tests can only be added
     * after initView has run.
     */
    FragmentGenericSuggestionDropDownEditText etRadiology;

    @BindView(R.id.et_doctor_comments)
    EditText etDoctorNotes;

    @BindView(R.id.btn_add_radiology)
    Button btnAddRadiology;
    @BindView(R.id.btn_mark_as_complete)
    Button btnMarkComplete;
    @BindView(R.id.btn_send_to_diagnostic)
    Button btnSendToDiagnostic;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_gender)
    TextView tvGender;

    @BindView(R.id.tv_blood_group)
    TextView tvBloodGroup;

    @BindView(R.id.tv_dob)
    TextView tvDob;

    @BindView(R.id.tv_mr_no)
    TextView tvMrNumber;

    private FragmentAddOrderListItem fragmentAddNewTest;

    @BindView(R.id.cont_add_radiology)
    LinearLayout contRadiology;

    @BindView(R.id.cont_add_diagnostic)
    LinearLayout contAddDiagnostic;

    @BindView(R.id.cont_doctor_comments)
    LinearLayout contDoctorNotes;

    /**
     * Set by onSuggestionSelected and cleared on every add-test response, whether or not it
     * succeeded. While it is null, the radiology add button only flags the field.
     */
    private LabTest selectedLabTest;
    /**
     * Holds the list returned by the last add-test call. onCompletedByDoctor reads diagnosticTest,
     * not this list.
     */
    private ArrayList<PatientDiagnosticTestResponse> patientDiagnosticTest;
    private FragmentRecyclerViewOrderListItem fragmentDiagnostics;
    /**
     * Read from the "EHRITEM" argument. initView and every request dereference it without a check,
     * so that argument must be present.
     */
    Diagnostic orderListItem;


    public FragmentDiagnostic() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderListItem = (Diagnostic) getArguments().getSerializable("EHRITEM");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_diagnostic, container, false);
        // Binding happens before loadData so the views exist when the request chain later reaches
        // initView.
        ButterKnife.bind(this, rootView);
        // Starts the request chain. initView runs only after the labs and test-list requests have
        // returned and the patient-tests request has responded.
        loadData();
        return rootView;
    }

    private void initView() {
        // A null status runs no status method, so every add section and button stays in its layout
        // default.
        if(orderListItem.getStatus()!=null){
          // Lowercased, so matching ignores case. For example, "Sent To Radiology" becomes "sent
          // to radiology" and runs onSentToRadiology. An unmatched status changes nothing here.
          String status=orderListItem.getStatus().toLowerCase();
            if(status.equals("sent"))
                onSentToAdmin();
            else if(status.equals("sent to radiology"))
                onSentToRadiology();
            else if(status.equals("completed"))
                onCompletedByAdmin();
            else if(status.equals("completed by doctor"))
                onCompletedByDoctor();
            else if(status.equals("completed from diagnostic"))
                onCompletedByRadiology();
        }

        // Must exist in the fragment_diagnostic layout, because it is dereferenced at once.
        etRadiology = (FragmentGenericSuggestionDropDownEditText) getChildFragmentManager().findFragmentById(R.id.fragment_radiology_drop_down);
        etRadiology.setSuggestionEditTextType(FragmentGenericSuggestionDropDownEditText.SuggestionEditTextType.LabTests);

        btnAddRadiology.setOnClickListener(v -> {
            if(selectedLabTest==null){
                // An empty error message still marks the field as invalid without showing any
                // text.
                etRadiology.getEtSuggestion().setError("");
            }else {
                // Sends the order id as the patient id, the signed-in user as the doctor, and the
                // chosen test's id and name.
                addDiagnosticTest(orderListItem.getId(), CacheManager.getInstance().getCurrentUser().getUserId(),selectedLabTest.getLabTestId(),orderListItem.getAppointmentId(),selectedLabTest.getLabTest());
            }
        });

        //patient
        tvName.setText(orderListItem.getFirstName() + " " + orderListItem.getLastName());
        tvBloodGroup.setText("Blood Group: " + orderListItem.getBloodGroup());
        tvGender.setText("Gender: " + orderListItem.getGender());
        tvDob.setText("DOB: " + orderListItem.getDob());
        tvMrNumber.setText( orderListItem.getMrNumber());


        ((FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_patient_info_title)).setTitle("Patient Info");
        ((FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_add_new_diagnostic_title)).setTitle("Add New Diagnostic");

        setUpAddDiagnostic();

        ((FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_diagnostics_title)).setTitle("Diagnostics");
        fragmentDiagnostics = (FragmentRecyclerViewOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_diagnostics_list);
        fragmentDiagnostics.setOrderListItems(diagnosticTest);
        // Delete is hidden only when the status is set, non-empty and not the literal text "null".
        // For example, a status of "" keeps delete visible. This also covers the status methods
        // above, which ran before fragmentDiagnostics was assigned.
        fragmentDiagnostics.setHideDelete(orderListItem.getStatus()!=null && !orderListItem.getStatus().isEmpty() && !orderListItem.getStatus().equals("null"));

        btnSendToDiagnostic.setOnClickListener(v -> {
            AlertUtils.showProgress(getActivity());
            WebServicesHandler.instance.sendTestToDiagnostic(orderListItem.getId(), CacheManager.getInstance().getCurrentUser().getUserId(),orderListItem.getAppointmentId(), new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    AlertUtils.dismissProgress();
                    // Only a body of true counts as success. An error response or a body of false
                    // closes the progress dialog and shows nothing.
                    if(Boolean.TRUE.equals(response.body())) {
                        AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Sent Successfully");
                        // Switches the screen to the locked "Sent To Admin" state without
                        // reloading.
                        onSentToAdmin();
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    AlertUtils.dismissProgress();
                    AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Something went wrong");
                }
            });
        });

        btnMarkComplete.setOnClickListener(v -> {
            AlertUtils.showProgress(getActivity());
            // The request carries the appointment id and the notes as currently typed.
            WebServicesHandler.instance.markDiagnosticComplete(new MarkDiagnosticCompleteRequest(orderListItem.getAppointmentId(),etDoctorNotes.getText().toString()), new CustomCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> data) throws Exception {
                    AlertUtils.dismissProgress();
                    // Only a status of 1 counts as success. A null body or any other status falls
                    // through to the toast.
                    if (data != null && data.status == 1) {
                        AlertUtils.showSuccessAlert(getActivity(), Constants.SuccessAlertTitle, data.getMessage(), false);
                        // Qualified so that the anonymous callback calls the fragment's own
                        // method.
                        FragmentDiagnostic.this.onCompletedByDoctor();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(boolean isFail, BaseResponse<String> data, Exception ex) {
                    AlertUtils.dismissProgress();
                    // A reply after the screen is left shows nothing.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Builds on onCompletedByAdmin, then makes the notes read-only and swaps the mark-complete
     * button for a disabled "Completed" button. The notes are refilled from the first diagnostic
     * test.
     */
    private void onCompletedByDoctor(){
        onCompletedByAdmin();
        etDoctorNotes.setFocusable(false);
        btnMarkComplete.setVisibility(View.GONE);
        btnSendToDiagnostic.setVisibility(View.VISIBLE);
        btnSendToDiagnostic.setEnabled(false);
        btnSendToDiagnostic.setText("Completed");
        PatientDiagnosticTestResponse patientDiagnosticTestResponse= null;
        // A null or empty diagnosticTest throws here. The catch leaves the response null, so the
        // notes become "".
        try {
            patientDiagnosticTestResponse= diagnosticTest.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        etDoctorNotes.setText(patientDiagnosticTestResponse !=null ? patientDiagnosticTestResponse.getDoctorNote() :"");
    }

    /**
     * Same locked view as completed-by-doctor, with only the button label changed.
     */
    private void onCompletedByRadiology(){
        onCompletedByDoctor();
        btnSendToDiagnostic.setText("Completed By Radiology");
    }

    /**
     * Base locked state: it hides both add sections and disables sending. Every other status
     * method calls it first and then adjusts the result.
     */
    void onSentToAdmin(){
        contAddDiagnostic.setVisibility(View.GONE);
        btnSendToDiagnostic.setEnabled(false);
        contRadiology.setVisibility(View.GONE);
        btnSendToDiagnostic.setText("Sent To Admin");
        // It is null when initView calls this for the initial status, because the list fragment is
        // looked up later.
        if(fragmentDiagnostics!=null)
        fragmentDiagnostics.setHideDelete(true);
    }

    private void onSentToRadiology(){
        onSentToAdmin();
        btnSendToDiagnostic.setText("Sent to Radiology");
    }

    /**
     * Shows the mark-complete button and notes so the doctor can finish the order, and hides the
     * send button.
     */
    private void onCompletedByAdmin(){
        onSentToAdmin();
        btnMarkComplete.setVisibility(View.VISIBLE);
        contDoctorNotes.setVisibility(View.VISIBLE);
        btnSendToDiagnostic.setVisibility(View.GONE);
    }


    /**
     * Reads the lab and test suggestions that the load chain stored in SharedData before initView
     * ran.
     */
    private void setUpAddDiagnostic() {

        fragmentAddNewTest = (FragmentAddOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_add_new_diagnostic);
        fragmentAddNewTest.setField1Hint("Select Lab");
        fragmentAddNewTest.setField2Hint("Select Test");
        fragmentAddNewTest.setBtnAddNewOrderListItemText("Add Diagnostic Test");
        fragmentAddNewTest.setEtOneSuggestions(SharedData.getInstance().getDiagnosticLab());
        fragmentAddNewTest.setEtTwoSuggestions(SharedData.getInstance().getDiagnosticTestList());

    }

    @Override
    public String getName() {
        return "Diagnostic";
    }

    @Override
    public String getTitle() {
        return "Diagnostic";
    }

    private void loadData() {
        // This progress dialog stays up across all three chained requests. It is dismissed by the
        // patient-tests response or by any failure in the chain.
        AlertUtils.showProgress(getActivity());
        loadDiagnosticLabs();
    }

    private void getPatientsDiagnosticTest() {
        // The order's id is used as the patient id.
        String patientId = orderListItem.getId();
        WebServicesHandler.instance.getPatientsDiagnosticTestByPatientId(patientId,orderListItem.getAppointmentId(), new Callback<ArrayList<PatientDiagnosticTestResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<PatientDiagnosticTestResponse>> call, Response<ArrayList<PatientDiagnosticTestResponse>> response) {
                AlertUtils.dismissProgress();
                Logs.apiResponse(response.toString());
                // This is stored and initView runs regardless of the HTTP status, so an error
                // response yields a null list.
                diagnosticTest = response.body();
                initView();
            }

            @Override
            public void onFailure(Call<ArrayList<PatientDiagnosticTestResponse>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public void onAddOrderListItemBtnTapped(String labName, String testName, SuggestionListItem suggestionOne, SuggestionListItem suggestionTwo) {
        // The second suggestion is the test and the first is the lab. If either is missing, the
        // tap is silently ignored. A suggestion of another type would fail the cast.
        LaboratoryLab labTest = (LaboratoryLab) suggestionTwo;
        if(labTest ==null){
            return;
        }
        LaboratoryLab lab = (LaboratoryLab) suggestionOne;
        if(lab ==null){
            return;
        }

        // The test's value is sent as its id and its text as its name. The lab is only checked,
        // not sent.
        addDiagnosticTest(orderListItem.getId(), CacheManager.getInstance().getCurrentUser().getUserId(), labTest.getValue(),orderListItem.getAppointmentId(),labTest.getText());

    }

    /**
     * Posts one test for the appointment. On a successful response, the server's returned list
     * replaces the displayed one and the add form is reset.
     */
    public void addDiagnosticTest(String patientId, String doctorId, String labTestId, String appointmentId, String labTestName) {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.addPatientDiagnosticTest(labTestId, appointmentId, patientId, doctorId, labTestName, true, new Callback<ArrayList<PatientDiagnosticTestResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<PatientDiagnosticTestResponse>> call, Response<ArrayList<PatientDiagnosticTestResponse>> response) {
                // Cleared on any response, so the radiology field is emptied even when the server
                // returns an error status.
                selectedLabTest=null;
                etRadiology.setValueToEditText("");
                AlertUtils.dismissProgress();
                if (response.isSuccessful()) {
                    AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Diagnostic saved successfully");
                    patientDiagnosticTest = response.body();
                    fragmentAddNewTest.reset();
                    // A null body leaves the displayed list as it was.
                    if (patientDiagnosticTest != null)
                        fragmentDiagnostics.setOrderListItems(patientDiagnosticTest);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PatientDiagnosticTestResponse>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public void onOrderListItemDeleteTapped(OrderListItem.OrderListType orderListType, int index) {

    }

    @Override
    public void onOrderListItemViewTapped(OrderListItem.OrderListType orderListType, int index) {

    }

    private void loadDiagnosticLabs() {
        WebServicesHandler.instance.getDiagnosticLabs(new Callback<ArrayList<LaboratoryLab>>() {
            @Override
            public void onResponse(Call<ArrayList<LaboratoryLab>> call, Response<ArrayList<LaboratoryLab>> response) {

                // A null body keeps whatever lab list SharedData already had, and the chain still
                // moves on to the test list.
                if (response.body() != null) {
                    SharedData.getInstance().setDiagnosticLab(response.body());
                }
                loadDiagnosticTestList();
            }

            @Override
            public void onFailure(Call<ArrayList<LaboratoryLab>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    public void loadDiagnosticTestList() {
        WebServicesHandler.instance.getDiagnosticTestList(new Callback<ArrayList<LaboratoryLab>>() {
            @Override
            public void onResponse(Call<ArrayList<LaboratoryLab>> call, Response<ArrayList<LaboratoryLab>> response) {
                // Stored as received, even if null, before the patient's tests are requested.
                SharedData.getInstance().setDiagnosticTestList(response.body());
                getPatientsDiagnosticTest();
            }

            @Override
            public void onFailure(Call<ArrayList<LaboratoryLab>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public void onSuggestionSelected(int selectedFragmentTag, SuggestionListItem selectedSuggestion) {
        // Any selection is cast to LabTest. The fragment tag is not used to tell sources apart.
        selectedLabTest = (LabTest) selectedSuggestion;
    }

    @Override
    public void onSuggestionsSelected(ArrayList<SuggestionListItem> selectedSuggestions) {

    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
