/*
 * Screen for adding a doctor's license or certificate, or editing the one held in shared data,
 * with text fields, two date pickers, a country spinner with a dependent state spinner, and an
 * attached file. Views are bound and spinners wired when the view is created, then pre-filled in
 * edit mode. Save validates the fields, then either uploads a newly chosen file and saves the
 * record from the upload callback, or saves straight away with the stored file URL. On success the
 * shared profile data is updated and marked for refresh.
 */
package com.jalvitec.app.doctor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.jalvitec.app.common.adapters.CustomCitySpinnerAdapter;
import com.jalvitec.app.common.adapters.CustomCountrySpinnerAdapter;
import com.jalvitec.app.common.adapters.CustomStateSpinnerAdapter;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.Country;
import com.jalvitec.app.common.models.ImageSelector;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.State;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.UploadImage;
import com.jalvitec.app.doctor.models.Certification;
import com.jalvitec.app.doctor.models.Membership;
import com.jalvitec.app.doctor.models.WorkExperience;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AddEditCertificationFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, ImageSelector.OnImageSelectionListener {

    @BindView(R.id.et_certificate_no)
    EditText etCertificateNo;
    @BindView(R.id.et_type)
    EditText etType;
    @BindView(R.id.tv_issue_date)
    TextView tvIssueDate;
    @BindView(R.id.tv_expiry_date)
    TextView tvExpiryDate;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.sp_country)
    Spinner spCountry;


    /**
     * Read once when the fragment is constructed; null means add mode and non-null means edit
     * mode, and in edit mode this same shared object is changed in place after a successful save.
     */
    private Certification certification = SharedData.getInstance().getSelectedCertification();
    private Membership membership;
    private WorkExperience workExperience;
    private List<Country> countries;
    private CustomCountrySpinnerAdapter customCountryAdapter;
    private List<State> states;
    private CustomStateSpinnerAdapter stateAdapter;
    private CustomCitySpinnerAdapter cityAdapter;



    private ImageSelector imageSelector;
    /**
     * Set only by onImageSelected; it decides whether a save must upload a file first.
     */
    private boolean isImageSelected = false;
    /**
     * Holds the thumbnail Uri from the selector, not the full image Uri, and is the file that
     * uploadFile sends.
     */
    private Uri selectedImgUri;

    public AddEditCertificationFragment() {
        // Required empty public constructor
    }

    @Override
    public String getName() {
        return "AddEditCertificationFragment";
    }

    @Override
    public String getTitle() {
        String title = certification == null ? "Add License/Certificate" : "Edit License/Certificate";
        return title;
    }

    @Override
    public boolean showHeader() {
        return true;
    }


    /**
     * initView runs here, before onViewCreated calls setData, so the country listener is already
     * attached when setSpinnerData changes the country selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_certification, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    /**
     * In add mode the form stays empty; in edit mode the stored values fill the fields and
     * spinners.
     */
    private void setData(){
        if(certification==null){
            return;
        }
        etCertificateNo.setText(certification.getCertificateNumber());
        etType.setText(certification.getType());
        tvIssueDate.setText(certification.getIssueDateFormatted());
        tvExpiryDate.setText(certification.getExpiryDateFormatted());

        setSpinnerData(certification.getCountryId(), certification.getStateId());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                if(validateFields()){
                    // An edit with no newly chosen file keeps the stored file URL; an add, or an
                    // edit with a new file, uploads first and saves from the upload callback.
                    if(certification!=null && !isImageSelected){
                        addEditCertification(certification.getFileUrl());
                    }
                    else {
                        uploadFile();
                    }
                }
                break;

            case R.id.tv_issue_date:
                openDatePicker(tvIssueDate.getText().toString(), "issueDate");
                break;
            case R.id.tv_expiry_date:
                openDatePicker(tvExpiryDate.getText().toString(), "expiryDate");
                break;

            case R.id.btn_choose_file:
                openFileSelector();
                break;

        }
    }

    /**
     * The field's current text sets the picker's starting day, or today when the field is empty;
     * the second argument becomes the dialog tag that onDateSet reads back.
     */
    private void openDatePicker(String date, String isPickerForEndDate){
        Date current;
        if(date.isEmpty()){
            current=new Date();
        }
        else {
            current = GenericUtils.unFormatDate(date);
        }

        Calendar cur_cal = Calendar.getInstance();
        cur_cal.setTime(current);
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                cur_cal.get(Calendar.YEAR), // Initial year selection
                cur_cal.get(Calendar.MONTH), // Initial month selection
                cur_cal.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        DatePickerDialog.Version version = DatePickerDialog.Version.VERSION_2;
        dpd.setVersion(version);
        dpd.setAccentColor(getResources().getColor(R.color.light_blue));
        // The tag passed here is the only thing that tells onDateSet which field to fill.
        dpd.show(((Activity)context).getFragmentManager(), isPickerForEndDate);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month index is zero-based in both the picker and Calendar, so it is passed through
        // unchanged; the time of day stays at the current time because only the date fields are
        // set.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Any tag other than "issueDate" fills the expiry field.
        if(view.getTag().equalsIgnoreCase("issueDate")){
            tvIssueDate.setText(GenericUtils.formatDate(cal.getTime()));
        }
        else{
            tvExpiryDate.setText(GenericUtils.formatDate(cal.getTime()));
        }

    }

    /**
     * The selector is created once and reused, so onActivityResult can pass results to the
     * instance that started the request.
     */
    private void openFileSelector(){
        if(imageSelector==null) {
            imageSelector = new ImageSelector(this, (Activity) context, this);
        }
        imageSelector.showSourceAlert();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request codes used by the image selector
        if (requestCode == 123
                || requestCode == 124
                || requestCode == 6709) {
            // Results arriving before any selector exists are ignored.
            if(imageSelector!=null) {
                imageSelector.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onImageSelected(Bitmap bitmap, Uri thumbnailUri, Uri uri) {
        isImageSelected = true;
        selectedImgUri = thumbnailUri;
    }

    /**
     * Checks run in order and only the first failure is shown: all four text fields are required,
     * and a file is required unless this is an edit whose stored file URL is non-empty.
     */
    private boolean validateFields(){
        String validationError = null;
        if(etCertificateNo.getText().toString().isEmpty()
                || etType.getText().toString().isEmpty()
                || tvIssueDate.getText().toString().isEmpty()
                || tvExpiryDate.getText().toString().isEmpty()
        ){
            validationError = "Kindly fill all fields to continue";
        }
        else if(certification!=null && certification.getFileUrl().isEmpty() && !isImageSelected){
            validationError = "Kindly select some file to continue";
        }
        else if(certification == null && !isImageSelected){
            validationError = "Kindly select some file to continue";
        }

        if(validationError!=null){
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, validationError);
            return false;
        }
        return true;
    }
    
    /**
     * May be entered with the progress dialog already showing from uploadFile, so it is only
     * opened when not already visible.
     */
    private void addEditCertification(String fileUrl){
        if(!AlertUtils.isShowingProgress()) {
            AlertUtils.showProgress((Activity) context);
        }

        // A new object is sent rather than the shared one, so the shared record stays unchanged if
        // the request fails; copying the id makes the request an edit instead of an add.
        final Certification cer = new Certification();
        if (certification != null) {
            cer.setId(certification.getId());
        }
        cer.setCertificateNumber(etCertificateNo.getText().toString());
        cer.setType(etType.getText().toString());
        cer.setFileUrl(fileUrl);
        // Each date is kept both as the text shown and as a string converted from that text.
        cer.setIssueDateFormatted(tvIssueDate.getText().toString());
        cer.setIssueDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvIssueDate.getText().toString())));
        cer.setExpiryDateFormatted(tvExpiryDate.getText().toString());
        cer.setExpiryDate(GenericUtils.getTimeDateString(GenericUtils.unFormatDate(tvExpiryDate.getText().toString())));

        // A missing selection or a state id of "0" is sent as id "0" with an empty name.
        if(spState.getSelectedItem()!=null && !((State)spState.getSelectedItem()).getStateId().equals("0")){
            cer.setStateId(((State)spState.getSelectedItem()).getStateId());
            cer.setStateName(((State)spState.getSelectedItem()).getStateName());
        }
        else{
            cer.setStateId("0");
            cer.setStateName("");
        }
        // The country id is an int and is compared as text against "0"; no country is sent as id
        // "0" with an empty name.
        if(spCountry.getSelectedItem()!=null && !Integer.toString(((Country) spCountry.getSelectedItem()).countryId).equals("0")){
            cer.setCountryId(Integer.toString(((Country) spCountry.getSelectedItem()).countryId));
            cer.setCountryName(((Country) spCountry.getSelectedItem()).getCountryName());
        }
        else{
            cer.setCountryId("0");
            cer.setCountryName("");
        }
        
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.addEditCertification(userId, cer, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse data) throws Exception {
                AlertUtils.dismissProgress();
                // A reply with a false status keeps the form open and shows the server's message;
                // only a true status updates shared data.
                if(data.status()){
                    adjustCertifications(data,  cer);
                    AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, "License/Certificate details saved successfully");
                }
                else {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, data.message());
                }

            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse data, Exception error) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * In add mode the server's "Certificate" object is appended to the profile list and nothing is
     * added if it is absent; in edit mode the shared object is updated in place.
     */
    private void adjustCertifications(RetrofitJSONResponse data, Certification cer) {
        if (certification == null) {
            JSONObject dataObj = data.optJSONObject("Certificate");
            if (dataObj != null) {
                Certification newCer = new Certification(dataObj);
                SharedData.getInstance().getSelectedDoctorProfile().getCertifications().add(newCer);
            }
        } else {
            certification.setCertificateNumber(cer.getCertificateNumber());
            certification.setType(cer.getType());
            certification.setFileUrl(cer.getFileUrl());
            certification.setIssueDate(cer.getIssueDate());
            certification.setIssueDateFormatted(cer.getIssueDateFormatted());
            certification.setExpiryDate(cer.getExpiryDate());
            certification.setExpiryDateFormatted(cer.getExpiryDateFormatted());
            certification.setStateId(cer.getStateId());
            certification.setStateName(cer.getStateName());
            certification.setCountryId(cer.getCountryId());
            certification.setCountryName(cer.getCountryName());
        }
        // Set in both modes, even when an add reply carries no "Certificate" object.
        SharedData.getInstance().setRefreshRequired(true);
    }



    /**
     * The upload is named from the current clock in milliseconds plus ".png", so a reading of 1000
     * gives "1000.png"; the progress dialog stays up on success and is closed by
     * addEditCertification's callbacks.
     */
    private void uploadFile(){
        AlertUtils.showProgress(getActivity());
        String fileType = ".png";
        String fileName = new Date().getTime() + fileType;
        UploadImage.OnImageUploadCompletionListener listener = new UploadImage.OnImageUploadCompletionListener() {
            @Override
            public void onImageUploadComplete(boolean isSuccess, int i, String imageUrl) {
                // On failure nothing is saved and the form stays as it was.
                if(!isSuccess){
                    AlertUtils.dismissProgress();
                    AlertUtils.showAlert(context, Constants.ErrorAlertTitle, "Can't upload image now. Kindly try later.");
                }
                else{
                    addEditCertification(imageUrl);
                }
            }
        };

        UploadImage uploadImg = new UploadImage(fileName, FileUtils.getPathFromUri(getActivity(), selectedImgUri), listener);
        uploadImg.execute();
    }

    /**
     * Selects the stored country, then builds the state list for that country id and selects the
     * stored state.
     */
    public void setSpinnerData(final String countryId, final String stateId) {
        countries = SharedData.getInstance().getCountriesList();
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
        spCountry.setAdapter(customCountryAdapter);
        int selection = SharedData.getInstance().getCountryIndexInList(countries, countryId);
        spCountry.setSelection(selection);

        // The state adapter and selection are applied 100 ms later on the main thread; the country
        // listener from initView also replaces the state adapter when a country is selected, and
        // the delay lets the stored state be selected after that.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //SETTING UP STATE SPINNER DATA
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(countryId);
                stateAdapter = new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states);
                spState.setAdapter(stateAdapter);
                int stateSelection = SharedData.getInstance().getStateIndexInList(states, stateId);
                spState.setSelection(stateSelection);
            }
        }, 100);
    }

    /**
     * Each country selection rebuilds the state spinner from that country's states, which drops
     * any earlier state choice.
     */
    private void initView(){
        countries = SharedData.getInstance().getCountriesList();
        customCountryAdapter = new CustomCountrySpinnerAdapter(getContext(), R.layout.custom_spinner_item, countries);
        spCountry.setAdapter(customCountryAdapter);

        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                states = SharedData.getInstance().getStatesListAgainstCountryByCountryId(Integer.toString(((Country)adapterView.getSelectedItem()).countryId));
                stateAdapter = new CustomStateSpinnerAdapter(getContext(), R.layout.custom_spinner_item, states);
                spState.setAdapter(stateAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


}
