/*
 * Shows one patient's laboratory order for an appointment. Staff can add tests to it, send it to a
 * lab and record doctor notes when it is completed. The Laboratory passed under "EHRITEM" must be
 * present, because creating the view reads it at once. Creating the view binds the widgets, sets
 * the screen from the order's status string, and then fetches the order's test rows. Those rows
 * fill the child list and, for a completed order, the read-only notes. Adding a test replaces the
 * shared row list with the server's reply, while sending and completing switch the screen through
 * status handlers; the later handlers call the earlier ones first.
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
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.LabTest;
import com.jalvitec.app.common.models.PatientsLaboratoryTestResponse;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.apiInputs.MarkDiagnosticCompleteRequest;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.patient.models.Laboratory;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as listener for the add-order child, whose taps call addLaboratoryTest, and for the
 * suggestion dialog, whose picks set selectedLabTest.
 */
public class FragmentLaboratory extends BaseFragment implements
        FragmentAddOrderListItem.FragmentAddNewOrderListItemListener,
        FragmentSuggestionDialog.FragmentSuggestionDialogListener {

    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_gender) TextView tvGender;
    @BindView(R.id.tv_blood_group) TextView tvBloodGroup;
    @BindView(R.id.tv_dob) TextView tvDob;
    @BindView(R.id.btn_send_to_laboratory) Button btnSendToLaboratory;
    @BindView(R.id.btn_add_lab_test) Button btnAddTest;
    @BindView(R.id.cont_add_new_test) LinearLayout contAddNewTest;
    @BindView(R.id.btn_mark_as_complete) Button btnMarkComplete;
    @BindView(R.id.cont_doctor_comments) LinearLayout contDoctorNotes;
    @BindView(R.id.et_doctor_comments) EditText etDoctorNotes;

    ArrayList<PatientsLaboratoryTestResponse> labTests=new ArrayList<>();
    /**
     * Drop-down for choosing a lab test; initView looks it up, and its text is cleared after each
     * successful add.
     */
    FragmentGenericSuggestionDropDownEditText fragmentLabsDropDown;
    /**
     * Order read from the arguments; its id, appointment id and status are read throughout, so it
     * must not be null by the time the view is created.
     */
    Laboratory laboratory;
    /**
     * Set by onSuggestionSelected and reset to null after a successful add, so each add needs a
     * fresh pick.
     */
    private LabTest selectedLabTest;
    /**
     * Rows fetched for the patient and appointment, replaced by the reply of each add. Never null
     * after a fetch, because a null body is replaced with an empty list.
     */
    ArrayList<PatientsLaboratoryTestResponse> laboratoryTest =new ArrayList<>();

    /**
     * Child list that shows laboratoryTest; it stays null until initView looks it up.
     */
    private FragmentRecyclerViewOrderListItem fragmentLaboratoryTests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument bundle leaves laboratory null.
            laboratory = (Laboratory) getArguments().getSerializable("EHRITEM");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the fetch chain loadLaboratoryLabs, then loadLaboratoryTestList, then
     * getAllPatientsLaboratoryTests, each step calling the next from its reply; a failure at any
     * step stops the chain with an error alert.
     */
    private void loadData() {
        AlertUtils.showProgress(getActivity());
        loadLaboratoryLabs();
    }


    /**
     * Fetches rows for the order's patient id and appointment id; it runs after initView, so the
     * list is first shown empty and then refilled here.
     */
    private void getAllPatientsLaboratoryTests() {
        String patientId = laboratory.getId();
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.getAllPatientsLaboratoryTestByPatientId(patientId, laboratory.getAppointmentId(), new Callback<ArrayList<PatientsLaboratoryTestResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<PatientsLaboratoryTestResponse>> call, Response<ArrayList<PatientsLaboratoryTestResponse>> response) {
                AlertUtils.dismissProgress();
                Logs.apiResponse(response.toString());
                // Retrofit also gives a null body for a non-2xx status, so an error reply shows an
                // empty list rather than an alert.
                laboratoryTest = response.body();
                if (laboratoryTest == null) {
                    laboratoryTest = new ArrayList<PatientsLaboratoryTestResponse>();
                }
                fragmentLaboratoryTests.setOrderListItems(laboratoryTest);
                // initView ran before this reply, so a completed order's read-only notes get the
                // first test's note here.
                if (!etDoctorNotes.isFocusable() && !laboratoryTest.isEmpty()) {
                    etDoctorNotes.setText(laboratoryTest.get(0).getDoctorNote());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PatientsLaboratoryTestResponse>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_laboratory, container, false);
        ButterKnife.bind(this, view);
        // initView must run before the fetch, because the reply writes into
        // fragmentLaboratoryTests, which initView looks up.
        initView();
        getAllPatientsLaboratoryTests();
        return view;
    }

    /**
     * Locks the order once sent by hiding the add section, disabling the send button and hiding
     * delete on rows; the null check is needed because initView calls this before it looks up the
     * child list and later sets hide-delete itself.
     */
    private void onSentToLab() {
        contAddNewTest.setVisibility(View.GONE);
        btnSendToLaboratory.setEnabled(false);
        btnSendToLaboratory.setText("Sent to Lab");
        if (fragmentLaboratoryTests != null) {
            fragmentLaboratoryTests.setHideDelete(true);
        }
    }

    /**
     * Adds the mark-complete button and the notes box on top of the sent state, and hides the send
     * button so that only completion is offered.
     */
    private void onCompletedByAdmin() {
        onSentToLab();
        btnMarkComplete.setVisibility(View.VISIBLE);
        contDoctorNotes.setVisibility(View.VISIBLE);
        btnSendToLaboratory.setVisibility(View.GONE);


    }

    /**
     * Builds on the admin state, then makes the notes read-only, hides mark-complete and shows the
     * send button again, still disabled, as a status label.
     */
    private void onCompletedByDoctor() {
        onCompletedByAdmin();
        // Non-focusable notes are what the patient-rows reply checks before filling them in.
        etDoctorNotes.setFocusable(false);
        btnMarkComplete.setVisibility(View.GONE);
        btnSendToLaboratory.setVisibility(View.VISIBLE);
        btnSendToLaboratory.setText("Completed by Doctor");
        PatientsLaboratoryTestResponse labData=null;
        // When this runs from initView the list is still empty, so get(0) throws, the catch leaves
        // labData null, and the notes start blank until the reply fills them.
        try{labData=laboratoryTest.get(0);}catch (Exception e){e.printStackTrace();}
        etDoctorNotes.setText(labData != null ? labData.getDoctorNote() : "");
    }


    private void initView() {

        // A null status runs no handler and leaves the editable new-order layout.
        if (laboratory.getStatus() != null) {
            // Matched in lower case, so "SentToLab" and "senttolab" both select onSentToLab; a
            // value matching no branch runs no handler.
            String status = laboratory.getStatus().toLowerCase();
            if (status.equals("senttolab")) {
                onSentToLab();
            } else if (status.equals("senttoagent")) {
                onSentToAgent();
            }else if (status.equals("completedbyadmin")){
                onCompletedByAdmin();
            }else if (status.equals("completedbydoctor")){
                onCompletedByDoctor();
            }else if (status.equals("completedbylab")){
                onCompletedByLab();
            }
        }

        // The drop-down and the title headers are child fragments declared in the layout;
        // findFragmentById returns null if the layout lacks one, and the next call would then
        // throw.
        fragmentLabsDropDown = (FragmentGenericSuggestionDropDownEditText) getChildFragmentManager().findFragmentById(R.id.fragment_labs_drop_down);
        fragmentLabsDropDown.setSuggestionEditTextType(FragmentGenericSuggestionDropDownEditText.SuggestionEditTextType.LabTests);
        tvName.setText(laboratory.getFirstName() + laboratory.getLastName());
        tvBloodGroup.setText("Blood Group: " +laboratory.getBloodGroup());
        tvGender.setText("Gender: "+laboratory.getGender());
        tvDob.setText("DOB: "+laboratory.getDob());
        FragmentTitleHeader fragmentTitle = (FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_patient_info_title);
        fragmentTitle.setTitle("Patient Info");
        fragmentTitle = (FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_add_new_test_title);
        fragmentTitle.setTitle("Add New Test");
        fragmentTitle = (FragmentTitleHeader) getChildFragmentManager().findFragmentById(R.id.fragment_laboratory_tests_title);
        fragmentTitle.setTitle("Laboratory Tests");

        fragmentLaboratoryTests = (FragmentRecyclerViewOrderListItem) getChildFragmentManager().findFragmentById(R.id.fragment_laboratory_test_list);
        // Hands over the current list, empty on first creation, so the child is ready before the
        // fetch reply replaces it.
        fragmentLaboratoryTests.setOrderListItems(laboratoryTest);
        // Delete stays hidden for any status that is non-null, non-empty and not the literal text
        // "null", even one no handler matched; for example "Pending" runs no handler yet still
        // hides delete.
        fragmentLaboratoryTests.setHideDelete(laboratory.getStatus() != null && !laboratory.getStatus().isEmpty() && !laboratory.getStatus().equals("null"));
        btnSendToLaboratory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertUtils.showProgress(getActivity());
                // Sends the order's patient id, the current user's id from CacheManager and the
                // appointment id.
                WebServicesHandler.instance.sendTestToLaboratory(laboratory.getId(), CacheManager.getInstance().getCurrentUser().getUserId(), laboratory.getAppointmentId(), new Callback<Boolean>() {
                    @Override
                    public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                        AlertUtils.dismissProgress();
                        // Only a body of true counts as success.
                        if (Boolean.TRUE.equals(response.body())) {
                            AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Sent Successfully");
                            // Switches to the sent state locally without fetching the order again;
                            // a false or null body only closes the progress.
                            onSentToLab();
                        }
                    }

                    @Override
                    public void onFailure(Call<Boolean> call, Throwable t) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Something went wrong");
                    }
                });
            }
        });

        btnAddTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A drop-down pick is required; without one the error shows on the suggestion text
                // field and nothing is sent.
                if (selectedLabTest == null) {
                    fragmentLabsDropDown.getEtSuggestion().setError("Please choose a lab test");
                } else {
                    // Passes the pick's test id and name, with "0" as the laboratory id, whereas
                    // the add-order path passes the chosen lab's value there.
                    addLaboratoryTest(laboratory.getId(), CacheManager.getInstance().getCurrentUser().getUserId(), selectedLabTest.getLabTestId(), laboratory.getAppointmentId(), "0", selectedLabTest.getLabTest());
                }
            }
        });
        btnMarkComplete.setOnClickListener(view -> {
            AlertUtils.showProgress(getActivity());
            // Sends the appointment id with the notes exactly as typed, so an empty box sends an
            // empty string.
            WebServicesHandler.instance.markLaboratoryComplete(new MarkDiagnosticCompleteRequest(laboratory.getAppointmentId(), etDoctorNotes.getText().toString()), new CustomCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) throws Exception {
                    AlertUtils.dismissProgress();
                    // Only status 1 counts as completed; any other status, or a null reply, shows
                    // a generic toast and leaves the screen editable.
                    if (response!=null && response.status==1){
                        AlertUtils.showSuccessAlert(getActivity(),Constants.SuccessAlertTitle,response.getMessage(),false);
                        // Moving to the doctor state locks the notes and sets them from the first
                        // fetched row's note, or blank when no rows were fetched.
                        onCompletedByDoctor();
                    }else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(boolean isCompleteError, BaseResponse<String> errorResponse, Exception exception) {
                    AlertUtils.dismissProgress();
                    // A reply after the screen is left shows nothing.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });

        });

    }

    /**
     * Same as the doctor state, with a different label on the disabled send button.
     */
    private void onCompletedByLab() {
        onCompletedByDoctor();
        btnSendToLaboratory.setText("Completed by Lab");
    }

    /**
     * Same as the sent state, with a different label on the disabled send button.
     */
    private void onSentToAgent() {
        onSentToLab();
        btnSendToLaboratory.setText("Sent to Agent");
    }

    private void setUpAddOrderListItem() {
    }

    @Override
    public void onAddOrderListItemBtnTapped(String text, String description, SuggestionListItem selectedPrimarySuggestion, SuggestionListItem selectedSecondarySuggestion) {
        // Both picks are required and both are cast to LaboratoryLab, so any other
        // SuggestionListItem type throws ClassCastException; the secondary pick gives the test id,
        // and the primary gives the laboratory id and the name argument.
        if (selectedPrimarySuggestion != null && selectedSecondarySuggestion != null) {
            addLaboratoryTest(laboratory.getId(), CacheManager.getInstance().getCurrentUser().getUserId(), ((LaboratoryLab)selectedSecondarySuggestion).getValue(), laboratory.getAppointmentId(), ((LaboratoryLab) selectedPrimarySuggestion).getValue(), (((LaboratoryLab) selectedPrimarySuggestion).getText()));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.fill_all_fields_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parameters arrive in the order patient, user, test, appointment, laboratory, name, and are
     * reordered for the service call, which also receives a fixed true flag.
     */
    public void addLaboratoryTest(String patientId, String userId, String labTestId, String appointmentId, String laboratoryId, String labTestName) {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.addLaboratoryTest(labTestId, laboratoryId, patientId, userId, appointmentId, labTestName, true, new Callback<ArrayList<PatientsLaboratoryTestResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<PatientsLaboratoryTestResponse>> call, Response<ArrayList<PatientsLaboratoryTestResponse>> response) {
                // Progress closes on every reply; a non-2xx status then shows nothing and keeps
                // the current pick.
                AlertUtils.dismissProgress();
                // Only a successful HTTP status counts as saved.
                if (response.isSuccessful()) {
                    AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Lab Test saved successfully");
                    // Clearing the pick here and the text below forces a new choice before the
                    // next add.
                    selectedLabTest = null;
                    if (response.body() != null) {
                        // The reply is the order's whole test list, which replaces the shown one.
                        laboratoryTest = response.body();
                        fragmentLaboratoryTests.setOrderListItems(laboratoryTest);
                    }
                    fragmentLabsDropDown.setValueToEditText("");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PatientsLaboratoryTestResponse>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Fetches the lab list only when SharedData holds none; a null body is not stored, so the next
     * visit fetches again, but the chain still continues.
     */
    private void loadLaboratoryLabs() {
        if (SharedData.getInstance().getLaboratoryLabs() == null) {
            WebServicesHandler.instance.getLaboratoryLabs(new Callback<ArrayList<LaboratoryLab>>() {
                @Override
                public void onResponse(Call<ArrayList<LaboratoryLab>> call, Response<ArrayList<LaboratoryLab>> response) {
                    if (response.body() != null) {
                        SharedData.getInstance().setLaboratoryLabs(response.body());
                    }
                    loadLaboratoryTestList();
                }

                @Override
                public void onFailure(Call<ArrayList<LaboratoryLab>> call, Throwable t) {
                    AlertUtils.dismissProgress();
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            });
        } else {
            loadLaboratoryTestList();
        }

    }

    /**
     * Works like loadLaboratoryLabs but stores the body even when it is null, which leaves the
     * cache empty so the next visit fetches again.
     */
    public void loadLaboratoryTestList() {
        if (SharedData.getInstance().getLaboratoryTestList() == null) {
            WebServicesHandler.instance.getLaboratoryTestList(new Callback<ArrayList<LaboratoryLab>>() {
                @Override
                public void onResponse(Call<ArrayList<LaboratoryLab>> call, Response<ArrayList<LaboratoryLab>> response) {
                    SharedData.getInstance().setLaboratoryTestList(response.body());
                    getAllPatientsLaboratoryTests();
                    setUpAddOrderListItem();
                }

                @Override
                public void onFailure(Call<ArrayList<LaboratoryLab>> call, Throwable t) {
                    AlertUtils.dismissProgress();
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            });
        } else {
            getAllPatientsLaboratoryTests();
        }
    }

    @Override
    public void onSuggestionSelected(int selectedPosition, SuggestionListItem selectedItem) {
        // Unwraps the picked item, which must hold a LabTest or the cast throws; the add button
        // reads this pick.
        selectedLabTest = (LabTest) selectedItem.getSuggestionListItem();
    }


    /**
     * Fixed name, title and header flag supplied to BaseFragment.
     */
    @Override
    public String getName() {
        return "Laboratory";
    }

    @Override
    public String getTitle() {
        return "Laboratory";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
