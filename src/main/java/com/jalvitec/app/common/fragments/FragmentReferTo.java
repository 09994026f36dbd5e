/*
 * Builds a patient referral screen that runs inside FragmentDoctorNotes. The doctor picks where to
 * refer (home treatment, hospital treatment or specialist), a user from the matching list,
 * diagnoses, a condition and a duration, then submits. Home-health and hospital users arrive in
 * the fragment arguments and are turned into display-name lists, while the diagnosis suggestions
 * come from the parent fragment. An embedded FragmentAddTreatment calls back through the listener
 * methods for its own Refer To picker, Select User picker and submit, and these share
 * selectedUsers and selectedUserIndex with this fragment's pickers. Submitting checks the required
 * fields, builds a PatientReferralInput and sends it through WebServicesHandler, then reports the
 * result in an alert.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.GeneralSuggestionItem;
import com.jalvitec.app.common.models.GetDiagnosis.Message;
import com.jalvitec.app.common.models.HomeHealthUsers;
import com.jalvitec.app.common.models.HospitalUsers;
import com.jalvitec.app.common.models.MultiSelectionSuggestionListItem;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.apiInputs.PatientReferralInput;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.fragments.FragmentDoctorNotes;
import com.jalvitec.app.doctor.models.StaticData;

import java.util.ArrayList;

/**
 * Implements FragmentAddTreatmentListener so the embedded treatment fragment can hand its pickers
 * and its submit back to this fragment.
 */
public class FragmentReferTo extends Fragment implements FragmentAddTreatment.FragmentAddTreatmentListener {



    /**
     * Shown only while the third Refer To option (Specialist) is chosen in this fragment's own
     * picker.
     */
    @BindView(R.id.cont_speciality)
    LinearLayout contSpecialty;
    @BindView(R.id.et_condition)
    EditText etCondition;

    /**
     * Kept as strings from the arguments and parsed with Integer.parseInt at submit, so a
     * non-numeric value throws NumberFormatException there; appointmentId is sent both as text and
     * as an int.
     */
    String patientId, doctorId , appointmentId;

    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;
    @BindView(R.id.et_duration)
    EditText etDuration;
    @BindView(R.id.et_refer_to)
    EditText etReferTo;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;


    /**
     * Order matters: the text at index 0 selects the home-health user list, and dialog index 2
     * reveals the specialty container.
     */
    ArrayList<String> referToList =new ArrayList<String>(){{
        add("Home Treatment");
        add("Hospital Treatment");
        add("Specialist");
    }};
    ArrayList<String> conditionsList =new ArrayList<String>(){{
        add("Acute");
        add("Chronic");
        add("Acute Chronic");
    }};
    @BindView(R.id.et_speciality)
    EditText etSpeciality;
    @BindView(R.id.sp_duration)
    Spinner spDuration;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Names offered by the Select User dialog. Each Refer To choice refills it from homeUsers for
     * the first option and from hospitalUsers for any other, Specialist included.
     */
    ArrayList<String> selectedUsers;
    FragmentAddTreatment fragmentAddTreatment;
    ArrayList<HomeHealthUsers> homeHealthUsers;
    ArrayList<HospitalUsers> hospitalUsersList;

    /**
     * Index into whichever user list was last offered; referToHospitalOrHomeHealth reads it
     * against the list matching this fragment's Refer To choice.
     */
    int selectedUserIndex;
    /**
     * Built by UserSeparation in the same order as homeHealthUsers and hospitalUsersList, so a
     * position picked from these names maps to the user at that same position.
     */
    ArrayList<String> homeUsers = new ArrayList<>();
    ArrayList<String> hospitalUsers = new ArrayList<>();
    ArrayList<String> diagnosis = new ArrayList<>();

    /**
     * Starts as the parent's diagnosis list and is replaced by the list the multi-select dialog
     * returns; getDiagnosis reads the selection flags from it.
     */
    ArrayList<SuggestionListItem> filteredSuggestions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_refer_to, container, false);
        ButterKnife.bind(this, view);
        // replace() swaps out any fragment already in the container, so recreating the view does
        // not stack treatment fragments.
        fragmentAddTreatment = FragmentAddTreatment.newInstance("Home Treatment", FragmentAddTreatment.TreatmentType.Home);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.cont_fragment_add_home_treatment, fragmentAddTreatment).commit();
        // Callers are expected to supply both "home" and "hospital" lists, because UserSeparation
        // iterates them without a null check.
        if(getArguments() != null){
            homeHealthUsers  = (ArrayList) getArguments().getSerializable("home");
            patientId = getArguments().getString("patientId");
            doctorId = getArguments().getString("doctorId");
            appointmentId = getArguments().getString("appointmentId");
            hospitalUsersList =  (ArrayList) getArguments().getSerializable("hospital");
        }
        // The cast requires this fragment to be hosted as a child of FragmentDoctorNotes; any
        // other parent throws ClassCastException.
        filteredSuggestions = ((FragmentDoctorNotes)getParentFragment()).getFilteredDiagnosis();
        setListeners();
        // This can come after setListeners because the listeners read selectedUsers only when a
        // dialog item is picked later.
        selectedUsers = new ArrayList<>();
        UserSeparation();
        return view;
    }

    /**
     * Wires the four picker fields and the submit button, and fills the duration spinner.
     */
    private void setListeners() {
        btnSubmit.setOnClickListener(view -> referToHospitalOrHomeHealth());
        etReferTo.setOnClickListener(view -> FragmentSuggestionDialog.newInstance("Refer To",
                GeneralSuggestionItem.getSuggestions(referToList),
                true,
                false, new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
                    @Override
                    public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
                        etReferTo.setText(suggestionListItem.getSuggestionText());
                        // Cleared first so that names from an earlier choice are not mixed with
                        // the new list.
                        selectedUsers.clear();
                        if (suggestionListItem.getSuggestionText().equals(referToList.get(0))) {
                            selectedUsers.addAll(homeUsers);
                        } else {
                            selectedUsers.addAll(hospitalUsers);
                        }
                        // Animates the specialty container appearing or disappearing in the parent
                        // layout.
                        TransitionManager.beginDelayedTransition(mainLayout);
                        if (index == 2) {
                            contSpecialty.setVisibility(View.VISIBLE);
                        } else {
                            contSpecialty.setVisibility(View.GONE);
                        }
                    }

                }
        ).show(getChildFragmentManager()));

        // Items come from the shared specialty list through StaticData.getSuggestions, which is
        // why the picked item can be cast back to StaticData.
        etSpeciality.setOnClickListener(view -> FragmentSuggestionDialog.newInstance("Select Specialty",
                StaticData.getSuggestions((ArrayList) SharedData.getInstance().getSpecialityList()),
                false,
                false, new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
                    @Override
                    public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
                        selectedSpeciality = (StaticData) suggestionListItem;
                        etSpeciality.setText(suggestionListItem.getSuggestionText());
                    }
        }).show(getChildFragmentManager()));

        etCondition.setOnClickListener(view -> FragmentSuggestionDialog.newInstance("Condition",
                GeneralSuggestionItem.getSuggestions(conditionsList),
                true,
                false, new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
                    @Override
                    public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
                        etCondition.setText(suggestionListItem.getSuggestionText());
                    }
        }).show(getChildFragmentManager()));

        // Opens a multi-select dialog (fourth argument true), whose full result goes to
        // fragmentSuggestionDialog1Listener.
        etDiagnosis.setOnClickListener(view -> {
            FragmentSuggestionDialog.newInstance(getResources().getString(R.string.select_diagnosis),
                    filteredSuggestions,
                    true,
                    true,
                    fragmentSuggestionDialog1Listener).show(getChildFragmentManager());
        });
        // Duration units offered by the spinner; the chosen unit follows the number when submitting.
        String list[] = {"Day", "Month", "Year"};

        spDuration.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1 , list));

    }
    /**
     * Rebuilds both name lists from the user objects. Clearing first keeps a repeated call from
     * duplicating entries.
     */
    private void UserSeparation() {
        homeUsers.clear();
        for (int i = 0; i < homeHealthUsers.size(); i++) {
            homeUsers.add(homeHealthUsers.get(i).getFirstName() + homeHealthUsers.get(i).getLastName());
        }
        hospitalUsers.clear();
        for (int i = 0; i < hospitalUsersList.size(); i++) {
            hospitalUsers.add(hospitalUsersList.get(i).getFirstName() + hospitalUsersList.get(i).getLastName());
        }
    }

    /**
     * The editor text passed in is not used; the referral reads the notes through
     * fragmentAddTreatment.getRichEditor() instead.
     */
    @Override
    public void onSubmitTapped(String richEditorText) {
        referToHospitalOrHomeHealth();
    }
    /**
     * Same Refer To choices as this fragment's own field, but the picked text goes into the
     * child's field and the specialty container is left as it is.
     */
    @Override
    public void onEtReferToTapped() {
        FragmentSuggestionDialog.newInstance("Refer To",
                GeneralSuggestionItem.getSuggestions(referToList),
                true,
                false, new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
                    @Override
                    public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
                        fragmentAddTreatment.setEtReferTo(suggestionListItem.getSuggestionText());
                        selectedUsers.clear();
                        if (suggestionListItem.getSuggestionText().equals(referToList.get(0))) {
                            selectedUsers.addAll(homeUsers);
                        } else {
                            selectedUsers.addAll(hospitalUsers);
                        }
                    }

                }
        ).show(getChildFragmentManager());
    }

    /**
     * Offers whatever selectedUsers holds, which is empty until a Refer To choice has been made.
     */
    @Override
    public void onEtSelectUserTapped() {
        FragmentSuggestionDialog.newInstance("Select User",
                GeneralSuggestionItem.getSuggestions(selectedUsers),
                true,
                false, new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
                    @Override
                    public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
                        fragmentAddTreatment.setEtSelectUser(suggestionListItem.getSuggestionText());
                        selectedUserIndex =index;
                    }
                }
        ).show(getChildFragmentManager());
    }
    /**
     * Resolves the referred user's id, maps the Refer To label to the value the service expects,
     * checks the required fields and posts the referral.
     */
    public void referToHospitalOrHomeHealth(){
        // The user list is chosen from this fragment's own Refer To field, the same field that
        // supplies referTo below.
        int userId;
        // The lookup runs before the field check below, so the chosen list must hold an entry at
        // selectedUserIndex for submit to reach validation.
        if(etReferTo.getText().toString().equals(referToList.get(0))){
            userId = homeHealthUsers.get(selectedUserIndex).getUserId();
        } else {
            userId = hospitalUsersList.get(selectedUserIndex).getUserId();
        }
        String referTo = etReferTo.getText().toString();
        // The match ignores case: "Hospital Treatment" becomes "Hospital", and "Specialist" is
        // sent unchanged.
        if(referTo.toLowerCase().equals("home treatment")) referTo = "HomeHealth";
        else if(referTo.toLowerCase().equals("hospital treatment")) referTo = "Hospital";

        // Requires all three ids, a Refer To and a Condition, plus a specialty when Refer To is
        // Specialist. Diagnosis and duration are not checked.
        if( patientId != null && doctorId != null && appointmentId != null && !etReferTo.getText().toString().isEmpty() && !etCondition.getText().toString().isEmpty() && !(etReferTo.getText().toString().toLowerCase().equals("specialist") && selectedSpeciality == null)) {
            AlertUtils.showProgress(getActivity());

            // Duration is the number, a space and the spinner unit, so "3" with "Month" gives "3
            // Month". With no specialty chosen, the value is empty and the id is 1.
            PatientReferralInput input = new PatientReferralInput(getDiagnosis(), referTo, appointmentId, Integer.parseInt(patientId), fragmentAddTreatment.getRichEditor(),
                    selectedSpeciality == null ? "" : selectedSpeciality.getValue(), etCondition.getText().toString(), etDuration.getText().toString() + " " + spDuration.getSelectedItem(), Integer.parseInt(doctorId), Integer.parseInt(appointmentId), selectedSpeciality == null ? 1 : Integer.parseInt(selectedSpeciality.getId()));
            input.setReferToUserId(userId);
            WebServicesHandler.instance.referPatient(input, new CustomCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) throws Exception {
                    AlertUtils.dismissProgress();
                    // A null body on success only dismisses the progress, with no alert; a status
                    // of 1 counts as success.
                    if (response != null) {
                        if (response.status == 1)
                            AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Patient Referral Successful");
                        else
                            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, response.getMessage());
                    }
                }

                @Override
                public void onFailure(boolean completed, BaseResponse<String> response, Exception e) {
                    AlertUtils.dismissProgress();
                    // On failure a message appears only when a response body exists, and then it
                    // shows the error title and the server message.
                    if(response!=null)
                        AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, response.getMessage());
                }
            });

        }
        else {
            AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, "Please select and fill all fields.");
        }
    }

    /**
     * Joins the values of the selected items, each followed by ", ", so selected "A" and "B" give
     * "A, B, ". A null list gives "".
     */
    private String getDiagnosis() {


        if(filteredSuggestions == null){
            return "";
        }
        StringBuffer sb = new StringBuffer();

        for (SuggestionListItem item : filteredSuggestions) {
            SuggestionListItem item1 = (SuggestionListItem)item;
            // Both casts assume every item is a MultiSelectionSuggestionListItem and a Message;
            // any other item throws ClassCastException.
            MultiSelectionSuggestionListItem suggestionListItem = (MultiSelectionSuggestionListItem) item1;
            if(suggestionListItem.isSelected()) {
                Message message = (Message)item1;
                sb.append(message.getValue() + ", ");
            }
        }
        return sb.toString();
    }

    /**
     * Only the multi-select callback does work: it adopts the returned list and shows how many
     * items are selected.
     */
    final FragmentSuggestionDialog.FragmentSuggestionDialogListener fragmentSuggestionDialog1Listener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
        @Override
        public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {

        }

        @Override
        public void onSuggestionsSelected(ArrayList<SuggestionListItem> suggestionListItem) {
            filteredSuggestions = suggestionListItem;
            int selectedCount = 0;
            for (SuggestionListItem item : filteredSuggestions)
            {
                SuggestionListItem item1 = (SuggestionListItem)item;
                MultiSelectionSuggestionListItem suggestionListItem1 = (MultiSelectionSuggestionListItem) item;
                if(suggestionListItem1.isSelected()) selectedCount++;
                // Every item's text is appended to diagnosis, whether or not it is selected.
                diagnosis.add(item1.getSuggestionText());
            }
            // For example, 3 selected out of 10 returned shows "3 Diagnosis Selected".
            etDiagnosis.setText(selectedCount + " Diagnosis Selected");
        }
    };
    /**
     * Stays null until a specialty is picked, and null is what the submit check and the input
     * defaults test for.
     */
    private StaticData selectedSpeciality;
}
