/*
 * Shows a SOAP note form that a patient sees read-only and other users fill in and save.
 * onCreateView binds the views and restores text cached by an earlier save on this instance. It
 * then reads either the patient's record or the template list and ids from the arguments, and sets
 * up the form. Choosing a template from the suggestion dialog copies it into the fields, and the
 * diagnosis dialog hands back the item list whose selected entries are sent as one joined string.
 * Saving builds a new Soap from the fields, caches the field values in TinyDB and posts the note
 * through WebServicesHandler, reporting the result in an alert.
 */
package com.jalvitec.app.common.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.GetDiagnosis.Message;
import com.jalvitec.app.common.models.MultiSelectionSuggestionListItem;
import com.jalvitec.app.common.models.Soap;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.TinyDB;
import com.jalvitec.app.doctor.fragments.FragmentDoctorNotes;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAddEditNote extends BaseFragment implements FragmentSuggestionDiagnosis.FragmentSuggestionDiagnosisListener , FragmentSuggestionDialog.FragmentSuggestionDialogListener {

    /**
     * Argument keys under which newInstance stores the suggestion list, the title and the
     * search-bar flag.
     */
    public static final String HIDE_SEARCH_BAR = "hide_search_bar";
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String SUGGESTIONS = "suggestions";

    /**
     * Ids read from the arguments only for non-patient users and sent unchanged with each saved
     * note.
     */
    String doctorId, patientId, appointmentId;

    /**
     * selectedSoap holds the template last picked and is replaced by a new Soap built from the
     * form on each save; soap is the patient's record, shown read-only, and while it is non-null
     * the diagnosis field opens no picker.
     */
    Soap selectedSoap, soap;



    List<Message> listDiagnosis;

    @BindView(R.id.et_template)
    EditText etTemplate;

    @BindView(R.id.et_subjective)
    EditText etSubjective;

    @BindView(R.id.et_objective)
    EditText etObjective;

    @BindView(R.id.et_assessment)
    EditText etAssessment;

    @BindView(R.id.et_plan)
    EditText etPlan;

    @BindView(R.id.et_diagnosis)
    EditText etDiagnosis;
    @BindView(R.id.tv_template)
    TextView tvTemplate;

    @BindView(R.id.sp_duration)
    Spinner spDuration;

    @BindView(R.id.sp_severity)
    Spinner spSeverity;
    @BindView(R.id.et_soap_comments)
    EditText etSoapComments;

    @BindView(R.id.btn_save)
    Button btnSave;

    private SharedPreferences mySharedPreferences;
    /**
     * Templates offered by the template dialog, taken from the "SOAP" argument.
     */
    ArrayList<Soap> soapArrayList;
    /**
     * Diagnosis items shared by getDiagnosis and the diagnosis dialog; every entry is cast to both
     * MultiSelectionSuggestionListItem and Message, so each one must be both.
     */
    ArrayList<SuggestionListItem> filteredSuggestions;
    /**
     * Set only in addDoctorNote from TinyDB, so they stay null on a new instance and
     * setDataOnStart then leaves the form as inflated.
     */
    String tData, sData, oData, aData, pData, dData, svData;

    public Message selectedDiagnosis;
    String dialogTitle;


    /**
     * Builds a FragmentSuggestionDiagnosis, not this fragment: the list, title and flag go into
     * its arguments, while the listener is set directly on the instance rather than kept in the
     * Bundle.
     */
    public static FragmentSuggestionDiagnosis newInstance(String dialogTitle,
                                                          ArrayList<? extends SuggestionListItem> suggestions,
                                                          boolean hideSearchBar, FragmentSuggestionDiagnosis.FragmentSuggestionDiagnosisListener listener) {
        FragmentSuggestionDiagnosis f = new FragmentSuggestionDiagnosis();
        Bundle args = new Bundle();
        args.putSerializable(SUGGESTIONS, suggestions);
        args.putString(DIALOG_TITLE, dialogTitle);
        args.putBoolean(HIDE_SEARCH_BAR, hideSearchBar);
        f.setFragmentSuggestionDiagnosisListener(listener);
        f.setArguments(args);
        return f;
    }

    /**
     * Pulls the diagnosis list from the parent; any exception, such as a parent that is not a
     * FragmentDoctorNotes, is printed and leaves filteredSuggestions as it was.
     */
    public void loadDiagnosis() {

        try {
            filteredSuggestions = ((FragmentDoctorNotes) getParentFragment()).getFilteredDiagnosis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int selectedDiagnosisIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_edit_note, container, false);
        // Binding must come before setDataOnStart and initView, which write to the bound views.
        ButterKnife.bind(this, v);
        setDataOnStart();


        // Patients get one record under "EHRITEM"; every other user type gets the template list
        // and the three ids, so for a patient soapArrayList and the ids stay null.
        if (getArguments() != null) {
            if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient) {
                soap = (Soap) getArguments().getSerializable("EHRITEM");
            } else {
                soapArrayList = (ArrayList<Soap>) getArguments().getSerializable("SOAP");
                patientId = getArguments().getString("patientId");
                doctorId = getArguments().getString("doctorId");
                appointmentId = getArguments().getString("appointmentId");
            }
        }

        // The diagnosis list is loaded before initView, and handleDiagnosisClick runs after the
        // arguments are read because it checks soap.
        loadDiagnosis();
        initView();

        this.handleDiagnosisClick();

        GenericUtils.hideKeyboard(getActivity(), v);

        // The template dialog reports back to this fragment's onSuggestionSelected.
        etTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSuggestionDialog.newInstance("Select Note Template",
                        soapArrayList,
                        true, false, FragmentAddEditNote.this).show(getChildFragmentManager());
            }
        });

        return v;
    }

    /**
     * Called from initView only for non-patient users, so a patient's form never gets a save
     * handler.
     */
    private void addListeners() {

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDoctorNote();
            }
        });
    }

    /**
     * Does nothing here: multi-selections from the diagnosis dialog arrive through the separate
     * listener built in handleDiagnosisClick.
     */
    @Override
    public void onSuggestionsSelected(ArrayList<SuggestionListItem> suggestionListItems) {

    }


    /**
     * Patients get a read-only view: the template picker and save button are hidden, the text
     * fields are disabled, and if a record was passed its values fill the form. Any other user
     * gets the save listener and an editable form.
     */
    private void initView() {


        if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient) {
            etTemplate.setVisibility(View.GONE);
            etSubjective.setEnabled(false);
            etObjective.setEnabled(false);
            etAssessment.setEnabled(false);
            etPlan.setEnabled(false);
            btnSave.setVisibility(View.GONE);
            tvTemplate.setVisibility(View.GONE);
            // Any exception while filling from the record is printed, leaving the fields set so
            // far in place.
            if (soap != null) {
                try {
                    setSelectedDuration(soap.getDuration());
                    setSelectedSeverity(soap.getSeverity());

                    etSubjective.setFocusable(false);
                    etObjective.setFocusable(false);
                    etAssessment.setFocusable(false);
                    etPlan.setFocusable(false);
                    etDiagnosis.setFocusable(false);
                    etSoapComments.setFocusable(false);
                    spSeverity.setFocusable(false);
                    spDuration.setFocusable(false);
                    etSubjective.setText(soap.getSComplaint());
                    etObjective.setText(soap.getOComplaint());
                    etAssessment.setText(soap.getAComplaint());
                    etPlan.setText(soap.getPComplaint());
                    etDiagnosis.setText(soap.getDiagnosis());
                    etSoapComments.setText(soap.getSoapComments());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {
            addListeners();
        }
    }

    /**
     * Called by the template dialog, and the item must be a Soap. Every field is overwritten from
     * the template except the diagnosis, which keeps the current selection summary.
     */
    @Override
    public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {

        selectedSoap = (Soap) suggestionListItem;
        etTemplate.setText(selectedSoap.getTitle());
        etSubjective.setText(selectedSoap.getSComplaint());
        etObjective.setText(selectedSoap.getOComplaint());
        etAssessment.setText(selectedSoap.getAComplaint());
        etPlan.setText(selectedSoap.getPComplaint());
        etSoapComments.setText(selectedSoap.getSoapComments());
        setSelectedSeverity(selectedSoap.getSeverity());
        setSelectedDuration(selectedSoap.getDuration());

    }

    /**
     * Finds the first entry of the select_severity array equal to the given text and selects that
     * position; null or no match leaves the spinner where it is.
     */
    private void setSelectedSeverity(String severity) {
        String[] part = getResources().getStringArray(R.array.select_severity);
        int selectedVal = -1;
        for (int i = 0; i < part.length; i++) {
            if (severity != null && severity.equals(part[i])) {
                selectedVal = i;
                break;
            }
        }
        if (selectedVal != -1) {
            spSeverity.setSelection(selectedVal);
        }
    }

    /**
     * The duration is stored as a spinner position, so "2" selects the third entry; text that is
     * not a number is printed and ignored.
     */
    private void setSelectedDuration(String duration) {
        try {
            spDuration.setSelection(Integer.parseInt(duration));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Copies cached values into the matching fields. tData goes into template, sData into
     * subjective, and so on, and pData goes into plan.
     */
    public void setDataOnStart() {
        if (tData != null) {
            etTemplate.setText(tData);
            etSubjective.setText(sData);
            etObjective.setText(oData);
            etAssessment.setText(aData);
            etPlan.setText(pData);
        }
    }

    @Override
    public String getName() {
        return "Note";
    }

    @Override
    public String getTitle() {
        return "Note";
    }

    @Override
    public boolean showHeader() {
        return true;
    }


    /**
     * Reads the values the previous save cached in TinyDB into the fields, then caches this form's
     * values under the same keys and posts the note.
     */
    public void addDoctorNote() {

        tData = new TinyDB(getContext()).getString("temp");
        sData = new TinyDB(getContext()).getString("sub");
        oData = new TinyDB(getContext()).getString("obj");
        aData = new TinyDB(getContext()).getString("asses");
        pData = new TinyDB(getContext()).getString("plan");
        dData = new TinyDB(getContext()).getString("duration");
        svData = new TinyDB(getContext()).getString("severity");
        // The locals hide the fields above; they take the form's values below.
        String tData = new String();
        String sData = new String();
        String oData = new String();
        String aData = new String();
        String pData = new String();
        String dData = new String();
        String svData = new String();

        // A new Soap is built from the form on every save, so the fields' current text is sent
        // whether or not a template filled them. The duration goes as the spinner position, the
        // form setSelectedDuration reads back.
        selectedSoap = new Soap();
        selectedSoap.setTitle(etTemplate.getText().toString());
        selectedSoap.setSComplaint(etSubjective.getText().toString());
        selectedSoap.setOComplaint(etObjective.getText().toString());
        selectedSoap.setAComplaint(etAssessment.getText().toString());
        selectedSoap.setPComplaint(etPlan.getText().toString());
        selectedSoap.setDuration(String.valueOf(spDuration.getSelectedItemPosition()));
        selectedSoap.setSeverity((String) spSeverity.getSelectedItem());
        selectedSoap.setSoapComments(etSoapComments.getText().toString());
        tData = etTemplate.getText().toString();
        sData = etSubjective.getText().toString();
        oData = etObjective.getText().toString();
        aData = etAssessment.getText().toString();
        pData = etPlan.getText().toString();
        // Unlike the cast just above, toString throws if a spinner has no selection.
        dData = spDuration.getSelectedItem().toString();
        svData = spSeverity.getSelectedItem().toString();

        new TinyDB(getContext()).putString("temp", tData);
        new TinyDB(getContext()).putString("sub", sData);
        new TinyDB(getContext()).putString("obj", oData);
        new TinyDB(getContext()).putString("asses", aData);
        new TinyDB(getContext()).putString("plan", pData);
        // TinyDB keeps the duration's item text while the Soap sends its position, so the two
        // stored forms of duration differ.
        new TinyDB(getContext()).putString("duration", dData);
        new TinyDB(getContext()).putString("severity", svData);


        // The progress indicator is dismissed in both callbacks before any alert is shown.
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.addDoctorNote(appointmentId, doctorId, patientId, selectedSoap, getDiagnosis(), new Callback<ArrayList<RetrofitJSONResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<RetrofitJSONResponse>> call, Response<ArrayList<RetrofitJSONResponse>> response) {

                AlertUtils.dismissProgress();
                // Only a successful HTTP status leads to the success alert.
                if (response != null && response.isSuccessful()) {
                    AlertUtils.showAlert(
                            FragmentAddEditNote.this.getActivity(), Constants.SuccessAlertTitle,
                            "Note Saved Successfully");

                } else {
                    AlertUtils.showErrorAlert(
                            FragmentAddEditNote.this.getActivity(), Constants.ErrorAlertTitle,
                            Constants.GenericErrorMsg);
                }

            }

            // Reached when the call produced no HTTP response, for example on a network error; the
            // user sees the same generic error as for a failed status.
            @Override
            public void onFailure(Call<ArrayList<RetrofitJSONResponse>> call, Throwable t) {
                AlertUtils.dismissProgress();
                AlertUtils.showErrorAlert(
                        FragmentAddEditNote.this.getActivity(), Constants.ErrorAlertTitle,
                        Constants.GenericErrorMsg);
            }
        });

    }

    /**
     * Joins the keys of the selected items, each followed by ", ": with keys A and B selected the
     * result is "A, B, ", and with none it is empty. filteredSuggestions must be non-null here.
     */
    private String getDiagnosis() {
        StringBuffer diagnosis = new StringBuffer();
        for (SuggestionListItem item : filteredSuggestions) {
            if (((MultiSelectionSuggestionListItem) item).isSelected()) {
                diagnosis.append(((Message) item).getKey() + ", ");
            }
        }
        return diagnosis.toString();
    }

    /**
     * Sets up the diagnosis picker: the dialog returns the whole list with selection flags, which
     * replaces filteredSuggestions so the next save sends the new choice.
     */
    private void handleDiagnosisClick() {
        FragmentSuggestionDialog.FragmentSuggestionDialogListener listener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {

            }

            @Override
            public void onSuggestionsSelected(ArrayList<SuggestionListItem> suggestionListItems) {
                filteredSuggestions = suggestionListItems;
                int count = 0;
                for (SuggestionListItem item : filteredSuggestions) {
                    if (((MultiSelectionSuggestionListItem) item).isSelected()) {
                        count++;
                    }
                }

                // Shows only the count, so three selected items give "3 Diagnosis Selected".
                etDiagnosis.setText(count + " Diagnosis Selected");
            }
        };


        // The picker is wired only when no patient record was loaded, and it reloads the list from
        // the parent on every click rather than reusing filteredSuggestions.
        if (soap == null) {
            etDiagnosis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FragmentSuggestionDialog.newInstance(getResources().getString(R.string.select_diagnosis),
                            ((FragmentDoctorNotes) getParentFragment()).getFilteredDiagnosis(),
                            true, true, listener).show(getChildFragmentManager());
                }
            });
        }
    }
}
