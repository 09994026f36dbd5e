/*
 * Shows a form for submitting a doctor profile change request, with an optional set of attached
 * files. The fields are prefilled from the selected doctor profile in SharedData, and the
 * speciality spinner uses the shared speciality list. On save the spinner selection is checked and
 * a progress dialog is shown. If files were picked, UploadImage uploads them and the request is
 * sent once the last index is reported; otherwise the request is sent right away. The response
 * callback dismisses the progress and shows either the server's message or the success alert.
 */
package com.jalvitec.app.doctor.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.common.utils.UploadImage;
import com.jalvitec.app.common.widgets.CustomArrayAdapterFilter;
import com.jalvitec.app.doctor.models.DoctorProfile;
import com.jalvitec.app.doctor.models.StaticData;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class FragmentDoctorProfileChangeRequest extends BaseFragment {

    @Override
    public String getName() {
        return "Product Profile Change";
    }

    @Override
    public String getTitle() {
        return "Product Profile Change";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @BindView(R.id.et_home_phone)
    EditText etHomePhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_personal_phone)
    EditText etPersonalPhone;
    @BindView(R.id.sp_speciality)
    Spinner spSpeciality;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_selected_files)
    TextView tvSelectedFiles;
    @BindView(R.id.btn_choose_files)
    Button btnChooseFiles;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Read once in onCreateView; when null the form is left unfilled.
     */
    private DoctorProfile doctorProfile;
    /**
     * Replaced by each accepted picker result and passed back to the picker so earlier choices
     * show as selected.
     */
    ArrayList<String> filePaths;
    /**
     * Comma-terminated lists built by the upload listener; for uploaded paths "a" and "b", files
     * becomes "a,b," and filesPath repeats each path with BASE_URL in front.
     */
    String files = "";
    String filesPath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_profile_change_request, container, false);
        doctorProfile = SharedData.getInstance().getSelectedDoctorProfile();
        ButterKnife.bind(this, view);

        // Each new view starts with an empty selection, so files picked for an earlier view are
        // dropped.
        filePaths =  new ArrayList<>();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after ButterKnife.bind in onCreateView, so every bound view is available here.
        initView();
        addListeners();
    }

    private void initView() {

        List<StaticData> listSpeciality = SharedData.getInstance().getSpecialityList();

        // The adapter must be set before selecting the doctor's current speciality
        CustomArrayAdapterFilter specialityAD=new CustomArrayAdapterFilter(context,
                R.layout.search_doctor_spinner_item,listSpeciality);
        // Set before the selection loop, because setSelection needs items to choose from.
        spSpeciality.setAdapter(specialityAD);

        if(doctorProfile!=null){
            // getPersonalInfo is dereferenced without a check, so any profile found here must
            // carry personal info.
            etPersonalPhone.setText(doctorProfile.getPersonalInfo().getPersonalPhone());
            etHomePhone.setText(doctorProfile.getPersonalInfo().getHomePhone());
            etEmail.setText(doctorProfile.getPersonalInfo().getPrimaryEmail());
            etAddress.setText(doctorProfile.getPersonalInfo().getPrimaryAddress());

            // The loop has no break, so when several items match the occupation the last one is
            // selected; when none match, the spinner stays on its first item.
            for (int i = 0; i < listSpeciality.size(); i++) {
                if (listSpeciality.get(i).getValue().equals(doctorProfile.getPersonalInfo().getOccupation())) {
                    spSpeciality.setSelection(i);
                }
            }
        }

        spSpeciality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("Value",""+i);
                // Restyles the shown item on each selection by casting it to TextView, so the
                // spinner item layout's root view must be a TextView.
                if (spSpeciality.getAdapter() != null){
                    ((TextView) spSpeciality.getSelectedView()).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) spSpeciality.getSelectedView()).setSingleLine();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void addListeners() {

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isValidated()){
                    AlertUtils.showProgress(getActivity());

                    // Both accumulators are cleared before a new upload so values from an earlier
                    // save are not sent again; with no files, the request is sent with the current
                    // strings.
                    if(filePaths.size() > 0) {
                        files = "";
                        filesPath = "";
                        // setContext must be called before execute; the listener below gets one
                        // callback per file index.
                        UploadImage uploadFiles = new UploadImage(null, filePaths, onFilesUploadCompletionListener);
                        uploadFiles.setContext(getActivity());
                        uploadFiles.execute();
                    }else
                        doctorProfileChangeRequest(files, filesPath);

                }
            }
        });

        btnChooseFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFiles();
            }
        });
    }

    private boolean isValidated() {

        // Only no selection at all counts as invalid; the speciality list has no placeholder item.
        if (spSpeciality.getSelectedItemPosition() == AdapterView.INVALID_POSITION){
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Invalid Occupation");
            return false;
        }
        else {
            return true;
        }
    }

    private void chooseFiles() {
        // Without the storage permission it asks for it first, and onRequestPermissionsResult
        // calls this method again once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    Constants.PERMISSIONS_CODE_DOCUMENT);
        } else {
            // Up to 1000 files can be picked, and the current filePaths are shown as already
            // selected.
            FilePickerBuilder.getInstance().setMaxCount(1000)
                    .setSelectedFiles(filePaths)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickFile(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with request code 234, RESULT_OK and non-null data replaces the selection;
        // the paths come under "SELECTED_DOCS", and an empty list clears the selection without
        // changing the label.
        if (requestCode == 234 && resultCode == Activity.RESULT_OK && data != null) {
            filePaths =  new ArrayList<>();
            filePaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
            if (filePaths.size() > 0) {
                tvSelectedFiles.setText(filePaths.size() + " File(s) selected!!!");
                Toast.makeText(getActivity(), "File Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On grant, chooseFiles runs again and this time opens the picker; otherwise the denial
        // alert is shown.
        if (requestCode == Constants.PERMISSIONS_CODE_DOCUMENT && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            chooseFiles();

        } else {
            AlertUtils.showAlert(getActivity(), "Error", "Permission request denied!!!");
        }
    }

    /**
     * For two files where index 0 uploads "a" and index 1 fails, files ends as "a," and the
     * request is sent after the index 1 callback with only the first file.
     */
    UploadImage.OnImageUploadCompletionListener onFilesUploadCompletionListener = new UploadImage.OnImageUploadCompletionListener() {
        @Override
        public void onImageUploadComplete(boolean uploadComplete, int currentImageIndex, String imagePath) {
            if(uploadComplete) {
                files = files + imagePath + ",";
                filesPath = filesPath + Constants.BASE_URL + imagePath + ",";
            }

            // Sends the request when the last index is reported, whether or not that upload
            // succeeded. files and filesPath are cleared on each save before the upload starts.
            if(currentImageIndex == (filePaths.size() - 1)){

                Toast.makeText(getActivity(), "Files Uploaded", Toast.LENGTH_LONG).show();

                doctorProfileChangeRequest(files, filesPath);
            }
        }
    };

    /**
     * The field values are read when the request is sent, which comes after the upload when files
     * were picked, not at the moment Save was tapped.
     */
    private void doctorProfileChangeRequest(String uploadedFiles, String filesPath){

        User currentUser = CacheManager.getInstance().getCurrentUser();
        String addedBy = currentUser.getUserId();
        // Both flags come from the cached user's type; for any type other than Doctor or Patient,
        // both are false.
        boolean doctor = currentUser.getUserType() == Constants.UserType.Doctor? true:false;
        boolean patient = currentUser.getUserType() == Constants.UserType.Patient? true:false;
        String homePhone = etHomePhone.getText().toString();
        String email = etEmail.getText().toString();
        String personalPhone = etPersonalPhone.getText().toString();
        // The specialization sent is the toString of the selected StaticData item, and isValidated
        // has already checked that an item is selected.
        String specialization = spSpeciality.getSelectedItem().toString();
        String description = etDescription.getText().toString();
        String address = etAddress.getText().toString();
        WebServicesHandler.instance.doctorProfileChangeRequest(addedBy, doctor, patient, homePhone,
                email, personalPhone, specialization, description, uploadedFiles,  filesPath,
                address, doctorProfileChangeRequestResponseListener);
    }

    /**
     * Both branches dismiss the progress dialog that the Save click opened; a response whose
     * status() is false shows the server's message instead of the success alert.
     */
    private CustomCallback<RetrofitJSONResponse> doctorProfileChangeRequestResponseListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse response) throws Exception {
            AlertUtils.dismissProgress();
            Logs.apiResponse(response.toString());

            if (!response.status()) {
                AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, response.message());
            }
            else {

                AlertUtils.showAlertForBack(getActivity(), Constants.SuccessAlertTitle, "Profile changes submitted for review successfully");
            }
        }

        @Override
        public void onFailure(boolean isNetworkError, RetrofitJSONResponse response, Exception e) {
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };

}
