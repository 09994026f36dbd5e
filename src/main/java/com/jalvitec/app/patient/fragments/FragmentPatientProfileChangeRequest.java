/*
 * Lets a patient submit a profile change request. It fills a form from the selected patient
 * profile, checks the spinner choices, optionally uploads picked documents, then sends the form
 * values and the uploaded paths in one web call. Control runs from the save button through
 * isValidated, then either straight to patientProfileChangeRequest or through UploadImage. The
 * upload completion listener gathers paths into files and filesPath and fires the request at the
 * last index. Picked paths live in filePaths, which each picker result replaces and which is
 * handed back to the picker as its preselection. The progress dialog opened on save is dismissed
 * in this class only by the response callbacks.
 */
package com.jalvitec.app.patient.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.jalvitec.app.patient.models.EmergencyContact;
import com.jalvitec.app.patient.models.PatientProfile;

import droidninja.filepicker.FilePickerBuilder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentPatientProfileChangeRequest extends BaseFragment {
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_choose_files)
    Button btnChooseFiles;
    @BindView(R.id.tv_selected_files)
    TextView tvSelectedFiles;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.sp_marital_status)
    Spinner spMaritalStatus;
    @BindView(R.id.et_home_phone)
    EditText etHomePhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_personal_phone)
    EditText etPersonalPhone;
    @BindView(R.id.et_current_occupation)
    EditText etCurrentOccupation;
    @BindView(R.id.sp_relation)
    Spinner spRelation;
    @BindView(R.id.et_emergency_contact_phone)
    EditText etEmergencyContactPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_emergency_contact_name)
    EditText etEmergencyContactName;
    /**
     * Local paths of the documents to upload. An empty list means the save skips uploading.
     */
    ArrayList<String> filePaths;
    /**
     * Profile taken from SharedData when the view is created. If it is null, initView leaves the
     * form blank.
     */
    private PatientProfile patientProfile;
    /**
     * Both strings grow by one comma-ended entry per uploaded file and are cleared at the start
     * of each save, so a second save sends only its own uploads.
     */
    String files = "";
    String filesPath = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_profile_change_request, container, false);
        // Read before binding so that initView, which runs later in onViewCreated, can prefill
        // from it.
        patientProfile = SharedData.getInstance().getSelectedPatientProfile();
        // Binding fills the @BindView fields above, and every view access in this class depends on
        // it having run.
        ButterKnife.bind(this, view);
        filePaths = new ArrayList<>();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so initView and addListeners can use them.
        initView();
        addListeners();
    }

    private void initView() {
        if (patientProfile != null) {
            // Position 0 counts as "not chosen", since isValidated rejects it. A stored value that
            // is not found (index -1) or that matches position 0 leaves the spinner where it is.
            // For example, a status equal to the third array item gives index 2 and selects it.
            List items = Arrays.asList(context.getResources().getStringArray(R.array.marital_status));
            int index = items.indexOf(patientProfile.getPersonalInfo().getMaritalStatus());
            if (index > 0)
                spMaritalStatus.setSelection(index);

            List relations = Arrays.asList(context.getResources().getStringArray(R.array.relation_array));
            // Only the first emergency contact is shown and edited. The size check keeps get(0)
            // from failing on an empty list.
            if (patientProfile.getEmergencyContacts().size() > 0) {
                int relIndex = relations.indexOf(((EmergencyContact) patientProfile.getEmergencyContacts().get(0)).getEmergencyContactRelation());
                if (relIndex > 0)
                    spRelation.setSelection(relIndex);
            }
            etPersonalPhone.setText(patientProfile.getPersonalInfo().getPersonalPhone());
            etHomePhone.setText(patientProfile.getPersonalInfo().getHomePhone());
            etEmail.setText(patientProfile.getPersonalInfo().getEmail());
            etCurrentOccupation.setText(patientProfile.getPersonalInfo().getOccupation());
            etAddress.setText(patientProfile.getPersonalInfo().getPrimaryAddress());
            if (patientProfile.getEmergencyContacts().size() > 0) {
                etEmergencyContactName.setText(((EmergencyContact) patientProfile.getEmergencyContacts().get(0)).getEmergencyContactName());
                etEmergencyContactPhone.setText(((EmergencyContact) patientProfile.getEmergencyContacts().get(0)).getEmergencyContactPhone());
            }
        }
    }

    private boolean isValidated() {
        // Marital status is always required.
        if (spMaritalStatus.getSelectedItemPosition() == 0) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Invalid marital status");
            return false;
        }
        // Relation is required only when a contact name or phone has been typed. With both empty,
        // any relation position passes.
        if (!etEmergencyContactName.getText().toString().isEmpty() || !etEmergencyContactPhone.getText().toString().isEmpty()) {
            if (spRelation.getSelectedItemPosition() == 0) {
                AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Invalid relation");
                return false;
            }
        }
        return true;
    }

    private void addListeners() {
        btnSave.setOnClickListener(v -> {
            if (isValidated()) {
                AlertUtils.showProgress(getActivity());
                // Reset on each save because the upload listener appends to these strings.
                files = "";
                filesPath = "";
                // With no picked files the request goes out at once with both strings empty.
                if (filePaths.size() > 0) {
                    UploadImage uploadFiles = new UploadImage(null, filePaths, onFilesUploadCompletionListener);
                    uploadFiles.setContext(getActivity());
                    uploadFiles.execute();
                } else {
                    patientProfileChangeRequest(files, filesPath);
                }
            }
        });

        btnChooseFiles.setOnClickListener(v -> {
            chooseFiles();
        });
    }

    private void chooseFiles() {
        // Without storage permission it asks first, and onRequestPermissionsResult calls this
        // method again once the permission is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.PERMISSIONS_CODE_DOCUMENT);
        } else {
            // Allows up to 1000 files. Passing filePaths makes the picker open with the earlier
            // picks already selected.
            FilePickerBuilder.getInstance()
                    .setMaxCount(1000)
                    .setSelectedFiles(filePaths)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickFile(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code used by the document picker.
            case 234:
                // A cancelled picker or a missing intent keeps the previous selection.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A new list replaces the old picks rather than adding to them.
                    filePaths = new ArrayList<>();
                    filePaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    // If nothing was picked, the label and toast are skipped.
                    if (filePaths.size() > 0) {
                        tvSelectedFiles.setText(filePaths.size() + " File(s) selected!!!");
                        Toast.makeText(getActivity(), "File Selected", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == Constants.PERMISSIONS_CODE_DOCUMENT
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            chooseFiles();
        } else {
            AlertUtils.showAlert(getActivity(), "Error", "Permission request denied!!!");
        }
    }

    // Listener to handle the file upload completion.
    UploadImage.OnImageUploadCompletionListener onFilesUploadCompletionListener = (success, index, uploadPath) -> {
        // A failed upload adds nothing, so the request still carries the files that did upload.
        if (success) {
            files += uploadPath + ",";
            // files keeps the server path and filesPath the full URL, and each entry ends with a
            // comma. For example, successful uploads a and b give files "a,b," and filesPath
            // BASE_URL+"a," followed by BASE_URL+"b,".
            filesPath += Constants.BASE_URL + uploadPath + ",";
        }
        // The request fires when the callback for the last index arrives, for example index 2 when
        // three files were picked.
        if (index == filePaths.size() - 1) {
            Toast.makeText(getActivity(), "Files Uploaded", Toast.LENGTH_LONG).show();
            patientProfileChangeRequest(files, filesPath);
        }
    };

    /**
     * Reads the current user and every form field and sends them in a single call. The reply goes
     * to patientProfileChangeRequestResponseListener.
     */
    private void patientProfileChangeRequest(String files, String filePath) {
        User currentUser = CacheManager.getInstance().getCurrentUser();

        String UserId = currentUser.getUserId();
        // Both flags come from one user type, so at most one of them is true.
        boolean IsDoctor = currentUser.getUserType() == Constants.UserType.Doctor;
        boolean IsMember = currentUser.getUserType() == Constants.UserType.Patient;
        // Spinner text is sent as displayed. A relation left at position 0 sends that entry's text
        // when no contact was entered.
        String MaritalStatus = spMaritalStatus.getSelectedItem().toString();
        String HomePhone = etHomePhone.getText().toString();
        String Email = etEmail.getText().toString();
        String PersonalPhone = etPersonalPhone.getText().toString();
        String CurrentOccupation = etCurrentOccupation.getText().toString();
        String PatientProfileChangeRequestRemarks = etDescription.getText().toString();
        String DocumentFile = files;
        String DocumentFilePath = filePath;
        String EmergencyContactRelation = spRelation.getSelectedItem().toString();
        String EmergencyContactName = etEmergencyContactName.getText().toString();
        String EmergencyContactPhone = etEmergencyContactPhone.getText().toString();
        String PrimaryAddress = etAddress.getText().toString();

        WebServicesHandler.instance.patientProfileChangeRequest(UserId, IsDoctor, IsMember, MaritalStatus, HomePhone, Email, PersonalPhone, CurrentOccupation, PatientProfileChangeRequestRemarks, DocumentFile, DocumentFilePath, EmergencyContactRelation, EmergencyContactName, EmergencyContactPhone, PrimaryAddress, patientProfileChangeRequestResponseListener);
    }

    /**
     * Handles the change request reply, and each of its paths first closes the progress dialog
     * opened by the save click.
     */
    private CustomCallback<RetrofitJSONResponse> patientProfileChangeRequestResponseListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(@NotNull RetrofitJSONResponse response) throws Exception {
            AlertUtils.dismissProgress();
            Logs.apiResponse(response.toString());
            // Check the error code here.
            boolean status = response.status();
            // A false status shows the server's message and leaves the form as it was, so the user
            // can try again.
            if (!status) {
                AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, response.message());
                return;
            }

            AlertUtils.showAlertForBack(getActivity(), Constants.SuccessAlertTitle, "Profile changes submitted for review successfully");
        }

        @Override
        public void onFailure(boolean requestCompleted, @Nullable RetrofitJSONResponse response, @Nullable Exception exception) {
            // Any failure shows the generic message, and the response and exception are not looked
            // at.
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };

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
        // Asks the host to show its header above this form.
        return true;
    }
}
