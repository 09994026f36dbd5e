/*
 * Shows the pregnancy form and, on save, posts a new PregnancyDetail built from it under the
 * current user's id. The record to edit is read from SharedData once, when the instance is
 * created. onViewCreated copies that record into the views after onCreateView has bound them and
 * wired the date label and save button. The date label opens a picker that writes the chosen day
 * back as formatted text, and that text is what gets saved. A successful save either appends the
 * server's copy to the selected patient's list or updates the edited record in place, then flags
 * SharedData for refresh.
 */
package com.jalvitec.app.patient.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalvitec.app.patient.models.PregnancyDetail;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Adds an obstetric record (pregnancies, children, miscarriages, abortions, last delivery), or edits
 * the one selected in SharedData when this fragment was created (null means add mode).
 */
public class AddEditPragnencyDetailFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /** The date of the last delivery. */
    @BindView(R.id.tv_mammogram) TextView tvMammogram;
    @BindView(R.id.sp_gender) Spinner spChildGender;
    @BindView(R.id.et_delivery_type) EditText etDeliveryType;
    @BindView(R.id.et_number_of_living_children) EditText etNumberOfLivingChildren;
    @BindView(R.id.et_notes) EditText etNotes;
    @BindView(R.id.et_number_of_abortion) EditText etNumberAbortion;
    @BindView(R.id.et_number_of_miscarriages) EditText etNumberOfMisscarriages;
    @BindView(R.id.et_number_of_pragnancies) EditText etNumberOfPragnancies;

    /**
     * Read once when the instance is created; null puts the form in add mode for the title,
     * prefill and id.
     */
    private final PregnancyDetail pregnancyDetail = SharedData.getInstance().getSelectedPregnancyDetail();

    @Override
    public String getTitle() {
        return pregnancyDetail == null ? "Add Pregnancy Detail" : "Edit Pregnancy Detail";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_pregnancy_detail, container, false);
        ButterKnife.bind(this, view);
        // The date is set only through the picker; the label is not typed into.
        tvMammogram.setOnClickListener(v -> openDatePicker());
        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Posting happens only after the pregnancy count check passes.
            if (validateFields()) save();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In add mode the views keep their layout defaults.
        if (pregnancyDetail == null) return;
        // The stored date text is shown as it is. openDatePicker later parses this same text, so
        // it must be in the form GenericUtils.unFormatDate reads.
        tvMammogram.setText(pregnancyDetail.getLastPregnancyDate());
        // The stored gender code is turned into a position in R.array.child_gender, which is then
        // selected.
        spChildGender.setSelection(GenericUtils.getValueFromListByCode(R.array.child_gender, pregnancyDetail.getChildGender()));
        etDeliveryType.setText(pregnancyDetail.getDeliveryType());
        etNumberOfLivingChildren.setText(pregnancyDetail.getNumberOfLivingChildren());
        etNotes.setText(pregnancyDetail.getNotes());
        etNumberAbortion.setText(pregnancyDetail.getNumberOfAbortions());
        etNumberOfMisscarriages.setText(pregnancyDetail.getNumberOfMiscarriages());
        etNumberOfPragnancies.setText(pregnancyDetail.getNumberOfPregnancies());
    }

    private void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        String date = tvMammogram.getText().toString();
        // The picker opens on the shown date, or on today when the label is empty.
        calendar.setTime(date.isEmpty() ? new Date() : GenericUtils.unFormatDate(date));
        // Calendar.MONTH is 0-based, which is the form the picker takes; March is passed as 2.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // Today is the latest day that can be picked, so a future date can't be chosen.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        // context is cast to Activity, so it must be one; the dialog goes to that Activity's
        // FragmentManager under the tag last_delivery.
        datePickerDialog.show(((Activity) context).getFragmentManager(), "last_delivery");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are overwritten, so the time of day stays at now;
        // GenericUtils.formatDate decides whether it appears in the text.
        calendar.set(year, monthOfYear, dayOfMonth);
        tvMammogram.setText(GenericUtils.formatDate(calendar.getTime()));
    }

    private boolean validateFields() {
        // Only the pregnancy count is required, and text of only spaces counts as empty.
        if (etNumberOfPragnancies.getText().toString().trim().isEmpty()) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Kindly enter the number of pregnancies to continue");
            return false;
        }
        return true;
    }

    private void save() {
        AlertUtils.showProgress(getActivity());
        final PregnancyDetail form = new PregnancyDetail();
        // The id is sent only when editing.
        if (pregnancyDetail != null) form.setId(pregnancyDetail.getId());
        form.setLastPregnancyDate(tvMammogram.getText().toString());
        // Position 0 is saved as an empty string; any other position is saved as that item's text.
        form.setChildGender(spChildGender.getSelectedItemPosition() == 0 ? "" : spChildGender.getSelectedItem().toString());
        form.setDeliveryType(etDeliveryType.getText().toString());
        // The counts are saved as untrimmed text; nothing here checks that they are numbers.
        form.setNumberOfLivingChildren(etNumberOfLivingChildren.getText().toString());
        form.setNotes(etNotes.getText().toString());
        form.setNumberOfAbortions(etNumberAbortion.getText().toString());
        form.setNumberOfMiscarriages(etNumberOfMisscarriages.getText().toString());
        form.setNumberOfPregnancies(etNumberOfPragnancies.getText().toString());

        // getCurrentUser() must return a user, or this throws before the request is sent.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditPregnancyDetail(userId, form, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                // The progress dialog is dismissed before any alert, on success and on failure
                // alike.
                AlertUtils.dismissProgress();
                if (!response.status()) {
                    // Status false shows the server's message and changes nothing locally.
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                if (pregnancyDetail == null) {
                    // In add mode the server's copy is appended. If the reply has no
                    // PregnancyDetail object, the list stays unchanged although success is still
                    // shown.
                    JSONObject json = response.optJSONObject("PregnancyDetail");
                    if (json != null) {
                        SharedData.getInstance().getSelectedPatientProfile().getPregnancyDetails().add(new PregnancyDetail(json));
                    }
                } else {
                    // In edit mode every field except the id is copied onto the shared record, so
                    // views holding that object see the change.
                    pregnancyDetail.setLastPregnancyDate(form.getLastPregnancyDate());
                    pregnancyDetail.setChildGender(form.getChildGender());
                    pregnancyDetail.setDeliveryType(form.getDeliveryType());
                    pregnancyDetail.setNumberOfLivingChildren(form.getNumberOfLivingChildren());
                    pregnancyDetail.setNotes(form.getNotes());
                    pregnancyDetail.setNumberOfAbortions(form.getNumberOfAbortions());
                    pregnancyDetail.setNumberOfMiscarriages(form.getNumberOfMiscarriages());
                    pregnancyDetail.setNumberOfPregnancies(form.getNumberOfPregnancies());
                }
                // Set in both modes, and only on a successful reply.
                SharedData.getInstance().setRefreshRequired(true);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Pregnancy detail saved successfully");
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                AlertUtils.dismissProgress();
                // Every failed call gets the generic message; the reply and the exception are
                // ignored.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return "AddEditPragnencyDetailFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
