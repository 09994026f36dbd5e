/*
 * Fills the form from the profile's PersonalInfo once the view exists, then reacts to taps: the
 * photo asks for an image source, the birth date opens a date picker, and save validates before
 * sending. Image picking runs through ImageSelector, which needs activity and permission results
 * forwarded to it. It reports back through onImageSelected, whose URI is the state that save
 * checks. The birth date lives only as display text in tvDob and is parsed again when the picker
 * opens and when the form is built. Saving shows a progress indicator that every success, failure
 * and upload-error branch dismisses.
 */
package com.jalvitec.app.doctor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ImageSelector;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.UploadImage;
import com.jalvitec.app.doctor.models.DoctorProfile;
import com.jalvitec.app.doctor.models.PersonalInfo;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Edits the personal info of the doctor profile selected in SharedData (the doctor's own, not yet
 * submitted). A new photo is uploaded first; updatePersonalInfo then saves the form, the profile
 * in memory takes the new values and the screen goes back.
 */
public class EditDoctorPersonalInfoFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener,
        ImageSelector.OnImageSelectionListener {

    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.sp_prefix)
    Spinner spPrefix;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_secondary_email)
    EditText etSecondaryEmail;
    @BindView(R.id.tv_dob)
    TextView tvDob;
    @BindView(R.id.sp_gender)
    Spinner spGender;
    @BindView(R.id.sp_marital_status)
    Spinner spMaritalStatus;
    @BindView(R.id.et_home_phone)
    EditText etHomePhone;
    @BindView(R.id.et_office_phone)
    EditText etOfficePhone;
    @BindView(R.id.et_personal_phone)
    EditText etPersonalPhone;
    @BindView(R.id.et_fax)
    EditText etFax;
    @BindView(R.id.et_primary_address)
    EditText etPrimaryAddress;
    @BindView(R.id.et_secondary_address)
    EditText etSecondaryAddress;
    @BindView(R.id.et_state)
    EditText etState;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_country)
    EditText etCountry;
    @BindView(R.id.et_practice_country)
    EditText etPracticeCountry;
    @BindView(R.id.et_introduction)
    EditText etIntroduction;

    /**
     * Read once, when the fragment object is constructed, so a profile selected in SharedData
     * afterwards is not seen. When it is null, setData leaves the form empty.
     */
    private final DoctorProfile profile = SharedData.getInstance().getSelectedDoctorProfile();
    /**
     * Created on the first photo tap and then kept, so later activity and permission results reach
     * the same selector.
     */
    private ImageSelector imageSelector;
    /**
     * Null until a photo is picked. save uploads a file only when this is set.
     */
    private Uri selectedImageUri;

    @Override
    public String getTitle() {
        return "Edit Personal Info";
    }

    @Override
    public String getName() {
        return "EditDoctorPersonalInfoFragment";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_doctor_personal_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void setData() {
        if (profile == null) return;
        PersonalInfo info = profile.getPersonalInfo();
        // The stored code is turned into a spinner position through the matching array resource.
        // Gender uses the patient gender array.
        spPrefix.setSelection(GenericUtils.getValueFromListByCode(R.array.doctor_prefix, info.getPrefix()));
        etFirstName.setText(info.getFirstName());
        etLastName.setText(info.getLastName());
        etSecondaryEmail.setText(info.getSecondaryEmail());
        // Shown in its display format. openDatePicker and updatePersonalInfo parse this same text
        // back into a date.
        tvDob.setText(info.getDobFormatted());
        spGender.setSelection(GenericUtils.getValueFromListByCode(R.array.patient_gender, info.getGender()));
        spMaritalStatus.setSelection(GenericUtils.getValueFromListByCode(R.array.marital_status, info.getMaritalStatus()));
        etHomePhone.setText(info.getHomePhone());
        etOfficePhone.setText(info.getOfficePhone());
        etPersonalPhone.setText(info.getPersonalPhone());
        etFax.setText(info.getFax());
        etPrimaryAddress.setText(info.getPrimaryAddress());
        etSecondaryAddress.setText(info.getSecondaryAddress());
        etState.setText(info.getState());
        etCity.setText(info.getCity());
        etCountry.setText(info.getCountry());
        etPracticeCountry.setText(info.getPracticeCountry());
        etIntroduction.setText(info.getIntroduction());
        // Shows the saved photo URL. A newly picked thumbnail later replaces it in the same view.
        Glide.with(this).load(info.getProfileImageUrl()).apply(GenericUtils.getRequestOptions()).into(ivProfile);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_profile:
                // Created on the first tap only, so later taps reuse it and the result forwarding
                // below has a selector to call.
                if (imageSelector == null) imageSelector = new ImageSelector(this, getActivity(), this);
                imageSelector.showSourceAlert();
                break;
            case R.id.tv_dob:
                openDatePicker();
                break;
            case R.id.btn_save:
                // Nothing is sent unless validation passes. validateFields shows its own alert
                // when it fails.
                if (validateFields()) save();
                break;
        }
    }

    private void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        String dob = tvDob.getText().toString();
        // An empty field starts the picker on today. Otherwise it starts on the date parsed from
        // the text, so a chosen date reopens on that same day.
        calendar.setTime(dob.isEmpty() ? new Date() : GenericUtils.unFormatDate(dob));
        // Calendar.MONTH is zero-based, and onDateSet hands the month it gets straight to
        // Calendar.set, so both ends use the same numbering.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.light_blue));
        // Today is the latest date that can be picked, so a birth date cannot lie in the future.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        // Shown through the activity's platform fragment manager, reached by casting the inherited
        // context field.
        datePickerDialog.show(((Activity) context).getFragmentManager(), "dob");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays that of now. Only the formatted
        // text is kept.
        calendar.set(year, monthOfYear, dayOfMonth);
        tvDob.setText(GenericUtils.formatDate(calendar.getTime()));
    }

    @Override
    public void onImageSelected(Bitmap bitmap, Uri thumbnailUri, Uri imageUri) {
        // Keeps the thumbnail URI rather than imageUri, so the thumbnail is both previewed here
        // and uploaded by save.
        selectedImageUri = thumbnailUri;
        Glide.with(this).load(thumbnailUri).apply(GenericUtils.getRequestOptions()).into(ivProfile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the selector can finish a pick it started. Before the first photo tap there
        // is no selector, and the result is ignored.
        if (imageSelector != null) imageSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same forwarding for permission answers the selector asked for.
        if (imageSelector != null) imageSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private boolean validateFields() {
        String message = null;
        // Names are checked before the phone, so with both missing only the name message shows.
        // Input made only of spaces counts as empty.
        if (etFirstName.getText().toString().trim().isEmpty() || etLastName.getText().toString().trim().isEmpty()) {
            message = "Kindly enter your first and last name";
        } else if (etPersonalPhone.getText().toString().trim().isEmpty()) {
            message = "Kindly enter your personal phone";
        }
        if (message != null) AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, message);
        // True only when no rule set a message.
        return message == null;
    }

    private void save() {
        // This progress indicator is dismissed in updatePersonalInfo's callbacks, or in the upload
        // failure branch below.
        AlertUtils.showProgress(getActivity());
        // Without a new photo, the form is sent at once with a null path.
        if (selectedImageUri == null) {
            updatePersonalInfo(null);
            return;
        }
        // The upload takes the picked URI's file name and local path. On success its callback
        // passes the returned path on, so the indicator stays up across both requests. On failure
        // nothing is saved.
        UploadImage upload = new UploadImage(FileUtils.getFileNameFromUri(getActivity(), selectedImageUri),
                FileUtils.getPathFromUri(getActivity(), selectedImageUri), (success, status, path) -> {
            if (success) {
                updatePersonalInfo(path);
            } else {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "The photo could not be uploaded");
            }
        });
        upload.setContext(getActivity());
        upload.execute();
    }

    /** imagePath is the new photo's stored path; null keeps the photo. */
    private void updatePersonalInfo(String imagePath) {
        // info is the profile's live object. It is written only after the server accepts the form,
        // so a failed or refused save leaves it unchanged.
        final PersonalInfo info = profile.getPersonalInfo();
        final PersonalInfo form = new PersonalInfo();
        // Without a new photo no path is sent, and the server keeps the photo it has.
        form.setProfileImageUrl(imagePath);
        // Spinner position 0 is sent as an empty string and any other position as the item's text.
        // So with no prefix chosen, the prefix is "".
        form.setPrefix(spPrefix.getSelectedItemPosition() == 0 ? "" : spPrefix.getSelectedItem().toString());
        form.setFirstName(etFirstName.getText().toString().trim());
        form.setLastName(etLastName.getText().toString().trim());
        // Primary email, occupation and the submitted flag cannot be edited here. They are taken
        // from the current info so the request carries them unchanged.
        form.setPrimaryEmail(info.getPrimaryEmail());
        form.setSecondaryEmail(etSecondaryEmail.getText().toString());
        String dob = tvDob.getText().toString();
        // The displayed date is parsed and reformatted into the string sent to the server. An
        // empty field sends an empty dob.
        form.setDob(dob.isEmpty() ? "" : GenericUtils.getTimeDateString(GenericUtils.unFormatDate(dob)));
        // The display text is kept too, so copy can update both forms of the date.
        form.setDobFormatted(dob);
        form.setGender(spGender.getSelectedItemPosition() == 0 ? "" : spGender.getSelectedItem().toString());
        form.setMaritalStatus(spMaritalStatus.getSelectedItemPosition() == 0 ? "" : spMaritalStatus.getSelectedItem().toString());
        form.setHomePhone(etHomePhone.getText().toString());
        form.setOfficePhone(etOfficePhone.getText().toString());
        form.setPersonalPhone(etPersonalPhone.getText().toString());
        form.setFax(etFax.getText().toString());
        form.setPrimaryAddress(etPrimaryAddress.getText().toString());
        form.setSecondaryAddress(etSecondaryAddress.getText().toString());
        form.setState(etState.getText().toString());
        form.setCity(etCity.getText().toString());
        form.setCountry(etCountry.getText().toString());
        form.setPracticeCountry(etPracticeCountry.getText().toString());
        form.setIntroduction(etIntroduction.getText().toString());
        form.setOccupation(info.getOccupation());
        form.setProfileSubmitted(info.isProfileSubmitted());

        // The request is made for the logged-in user's id from CacheManager.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.updatePersonalInfo(userId, form, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // A reply with a false status shows the server's message and leaves the profile as
                // it was.
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // Only at this point does the in-memory profile change. SharedData is then marked
                // as needing a refresh.
                copy(form, info);
                SharedData.getInstance().setRefreshRequired(true);
                AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "Personal info saved successfully");
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                // Network or parsing failures get the generic message. The form keeps what was
                // typed, so save can be tapped again.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /** The saved form values into the profile on screen. */
    private static void copy(PersonalInfo from, PersonalInfo to) {
        // A null path means no new photo, so the existing URL stays. Every other edited field is
        // overwritten, empty strings included. The fields the form copied from info are skipped,
        // since they already match.
        if (from.getProfileImageUrl() != null) to.setProfileImageUrl(from.getProfileImageUrl());
        to.setPrefix(from.getPrefix());
        to.setFirstName(from.getFirstName());
        to.setLastName(from.getLastName());
        to.setSecondaryEmail(from.getSecondaryEmail());
        to.setDob(from.getDob());
        to.setDobFormatted(from.getDobFormatted());
        to.setGender(from.getGender());
        to.setMaritalStatus(from.getMaritalStatus());
        to.setHomePhone(from.getHomePhone());
        to.setOfficePhone(from.getOfficePhone());
        to.setPersonalPhone(from.getPersonalPhone());
        to.setFax(from.getFax());
        to.setPrimaryAddress(from.getPrimaryAddress());
        to.setSecondaryAddress(from.getSecondaryAddress());
        to.setState(from.getState());
        to.setCity(from.getCity());
        to.setCountry(from.getCountry());
        to.setPracticeCountry(from.getPracticeCountry());
        to.setIntroduction(from.getIntroduction());
    }
}
