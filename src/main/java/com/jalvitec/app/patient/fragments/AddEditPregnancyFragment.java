/*
 * Shows a form for one pregnancy and gynecological history record, fills it from the record held
 * in SharedData when one is selected, and sends it to the server through WebServicesHandler on
 * save. onCreateView binds the views, wires the two spinner listeners and then copies the record
 * into the form. The three exam dates are set only through DatePickerDialog, whose result comes
 * back to onDateSet and is kept as epoch milliseconds. saveData writes the form into the record,
 * and if the server call fails or reports a false status, copyFormFields puts back the record's
 * earlier values.
 */
package com.jalvitec.app.patient.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.PatientProfile;
import com.jalvitec.app.patient.models.PregnanciesHistory;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own DatePickerDialog listener, so every date pick arrives in onDateSet and is routed
 * by the dialog's tag.
 */
public class AddEditPregnancyFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.tv_mammogram)
    TextView tvMammogram;
    @BindView(R.id.tv_breast_exam)
    TextView tvBreastExam;
    @BindView(R.id.tv_pap_smear)
    TextView tvPapSmear;
    @BindView(R.id.sp_contraception)
    Spinner sp_contraception;
    @BindView(R.id.et_contaception_type)
    EditText etContraceptionType;
    @BindView(R.id.et_age_at_menses)
    EditText etAgeAtMenses;
    @BindView(R.id.et_notes)
    EditText etNotes;
    @BindView(R.id.et_symptoms)
    EditText etSymptoms;
    @BindView(R.id.et_gynecological_condition)
    EditText etGynacologicalCondition;
    @BindView(R.id.sp_menstrual)
    Spinner spMenstrual;
    @BindView(R.id.et_menstual_period)
    EditText etMenstrualPeriod;

    /**
     * Record being edited, taken from SharedData; null means a new record is being added, and
     * saveData creates it at that point.
     */
    PregnanciesHistory pregnanciesHistory;
    /**
     * Picked dates in epoch milliseconds; they stay 0 until a record is loaded or a date is
     * picked, and saveData sends these values, not the text shown in the TextViews.
     */
    long mammogramTime = 0;
    long breastExamTime = 0;
    long papSmearTime = 0;

    /**
     * Dialog tags: each is passed to show() and compared in onDateSet, so the three must stay
     * distinct.
     */
    final String MammogramDate = "Mammogram ";
    final String BreastExam = "BreastExam";
    final String PapSmear = "PapSmear";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_pregnancy_history, container, false);
        // Binding must come first because initView and setData use the bound views; initView runs
        // before setData so the listeners are registered when setData changes the spinner
        // selections.
        ButterKnife.bind(this, view);
        pregnanciesHistory = SharedData.getInstance().getSelectedPregnanciesHistory();
        initView();
        setData();
        return view;
    }

    private void setData() {
        // In add mode the form keeps its layout defaults and the three times stay 0.
        if (pregnanciesHistory == null) return;
        // Copying the stored times means a save without a new pick resends the stored dates.
        mammogramTime = pregnanciesHistory.getMammogram();
        papSmearTime = pregnanciesHistory.getPapSmear();
        breastExamTime = pregnanciesHistory.getBreastExam();
        tvMammogram.setText(GenericUtils.formatDate(new Date(pregnanciesHistory.getMammogram())));
        tvBreastExam.setText(GenericUtils.formatDate(new Date(pregnanciesHistory.getBreastExam())));
        tvPapSmear.setText(GenericUtils.formatDate(new Date(pregnanciesHistory.getPapSmear())));
        // Spinner.setSelection takes a position, so the helper's result is used as an index into
        // the yes_no and menstrual arrays.
        sp_contraception.setSelection(GenericUtils.getValueFromListByCode(R.array.yes_no, pregnanciesHistory.getUseContraception()));
        spMenstrual.setSelection(GenericUtils.getValueFromListByCode(R.array.menstrual, pregnanciesHistory.getMenstrualPeriod()));
        // The spinner listeners can rewrite these afterwards: a non-yes contraception choice or a
        // non-menopausal choice clears and disables the matching field.
        etAgeAtMenses.setText(pregnanciesHistory.getAgeAtFirstMenses());
        etContraceptionType.setText(pregnanciesHistory.getContraceptionType());
        etMenstrualPeriod.setText(pregnanciesHistory.getAgeAtMenopause());
        etSymptoms.setText(pregnanciesHistory.getSymptoms());
        etGynacologicalCondition.setText(pregnanciesHistory.getGynecologicalCondition());
        etNotes.setText(pregnanciesHistory.getNotes());
    }

    private void openDatePicker(String id, Date date) {
        // Opens the picker on the given date's year, month and day; the click handlers pass the
        // current date, so it starts on today rather than on a stored date.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTime(date);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // The id becomes the dialog's tag, which onDateSet reads back to tell which of the three
        // dates was picked.
        datePickerDialog.show(((Activity) context).getFragmentManager(), id);
    }

    public void initView() {
        sp_contraception.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing yes enables the type field and refills it from the stored record, not
                // from earlier typed text; any other choice empties and disables it, so saveData
                // then sends an empty type.
                if (parent.getSelectedItem().toString().equalsIgnoreCase("yes")) {
                    etContraceptionType.setEnabled(true);
                    if (pregnanciesHistory != null)
                        etContraceptionType.setText(pregnanciesHistory.getContraceptionType());
                } else {
                    etContraceptionType.setText("");
                    etContraceptionType.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spMenstrual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the menopausal choice enables the age-at-menopause field; every other
                // choice leaves it empty, and an empty string is saved.
                if (parent.getSelectedItem().toString().equalsIgnoreCase("menopausal")) {
                    etMenstrualPeriod.setEnabled(true);
                    if (pregnanciesHistory != null)
                        etMenstrualPeriod.setText(pregnanciesHistory.getAgeAtMenopause());
                } else {
                    etMenstrualPeriod.setText("");
                    etMenstrualPeriod.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each date TextView opens the picker with its own tag; the save button starts the upload.
        switch (view.getId()) {
            case R.id.btn_save:
                saveData();
                break;
            case R.id.tv_mammogram:
                openDatePicker(MammogramDate, new Date());
                break;
            case R.id.tv_breast_exam:
                openDatePicker(BreastExam, new Date());
                break;
            case R.id.tv_pap_smear:
                openDatePicker(PapSmear, new Date());
                break;
        }
    }

    public void saveData() {
        AlertUtils.showProgress(getActivity());
        // When editing, the record's current values are copied into a separate object before the
        // form overwrites them, so a failed save can restore them; in add mode there is nothing to
        // restore and this stays null.
        final PregnanciesHistory original = pregnanciesHistory == null ? null : new PregnanciesHistory();
        if (original != null) copyFormFields(pregnanciesHistory, original);
        if (pregnanciesHistory == null)
            pregnanciesHistory = new PregnanciesHistory();
        pregnanciesHistory.setMammogram(mammogramTime);
        pregnanciesHistory.setBreastExam(breastExamTime);
        pregnanciesHistory.setPapSmear(papSmearTime);
        // Spinner values are saved as the item text, while setData turns them back into a position
        // through getValueFromListByCode.
        pregnanciesHistory.setUseContraception(sp_contraception.getSelectedItem().toString());
        pregnanciesHistory.setMenstrualPeriod(spMenstrual.getSelectedItem().toString());
        pregnanciesHistory.setAgeAtFirstMenses(etAgeAtMenses.getText().toString());
        pregnanciesHistory.setContraceptionType(etContraceptionType.getText().toString());
        pregnanciesHistory.setAgeAtMenopause(etMenstrualPeriod.getText().toString());
        pregnanciesHistory.setSymptoms(etSymptoms.getText().toString());
        pregnanciesHistory.setGynecologicalCondition(etGynacologicalCondition.getText().toString());
        pregnanciesHistory.setNotes(etNotes.getText().toString());

        String userID = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addMHPregnanciesHistory(userID, pregnanciesHistory, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // A reply with a false status counts as failure: the snapshot is copied back and
                // the server's message is shown.
                if (!response.status()) {
                    if (original != null) copyFormFields(original, pregnanciesHistory);
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }

                // On success the saved record is attached to the selected patient profile and the
                // refresh flag is set in SharedData.
                PatientProfile patientProfile = SharedData.getInstance().getSelectedPatientProfile();
                patientProfile.setPregnanciesHistory(pregnanciesHistory);
                SharedData.getInstance().setSelectedPatientProfile(patientProfile);
                SharedData.getInstance().setRefreshRequired(true);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Pregnancy history saved successfully");
            }

            @Override
            public void onFailure(boolean isTerminate, RetrofitJSONResponse rawResponse, Exception error) {
                AlertUtils.dismissProgress();
                // The failure path gets the same rollback as a false status but shows the generic
                // error text instead of a server message.
                if (original != null) copyFormFields(original, pregnanciesHistory);
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Copies the eleven fields that saveData writes from the form; a field added to the form must
     * be added here too, or a failed save leaves the new value in the record.
     */
    private void copyFormFields(PregnanciesHistory from, PregnanciesHistory to) {
        to.setMammogram(from.getMammogram());
        to.setBreastExam(from.getBreastExam());
        to.setPapSmear(from.getPapSmear());
        to.setUseContraception(from.getUseContraception());
        to.setMenstrualPeriod(from.getMenstrualPeriod());
        to.setAgeAtFirstMenses(from.getAgeAtFirstMenses());
        to.setContraceptionType(from.getContraceptionType());
        to.setAgeAtMenopause(from.getAgeAtMenopause());
        to.setSymptoms(from.getSymptoms());
        to.setGynecologicalCondition(from.getGynecologicalCondition());
        to.setNotes(from.getNotes());
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Starts from now, so the stored time keeps the current time of day; monthOfYear is
        // zero-based like Calendar.MONTH, e.g. picking 5 March sets MONTH to 2.
        Calendar birthDate = Calendar.getInstance();
        birthDate.set(Calendar.YEAR, year);
        birthDate.set(Calendar.MONTH, monthOfYear);
        birthDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // A tag matching none of the three constants changes nothing.
        if (view.getTag().equals(MammogramDate)) {
            mammogramTime = birthDate.getTimeInMillis();
            tvMammogram.setText(GenericUtils.formatDate(new Date(birthDate.getTimeInMillis())));
        } else if (view.getTag().equals(BreastExam)) {
            breastExamTime = birthDate.getTimeInMillis();
            tvBreastExam.setText(GenericUtils.formatDate(new Date(birthDate.getTimeInMillis())));
        } else if (view.getTag().equals(PapSmear)) {
            papSmearTime = birthDate.getTimeInMillis();
            tvPapSmear.setText(GenericUtils.formatDate(new Date(birthDate.getTimeInMillis())));
        }
    }

    @Override
    public String getName() {
        return "pregnancy_detail";
    }

    @Override
    public String getTitle() {
        return "Pregnancy Detail";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
