/*
 * Runs sign-up for doctor and patient accounts. The user picks an account type and fills a form,
 * and pickers and dialogs write the chosen country, time zone, speciality, photo or CV into fields
 * of the activity. The register button first runs validateFields. Doctors then upload the chosen
 * CV to blob storage; patients have their phone number checked by the server and, if a profile
 * image was chosen, uploaded. Both paths end in register, whose callback opens a code verification
 * dialog that can verify, resend or ask for manual checking. Facebook sign-in skips the form and
 * goes from a social login call straight to a dashboard or booking screen.
 */
package com.jalvitec.app.auth.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityTermsAndConditions;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.handlers.FacebookHandler;
import com.jalvitec.app.common.listeners.AlertClickListener;
import com.jalvitec.app.common.listeners.OnFacebookResultsListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.Country;
import com.jalvitec.app.common.models.ImageSelector;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.Timezone.Timezone;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.BlobImageUploader;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.common.utils.UploadImage;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.doctor.models.StaticData;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements the image selection and Facebook result listeners so ImageSelector and
 * FacebookHandler, both built with this activity as listener, call back into it. The chosen
 * account type is kept in the SharedData singleton and read back here from the selected state of
 * btnDoctor and btnPatient.
 */
public class RegisterActivity extends BaseActivity implements ImageSelector.OnImageSelectionListener, OnFacebookResultsListener{

    private static final int REQUEST_READ_PHONE_STATE = 1;

    @BindView(R.id.btn_doctor)
    Button btnDoctor;
    @BindView(R.id.btn_patient)
    Button btnPatient;

    @BindView(R.id.cont_referral)
    LinearLayout llReferral;
    @BindView(R.id.cont_speciality)
    LinearLayout llSpeciality;
    @BindView(R.id.ll_choose_cv)
    LinearLayout ll_choose_cv;
    @BindView(R.id.ll_privacy_and_subscription_agreement)
    LinearLayout ll_privacy_and_subscription_agreement;
    @BindView(R.id.cont_time_zone)
    LinearLayout llTimezone;
    @BindView(R.id.tv_country)
    EditText etCountry;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_subscription)
    TextView tvSubscription;
    @BindView(R.id.btn_image_upload)
    TextView btn_image_upload;
    @BindView(R.id.tv_time_zone)
    EditText etTimezone;
    @BindView(R.id.tv_speciality)
    EditText etSpeciality;
    @BindView(R.id.tv_file_path)
    TextView tvFilepath;

    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.sp_prefix)
    Spinner spPrefix;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone_number)
    EditText etPhone;

    @BindView(R.id.iv_show_pass)
    ImageView ivShowPass;
    @BindView(R.id.iv_show_confirm_pass)
    ImageView ivShowConfirmPass;
    @BindView(R.id.cb_sms)
    CheckBox cbSms;
    @BindView(R.id.cb_email)
    CheckBox cbEmail;
    @BindView(R.id.cb_agreements)
    CheckBox cbAgreements;

    @BindView(R.id.et_referral)
    EditText etReferral;
    @BindView(R.id.et_identity_number)
    EditText etIdentityNumber;

    @BindView(R.id.iv_username_info)
    ImageView ivUsernameInfo;
    @BindView(R.id.iv_password_info)
    ImageView ivPasswordInfo;
    @BindView(R.id.iv_photo_view)
    ImageView ivSelectedPhoto;
    /**
     * Shared by validatePhoneNumber, uploadImage and register, which each show it only if it is
     * not already showing, so one dialog stays up across the chained network steps until a
     * callback dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * One flag drives both password fields, so they always switch between masked and plain
     * together.
     */
    Boolean isShowingPassword = false;

    private FacebookHandler fbHandler;
    private ImageSelector imageSelector;
    /**
     * Filled from an image picker result while selectingCV is true; validateFields requires it for
     * doctors, and the register button passes it to storeImageInBlobStorage.
     */
    private String selectedCVPath;
    private String selectedPhotoPath;
    /**
     * Null until a country is picked; validateFields rejects null, which lets register and
     * validatePhoneNumber read its phone code without a check.
     */
    private Country selectedCountry;
    public Timezone selectedTimezone;
    private StaticData selectedSpeciality;
    /**
     * Set with isImageSelected by onImageSelected; the patient path uploads it only when that flag
     * is true.
     */
    private Uri selectedImgUri;
    private boolean isImageSelected = false;
    private int selectedSpecialityIndex = 0;
    private int selectedTimezoneIndex = 0;
    /**
     * Stored one-based: the country listener saves the dialog position plus one.
     */
    private int selectedCountryIndex = 0;
    /**
     * Replaced on each request 233 result in onActivityResult; only its first entry is used.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private String uuid;
    private String TearmsAndConditions_URL = "/Patient/TermAndConditionMobile";
    private String SUBSCRIBERCLIENTAGREEMENT_URL = "/Patient/SignPrivacyPolicyAgreementMobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Not cancelable, so the user cannot dismiss it while a sign-up request is still running.
        progressDialog = new ProgressDialog(RegisterActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Signing up");

        Intent intent = getIntent();
        // A missing extra gives null here, which leaves the email field empty rather than failing.
        if(intent!=null){
            String email = intent.getStringExtra("email");
            etEmail.setText(email);
        }

        // Must run after ButterKnife.bind, since it reads and sets up the bound views.
        initHelper();

        // Default zone until the user picks one; register sends the device zone when none was picked.
        selectedTimezone = new Timezone();
        selectedTimezone.setKey("W. Central Africa Standard Time");
        selectedTimezone.setValue("(UTC+01:00) West Central Africa");

        // These info icons only show the rules as text; the checks actually applied are in
        // validateFields and GenericUtils.
        ivUsernameInfo.setOnClickListener(
                view -> AlertUtils.showBasicAlert(this, "", "Any letters from a to z.\nMust be a minimum of 8 characters\nSpaces, special characters not allowed", true, null));

        ivPasswordInfo.setOnClickListener(
                view -> AlertUtils.showBasicAlert(this, "", "Minimum length is 8 characters\nIt cannot contain your username\nCan contain special characters\nCannot contain spaces", true, null));

        btn_image_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the next picker result as the CV, so onActivityResult writes
                // selectedCVPath instead of selectedPhotoPath.
                selectingCV = true;
                GenericUtils.showImageSourceSelectorDialog(RegisterActivity.this);
            }
        });
        // Both links open the terms screen with an absolute page address; the relative URL fields
        // above are not used here.
        tvPrivacy.setOnClickListener(view -> ActivityTermsAndConditions.startActivity(this, null, "https://app.healthportal.example/Patient/TermAndConditionMobile", false, false, true, -1, -1));
        tvSubscription.setOnClickListener(view -> ActivityTermsAndConditions.startActivity(this, null,
                "https://app.healthportal.example/Patient/SignPrivacyPolicyAgreementMobile", false, false, true, -1, -1));

    }

    /**
     * Chooses which path field an ImagePicker result fills in onActivityResult.
     */
    private boolean selectingCV;

    /**
     * Restores the last account type from SharedData and wires the country, time zone, speciality
     * and prefix pickers. The speciality and time zone lists are read once here and captured by
     * the click handlers; the country list is read again on each click.
     */
    private void initHelper(){
        toggleAccountType(SharedData.getInstance().isDoctorSelected());
        fbHandler = new FacebookHandler(this, this);

        ivShowPass.setColorFilter(Color.WHITE);
        ivShowConfirmPass.setColorFilter(Color.WHITE);

        List<StaticData> specialityList = SharedData.getInstance().getSpecialityList();
        List<Timezone> listTimezone = SharedData.getInstance().getTimezoneList();

        FragmentSuggestionDialog.FragmentSuggestionDialogListener countrySelectionListener=new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int position, SuggestionListItem suggestionListItem) {
                selectedCountry = (Country) suggestionListItem.getSuggestionListItem();
                // The field shows the country phone code, not its name; register and
                // validatePhoneNumber put that code in front of the typed number.
                etCountry.setText(selectedCountry.getPhoneCode());
                selectedCountryIndex=position+1;
            }
        };
        etCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doctors and patients get different country lists, picked by which account button
                // is selected at the time of the click.
                List<Country> list = btnDoctor.isSelected() ? SharedData.getInstance().getDoctorCountries() : SharedData.getInstance().getPatientCountries();
                // Raised before the country dialog opens; the time zone and speciality listeners
                // lower it again.
                SharedData.getInstance().setGetCountryCodes(true);
                FragmentSuggestionDialog f = FragmentSuggestionDialog.newInstance(
                        getResources().getString(R.string.select_country),
                        Country.getSuggestions((ArrayList<Country>) list), false, false, countrySelectionListener);
                f.show(getSupportFragmentManager());

            }
        });

        FragmentSuggestionDialog.FragmentSuggestionDialogListener timezoneSelectionListener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int position, SuggestionListItem suggestionListItem) {
                selectedTimezone = (Timezone) suggestionListItem.getSuggestionListItem();
                // The field holds the zone key, and register sends this field text, so the key is
                // what reaches the server.
                etTimezone.setText(selectedTimezone.getKey());
                SharedData.getInstance().setGetCountryCodes(false);


            }
        };


        etTimezone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time zones are passed to the dialog as they are, while countries and
                // specialities go through getSuggestions first.
                FragmentSuggestionDialog f = FragmentSuggestionDialog.newInstance(
                        getResources().getString(R.string.select_time_zone),
                        (ArrayList<Timezone>) listTimezone, false, false, timezoneSelectionListener);
                f.show(getSupportFragmentManager());
            }
        });

        FragmentSuggestionDialog.FragmentSuggestionDialogListener specialitySelectionListener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int position, SuggestionListItem suggestionListItem) {
                // validateFields checks this text for a speciality choice, while register sends
                // the id of selectedSpeciality.
                etSpeciality.setText(suggestionListItem.getSuggestionText());
                selectedSpeciality = (StaticData) suggestionListItem.getSuggestionListItem();
                SharedData.getInstance().setGetCountryCodes(false);
            }
        };
        etSpeciality.setOnClickListener(view ->
            FragmentSuggestionDialog.newInstance(getResources().getString(R.string.select_speciality),
                    StaticData.getSuggestions((ArrayList<StaticData>) specialityList), false, false, specialitySelectionListener)
                    .show(getSupportFragmentManager())
        );

        spPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Runs on every selection, including the one the spinner makes when first laid
                // out.
                Log.e("Value",""+position);
                try {
                    // Recolors the shown item white. getSelectedView can return null before
                    // layout, and the NullPointerException this then causes is swallowed.
                    Spinner spinner = (Spinner) findViewById(R.id.sp_prefix);
                    TextView textView = (TextView)spinner.getSelectedView();
                    textView.setTextColor(getResources().getColor(R.color.white));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Dispatches clicks by view id.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed(true);
                break;
            case R.id.btn_doctor:
                toggleAccountType(true);
                break;

            case R.id.btn_patient:
                toggleAccountType(false);
                break;

            case R.id.btn_facebook:
                startFbLogin();
                break;
            case R.id.iv_show_pass:
            case R.id.iv_show_confirm_pass:
                togglePasswordVisibility();
                break;
            case R.id.cont_sel_image:
                selectProfileImage();
                break;
            // Field checks stop at the first failure and show it, so no upload or network call
            // starts with an invalid form.
            case R.id.btn_register:
                // Doctors upload the CV first and register only from the upload callback; patients
                // validate the phone number first, then upload any chosen photo and register.
                if (validateFields()){
                    if (btnDoctor.isSelected()) {
                        storeImageInBlobStorage(selectedCVPath);
                    } else {
                        validatePhoneNumber();
                    }
                }
                break;
        }
    }

    /**
     * Flips the shared flag and sets both fields to plain text or to text with password variation.
     * Changing the input type moves the cursor, so it is put back at the end of etPassword.
     */
    private void togglePasswordVisibility(){
        isShowingPassword = !isShowingPassword;
        if (isShowingPassword){
            ivShowPass.setImageResource(R.drawable.ic_eye_crossed_blue);
            ivShowConfirmPass.setImageResource(R.drawable.ic_eye_crossed_blue);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        }else {
            ivShowPass.setImageResource(R.drawable.ic_eye_normal_blue);
            ivShowConfirmPass.setImageResource(R.drawable.ic_eye_normal_blue);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        etPassword.setSelection(etPassword.getText().length());
    }

    /**
     * The selector is built once and reused, so onRequestPermissionsResult can forward results to
     * the same instance.
     */
    private void selectProfileImage() {
        if (imageSelector==null)
            imageSelector = new ImageSelector(null, this, this);
        imageSelector.showSourceAlert();
    }

    /**
     * Saves the choice in SharedData, where initHelper reads it on the next launch. Doctors see
     * the speciality and CV rows; patients see the referral and agreement rows. The country text
     * is cleared on each switch because the two modes draw from different country lists.
     */
    private void toggleAccountType(boolean doctor){
        SharedData.getInstance().setDoctorSelected(doctor);
        btnDoctor.setSelected(doctor);
        btnPatient.setSelected(!doctor);

        if (doctor){
            llReferral.setVisibility(View.GONE);
            llSpeciality.setVisibility(View.VISIBLE);
            etCountry.getText().clear();
            etCountry.setHint("Select Country");
            ll_choose_cv.setVisibility(View.VISIBLE);
            ll_privacy_and_subscription_agreement.setVisibility(View.GONE);
        }else{
            llReferral.setVisibility(View.VISIBLE);
            llSpeciality.setVisibility(View.GONE);
            etCountry.getText().clear();
            etCountry.setHint("Select Country");
            ll_choose_cv.setVisibility(View.GONE);
            ll_privacy_and_subscription_agreement.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageSelected(Bitmap bitmap, Uri uri, Uri fullImageUri) {
        isImageSelected = true;
        selectedImgUri = uri;
        if (bitmap!=null){
            ivProfile.setImageBitmap(bitmap);
        }else {
            ivProfile.setImageURI(uri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 111 is forwarded, and only when a selector has been built.
        if (requestCode == 111){
            if (imageSelector!=null){
                imageSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * Checks run in a fixed order and the first failure wins. Missing fields and a bad email get
     * an inline error with focus and return at once. The other failures set alertMsg and are shown
     * as one alert after the chain. Example: a doctor with all fields filled but no CV sees "CV is
     * required", and the password rules are not checked.
     */
    private boolean validateFields() {
        if (checkFieldEmpty(etFirstName)) {
            setFieldError(etFirstName, "First Name is required");
            return false;
        } else if(GenericUtils.containsNumbers(etFirstName)){
            AlertUtils.showErrorAlert(this, Constants.ErrorAlertTitle, getResources().getString(R.string.no_numbers_allowed));
            return false;
        }else if (checkFieldEmpty(etLastName)) {
            setFieldError(etLastName, "Last Name is required");
            return false;
        }else if(GenericUtils.containsNumbers(etLastName)){
            AlertUtils.showErrorAlert(this, Constants.ErrorAlertTitle, getResources().getString(R.string.no_numbers_allowed));
            return false;
        }
        else if (checkFieldEmpty(etEmail)) {
            setFieldError(etEmail, "Email is required");
            return false;
        } else if (checkFieldEmpty(etUserName)) {
            setFieldError(etUserName, "Username is required");
            return false;
        } else if (checkFieldEmpty(etPassword)) {
            setFieldError(etPassword, "Password is required");
            return false;
        } else if (checkFieldEmpty(etConfirmPassword)) {
            setFieldError(etConfirmPassword, "Please re enter password");
            return false;
        }

        else if (checkFieldEmpty(etPhone)) {
            setFieldError(etPhone, "Phone No is required");
            return false;
        }

        else if (selectedCountry == null) {
            setFieldError(etCountry, "Country Code is required");
            return false;
        }

        String alertMsg = null;
        if (btnDoctor.isSelected() && selectedCVPath == null) {
            alertMsg = "CV is required";
        }
        else if (!cbSms.isChecked() && !cbEmail.isChecked()){
            alertMsg = "Please choose how you want to receive confirmation code";
        }else if (btnPatient.isSelected() && !cbAgreements.isChecked() ){
            alertMsg = "Please Agree To Privacy Policy And Subscriber Agreement";
        }

        else if (btnDoctor.isSelected() && (etSpeciality.getText().toString().isEmpty() || etSpeciality.getText().toString().equals("Speciality") || etSpeciality.getText().toString().equals("Select Speciality"))){
            alertMsg = "Kindly select speciality";
        }
        else if (!GenericUtils.isValidEmail(etEmail.getText().toString()))
        {
            setFieldError(etEmail, "Invalid email address");
            return false;
        }
        else if (!GenericUtils.isValidPassword(etPassword.getText().toString())) {
            alertMsg = "Password does not comply with password policy | Minimum length of 8 and at least 1 upper, lower and numeric character (a-z,A-Z,0-9)";

        } else if(!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())){
            alertMsg = "Passwords don't match";
        } else if(spPrefix.getSelectedItemPosition()==0){
            alertMsg = "Kindly select a prefix";

        }

        if (alertMsg!=null){
            AlertUtils.showAlert(this, Constants.ErrorAlertTitle, alertMsg);
            return false;
        }
        return true;
    }



    /**
     * No trimming is done, so a field holding only spaces counts as filled.
     */
    private boolean checkFieldEmpty(EditText editText){
        return editText.getText().toString().isEmpty();
    }

    private void setFieldError(EditText editText, String errorMsg){
        editText.setError(errorMsg);
        editText.requestFocus();
    }

    private void startFbLogin() {
        fbHandler.login(this);
    }

    /**
     * Shows the AlertUtils progress, not progressDialog. A false status shows the server message;
     * success builds a User from the response and routes it through openNextScreen.
     */
    private void socialLogin(String sId, String sEmail) {
        AlertUtils.showProgress(this);
        WebServicesHandler.instance.socialLogin(sId, sEmail, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse responseModel) throws Exception {
                AlertUtils.dismissProgress();
                if (!responseModel.status())
                    AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, responseModel.message());
                else openNextScreen(new User(responseModel));
            }

            @Override
            public void onFailure(boolean executed, RetrofitJSONResponse responseModel, Exception e) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Caches the user first so the next screen can read it. If SharedData says a booking is
     * pending, the fragment host opens on CompleteAppointment when the user has at least one
     * payment method, or on AddEditPaymentMethod otherwise; if not, the dashboard is picked by
     * user type. The fragment is passed by enum ordinal.
     */
    private void openNextScreen(User user){
        CacheManager.getInstance().setLoggedInUser(user);
        Intent intent;
        if(SharedData.getInstance().shouldContinueBooking()){
            intent = new Intent(this, SimpleFragmentActivity.class);

            if(user.getPaymentMethods()!=null && user.getPaymentMethods().size()>0){
                intent.putExtra("FragmentId", Constants.Fragment.CompleteAppointment.ordinal());
            }else {
                intent.putExtra("FragmentId", Constants.Fragment.AddEditPaymentMethod.ordinal());
            }
        }
        else {
            if (user.getUserType() == Constants.UserType.Patient) {
                intent = new Intent(this, PatientDashboardActivity.class);
            } else {
                intent = new Intent(this, DoctorDashboardActivity.class);
            }
        }
        startActivity(intent, true);
        SharedData.getInstance().getStaticData();
    }


    @Override
    public void onFacebookLoginComplete(String id, String email) {
        socialLogin(id, email);
    }

    @Override
    public void onFacebookLoginError(String msg) {
        // Only this exact message is silent; any other error text is shown as a long toast.
        if (!msg.equals("User Canceled"))
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * On success the account is created but not yet active, so the code verification dialog is
     * opened instead of a dashboard. onFailure closes both the AlertUtils progress and
     * progressDialog, which register showed.
     */
    private CustomCallback<RetrofitJSONResponse> registerResponseListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse responseModel) throws Exception {
            Logs.apiResponse(responseModel.toString());

            // Only progressDialog is closed on success; a status of false shows the server message
            // and keeps the user on the form.
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            if (!responseModel.status()) {
                AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, responseModel.message());
            } else {
                User user = new User(responseModel);
                showActivationDialog(user);
            }
        }

        @Override
        public void onFailure(boolean executed, RetrofitJSONResponse responseModel, Exception e) {
            AlertUtils.dismissProgress();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };


    /**
     * imgPath is the uploaded photo path, or empty when none was uploaded; cvName, cvUploadPath
     * and docType are set only on the doctor path.
     */
    private void register(String imgPath, String cvName, String cvUploadPath, String docType) {
        if(!progressDialog.isShowing())
            progressDialog.show();

        String prefix = spPrefix.getSelectedItem().toString();
        String username = etUserName.getText().toString();
        String timezone = etTimezone.getText().toString();
        // Removes all whitespace, no-break spaces and literal '|' characters anywhere in the name,
        // so "Mary Ann" is sent as "MaryAnn".
        String firstName = etFirstName.getText().toString().replaceAll("[\\s|\\u00A0]+", "");
        String lastName = etLastName.getText().toString().replaceAll("[\\s|\\u00A0]+", "");
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        // The code and the typed number are joined with no separator: code "44" and number
        // "7700900123" give "447700900123".
        String fullPhone = selectedCountry.getPhoneCode() + etPhone.getText().toString();

        // Null unless a speciality was picked, which is done only in doctor mode.
        String speciality = selectedSpeciality != null ? selectedSpeciality.getId() : null;

        // The referral field is shown only in patient mode, so only patients send it.
        String referral = btnPatient.isSelected() ? etReferral.getText().toString() : "";
        String userType = btnDoctor.isSelected() ? "doctor" : "patient";

        // The picked time zone is sent; the device time zone when none was picked
        WebServicesHandler.instance.register(timezone.isEmpty() ? TimeZone.getDefault().getID() : timezone, username, prefix, firstName, lastName, password, email, userType, imgPath, fullPhone, "", speciality, referral,
                cvName, cvUploadPath, docType, true, registerResponseListener);
    }


    /**
     * Patient path only. It shows progressDialog and sends the joined number with the code on its
     * own; the result goes to validatePhoneNumberListener.
     */
    private void validatePhoneNumber() {
        if (!progressDialog.isShowing())
            progressDialog.show();

        String countryCode = selectedCountry.getPhoneCode();
        String phoneNumber = countryCode + etPhone.getText().toString();
        WebServicesHandler.instance.validatePhoneNumber(phoneNumber, countryCode, validatePhoneNumberListener);
    }


    /**
     * Bridges the phone check and sign-up. On a valid number progressDialog stays shown and the
     * flow goes on to the image upload, or straight to register with an empty image path when no
     * image was chosen. On an invalid number or a failure, the dialog is closed.
     */
    private CustomCallback<RetrofitJSONResponse> validatePhoneNumberListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse responseModel) throws Exception {
            Logs.apiResponse(responseModel.toString());

            AlertUtils.dismissProgress();

            if (!responseModel.status()){
                AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, "Invalid phone number");
                progressDialog.dismiss();
            }else {
                if (isImageSelected) {
                    uploadImage();
                } else {
                    register("", null, null, null);
                }
            }
        }

        @Override
        public void onFailure(boolean executed, RetrofitJSONResponse responseModel, Exception e) {
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            progressDialog.dismiss();
        }
    };

    /**
     * Names the upload after the current time in milliseconds plus ".png", for example
     * "1700000000000.png". The selected image is compressed first and selectedImgUri is replaced
     * by the compressed copy before its file path is handed to UploadImage.
     */
    private void uploadImage() {
        if (!progressDialog.isShowing())
            progressDialog.show();

        String imageName = (new Date().getTime())+".png";

        selectedImgUri = FileUtils.compressImageAndGetNewImageUri(this, selectedImgUri);
        new UploadImage(imageName, FileUtils.getPathFromUri(this, selectedImgUri), new UploadImage.OnImageUploadCompletionListener() {
            @Override
            public void onImageUploadComplete(boolean uploaded, int imgId, final String response) {
                if (!uploaded) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(RegisterActivity.this, "Can't upload image now. Please try later.", Toast.LENGTH_LONG).show();

                } else {
                    // register is posted to the main looper so its view reads and dialog work run
                    // on the main thread, whatever thread the upload callback arrives on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The upload response string is sent to the server as the profile
                            // image path.
                            register(response, null, null, null);
                        }
                    });
                }
            }
        }).execute();
    }

    /**
     * A dialog that can't be canceled by touch or back, so the user must verify, resend or cancel.
     * The verify button only turns bright green, and only acts, when the code has exactly 4
     * characters.
     */
    public void showActivationDialog(final User user) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.setContentView(R.layout.dialog_code_verification);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        alertDialog.setCancelable(false);



        EditText etCode = alertDialog.findViewById(R.id.et_code);
        TextView tvResend = alertDialog.findViewById(R.id.tv_resend);
        Button bVerify = alertDialog.findViewById(R.id.btn_verify);
        Button btnCancel = alertDialog.findViewById(R.id.btn_cancel);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()==4)
                    bVerify.setBackgroundResource(R.drawable.rounded_corner_button_green);
                else bVerify.setBackgroundResource(R.drawable.rounded_corner_button_dark_green);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendCode(user.getLoginId());
            }
        });

        bVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString();
                if (code.length()==4){
                    verifyCode(user.getLoginId(), code);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // First and last name are joined with no space for the manual verification
                // request.
                requestManualVerification(user.getLoginId(), user.getFirstName() + user.getLastName(), user.getEmail(),  Constants.UserType.getString(user.getUserType()));
            }
        });

        alertDialog.show();
    }

    private void verifyCode(String userId, String code) {
        // Progress is shown only when not already showing, so repeated taps on verify or resend
        // don't stack progress dialogs.
        if (!AlertUtils.isShowingProgress())
            AlertUtils.showProgress(this);

        WebServicesHandler.instance.phoneVerification(phoneVerificationResponseListener, userId, code);
    }

    private void resendCode(String userId) {
        if (!AlertUtils.isShowingProgress())
            AlertUtils.showProgress(this);

        WebServicesHandler.instance.resendPhoneVerificationCode(resendCodeListener, userId);
    }

    private void requestManualVerification(String userId, String name, String email, String userType) {
        if (!AlertUtils.isShowingProgress())
            AlertUtils.showProgress(this);

        WebServicesHandler.instance.manualEmail(requestManualVerificationListener, userId, name, email, userType);
    }

    /**
     * On success the alert carries onAlertClickListener, so closing it leads to the login screen.
     */
    private CustomCallback<RetrofitJSONResponse> phoneVerificationResponseListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse responseModel) throws Exception {
            Logs.apiResponse(responseModel.toString());

            AlertUtils.dismissProgress();

            if (!responseModel.status()) {
                AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, responseModel.message());
            } else {
                AlertUtils.showAlert(RegisterActivity.this, Constants.SuccessAlertTitle, "Your Account is verified successfully. Login again to fill your profile information.", onAlertClickListener);
            }
        }

        @Override
        public void onFailure(boolean executed, RetrofitJSONResponse responseModel, Exception e) {
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };


    AlertClickListener onAlertClickListener = new AlertClickListener() {
        @Override
        public void onClick() {
            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
            // Clearing the task drops this activity and anything under it, so back from login
            // can't return to the sign-up form.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent, true);
        }
    };

    /**
     * Handles the resend result; only the progress and an alert change, and the verification
     * dialog stays open.
     */
    private CustomCallback<RetrofitJSONResponse> resendCodeListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse responseModel) throws Exception {
            Logs.apiResponse(responseModel.toString());

            AlertUtils.dismissProgress();

            if (!responseModel.status())
                AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, responseModel.message());
            else AlertUtils.showAlert(RegisterActivity.this, Constants.SuccessAlertTitle, "Verification status has been sent to your phone.");
        }

        @Override
        public void onFailure(boolean executed, RetrofitJSONResponse responseModel, Exception e) {
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };

    /**
     * Handles the manual verification request sent when the user cancels the code dialog; the
     * result is shown only as an alert.
     */
    private CustomCallback<RetrofitJSONResponse> requestManualVerificationListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse responseModel) throws Exception {
            Logs.apiResponse(responseModel.toString());

            AlertUtils.dismissProgress();

            if (!responseModel.status())
                AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, responseModel.message());
            else AlertUtils.showAlert(RegisterActivity.this, Constants.SuccessAlertTitle, "We have received your request for manual verification. We will review your information and will be back to you shortly.");
        }

        @Override
        public void onFailure(boolean executed, RetrofitJSONResponse responseModel, Exception e) {
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(RegisterActivity.this, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };


    private static final String storageURL = "BLOB_STORAGE_URL";

    /**
     * Doctor path only, run with selectedCVPath. On success register gets an empty photo path plus
     * the stored CV name and upload path, with doc type "image". On failure no account is created
     * and an error alert is shown.
     */
    protected void storeImageInBlobStorage(String imgFilePath){
        AlertUtils.showProgress(this);
        new BlobImageUploader(imgFilePath, (boolean success, String uniqueIDName, String uploadPath) -> {
            AlertUtils.dismissProgress();
            if (success){
                register("", uniqueIDName, uploadPath, "image");

            } else {
                AlertUtils.showErrorAlert(this, "Error", "Error uploading CV");
            }
        }).upload();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are routed by selectingCV; the path label always shows the CV path, even
        // after a photo pick.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);

            if(!selectingCV) {
                selectedPhotoPath = image.getPath();
            } else {
                selectedCVPath = image.getPath();
            }
            tvFilepath.setText(selectedCVPath);
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Facebook gets every activity result, including picker ones.
        fbHandler.onActivityResult(requestCode, resultCode, data);
        // Request 233 returns a SELECTED_PHOTOS list; its first entry becomes the preview and
        // selectedPhotoPath.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && data != null) {
            filePaths = new ArrayList<String>();
            filePaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            if (filePaths.size() > 0) {
                Glide.with(this).load(filePaths.get(0)).into(this.ivSelectedPhoto);
                selectedPhotoPath = filePaths.get(0);
            }
        }
    }
}
