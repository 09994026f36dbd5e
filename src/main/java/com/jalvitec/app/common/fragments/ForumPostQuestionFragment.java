/*
 * Collects a forum question, a speciality from a spinner, an anonymous flag and an optional
 * cropped image, and posts them through WebServicesHandler. The constructor reads from SharedData
 * whether the post is public and any preselected speciality. A draft kept in SharedData refills
 * the text and spinner when the view is built. Without an image, postQuestion sends the question
 * at once; with one, it uploads the file first and posts from the upload callback using the name
 * the uploader returns. Choosing an image runs through the permission request, ImageSelector and
 * the crop screen, whose result sets the preview in onActivityResult.
 */
package com.jalvitec.app.common.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.CustomArrayAdapter;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ImageSelector;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.common.utils.UploadImage;
import com.jalvitec.app.doctor.models.Speciality;
import com.jalvitec.app.doctor.models.StaticData;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.Date;
import java.util.List;

public class ForumPostQuestionFragment extends BaseFragment implements View.OnClickListener, ImageSelector.OnImageSelectionListener {


    /**
     * Request code for the storage-and-camera permission request; onRequestPermissionsResult
     * matches on it.
     */
    private static final int PICK_IMAGE_FOR_FORUM_QUESTION = 211;
    @BindView(R.id.btn_post_question)
    RelativeLayout bPostQuestion;
    @BindView(R.id.tv_icon_plus)
    TextView tvIconPlus;
    @BindView(R.id.sp_speciality)
    Spinner spSpeciality;
    @BindView(R.id.btn_post_image)
    Button bPostImage;
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;
    @BindView(R.id.fl_image_container)
    FrameLayout flImageContainer;
    @BindView(R.id.iv_post_image)
    ImageView ivPostImage;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.et_speciality)
    EditText etSpeciality;
    @BindView(R.id.iv_cancel_image)
    ImageView ivCancelImage;
    /**
     * Spinner contents from SharedData. The draft index and getIndexInList both select positions
     * in this list.
     */
    List<StaticData> listSpeciality;
    /**
     * Null means the question is posted without an image. onImageSelected sets it, a successful
     * crop replaces it with the cropped image, and cancelImage clears it.
     */
    Uri selectedImageUri;
    /**
     * These fields are filled in postQuestion and read again by the upload callback, so an image
     * post uses the values captured when the button was pressed.
     */
    private String loginId;
    private String userId;
    private String doctorProfileId;
    private String specialityId;
    private String question;
    private String isAnonymous;
    private String isPublicString;
    private Speciality speciality;
    private boolean isPublic;
    private ImageSelector imageSelector;
    private String uploadName;
    private String uploadPath;
    private String imageUploadPath;

    private FragmentAttachMultipleImages fragmentAttachMultipleImages;
    private FragmentAttachMultipleDocuments fragmentAttachMultipleDocuments;
    /**
     * SharedData is read when the object is created, so callers must set the public flag and
     * speciality before this screen starts; values set later are not seen.
     */
    public ForumPostQuestionFragment() {
        speciality = SharedData.getInstance().getSelectedSpeciality();
        isPublic = SharedData.getInstance().isPublic();
    }

    /**
     * Shared by both posting paths. A false status shows the server's message and leaves the form
     * as it is for another try. Success sets the refresh flag in SharedData and shows the success
     * alert through showAlertForBack.
     */
    CustomCallback customCallback = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse response) throws Exception {
            Logs.apiResponse(response.toString());
            // This dismissal closes the progress that postQuestion opened in the no-image path;
            // after an upload, the upload listener has already dismissed it.
            AlertUtils.dismissProgress();
            if(!response.status()){
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle,
                        response.message());
                return;
            }

            SharedData.getInstance().setRefreshViaServerHit(true);
            AlertUtils.showAlertForBack(getContext(), Constants.SuccessAlertTitle, getString(R.string.alert_question_posted));
        }
        @Override
        public void onFailure(boolean canceled, RetrofitJSONResponse response, Exception error) {
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_post_question, container, false);
        ButterKnife.bind(this, view);
        initView();
        // The draft is restored after initView has set the spinner adapter, because setSelection
        // needs the adapter's items to select a position.
        if(SharedData.getInstance().isPostQuestion()){
            etQuestion.setText(SharedData.getInstance().getPostQuestionText());
            spSpeciality.setSelection(SharedData.getInstance().getPostQuestionSpecialityIndex());

        }
        return view;
    }

    @Override
    public String getName() {
        return "ForumPostQuestionFragment";
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == PICK_IMAGE_FOR_FORUM_QUESTION && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openImageSelector();
            if (requestCode == 169) { // To Attach Images And Documents
                if (fragmentAttachMultipleDocuments != null)
                    fragmentAttachMultipleDocuments.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                if (fragmentAttachMultipleImages != null)
                    fragmentAttachMultipleImages.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            return;
        }
        Toast.makeText(getActivity(), getResources().getString(R.string.permission_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getTitle() {
        return "Post A Question";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    private void initView() {
        listSpeciality = SharedData.getInstance().getSpecialityList();

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "FontAwesome.ttf");
        tvIconPlus.setTypeface(typeface);
        bPostQuestion.setOnClickListener(this);
        bPostImage.setOnClickListener(this);
        ivCancelImage.setOnClickListener(this);
        CustomArrayAdapter customArrayAdapter = new CustomArrayAdapter(context, R.layout.custom_spinner_item, listSpeciality);
        spSpeciality.setAdapter(customArrayAdapter);
        spSpeciality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData runs after onCreateView, so a preselected speciality overrides the spinner
        // position restored from a draft; without one, the draft's position stays.
        setData();
    }

    private void setData() {
        // With no preselected speciality, the spinner keeps its position and the speciality text
        // field stays visible.
        if (speciality == null)
            return;

        // The speciality is matched by name against listSpeciality, and the free-text field is
        // hidden once the spinner holds it.
        spSpeciality.setSelection(SharedData.getInstance().getIndexInList(listSpeciality, speciality.getName()));
        etSpeciality.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_post_image:
                // If either permission is missing, both are requested together, and the image
                // picker opens from onRequestPermissionsResult instead.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            PICK_IMAGE_FOR_FORUM_QUESTION);
                } else {
                    openImageSelector();

                }
                break;
            case R.id.btn_post_question:
                postQuestion();
                break;
            case R.id.iv_cancel_image:
                cancelImage();
                break;
        }
    }

    private void openImageSelector(){
        imageSelector = new ImageSelector(this, getActivity(), this);
        imageSelector.showSourceAlert();
    }

    private void cancelImage() {
        selectedImageUri = null;
        flImageContainer.setVisibility(View.GONE);
    }

    private void postQuestion() {

        loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        userId = CacheManager.getInstance().getCurrentUser().getUserId();
        // The server receives these flags as the strings "true" and "false", not as booleans.
        isAnonymous = cbAnonymous.isChecked() ? "true" : "false";
        isPublicString = isPublic ? "true" : "false";
        // A private question carries doctor profile id "-1"; a public one sends an empty string.
        doctorProfileId = !isPublic ? "-1" : "";
        // The id comes from the spinner adapter's getItemId for the selected row; with nothing
        // selected, AdapterView returns INVALID_ROW_ID, which is sent as its decimal text.
        specialityId = Long.toString(spSpeciality.getSelectedItemId());
        question = etQuestion.getText().toString();

        // Whitespace-only text counts as empty, so "   " is rejected, but a valid question is sent
        // untrimmed.
        if (TextUtils.isEmpty(question.trim())) {
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Kindly fill question to continue");
            return;
        }

        if (selectedImageUri == null) {
            // customCallback dismisses this progress once the post request answers.
            AlertUtils.showProgress(getActivity());
            WebServicesHandler.instance.postForumQuestion(loginId, userId, doctorProfileId, specialityId,
                    question, isAnonymous, isPublicString, uploadPath, "image", "0", customCallback);
        } else {
            AlertUtils.showProgress(getActivity());
            // The progress stays up through the upload; the upload listener dismisses it before
            // posting.
            uploadFile(selectedImageUri);
        }
    }


    private String uploadFile(Uri uri) {
        // The upload name is the current time in milliseconds plus the file's extension; for
        // example, 1234567 and jpg give "1234567.jpg".
        uploadName = new Date().getTime() + "." + FileUtils.getFileExtensionFromFileUri(getContext(), uri);
        uploadPath = "" + uploadName;

        UploadImage.OnImageUploadCompletionListener listener = new UploadImage.OnImageUploadCompletionListener() {
            @Override
            public void onImageUploadComplete(boolean uploadSuccess, int selectedPostTypeId, String imageName) {
                imageUploadPath = uploadPath;

                AlertUtils.dismissProgress();
                // A failed upload shows an error and posts nothing; the question text stays in the
                // form.
                if (!uploadSuccess) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    return;
                }
                // The post uses the imageName reported by the uploader, together with the fields
                // captured in postQuestion, and customCallback then handles the reply.
                WebServicesHandler.instance.postForumQuestion(loginId, userId, doctorProfileId, specialityId,
                        question, isAnonymous, isPublicString, imageName, "image", "0", customCallback);
            }
        };
        // UploadImage receives the target name and the local file path resolved from the URI.
        // execute starts the upload, and this method returns before it finishes, so its return
        // value is only the chosen name.
        UploadImage uploadImage = new UploadImage(uploadPath, FileUtils.getPathFromUri(getActivity(), uri), listener);
        uploadImage.setContext(getActivity());
        uploadImage.execute();
        return uploadPath;
    }

    @Override
    public void onImageSelected(Bitmap bitmap, Uri imageUri, Uri actualUri) {
        // The uncropped image is stored before cropping, so if the crop is cancelled that URI
        // stays selected and onActivityResult previews it.
        selectedImageUri = imageUri;
        // A padding ratio of 0 starts the crop window at the full image.
        CropImage.activity(selectedImageUri).setInitialCropWindowPaddingRatio(0f). start(getActivity());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                selectedImageUri = result.getUri();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
            // The preview appears for any selected image, whether or not the crop succeeded.
            if (selectedImageUri != null) {
                flImageContainer.setVisibility(View.VISIBLE);
                ivPostImage.setImageURI(selectedImageUri);
            }
        }
        // Every result, not only crop results, is passed on to the attach fragments when they
        // exist.
        if (fragmentAttachMultipleImages != null) {
            fragmentAttachMultipleImages.onActivityResult(requestCode, resultCode, data);
        }
        if (fragmentAttachMultipleDocuments != null) {
            fragmentAttachMultipleDocuments.onActivityResult(requestCode, resultCode, data);
        }

        // Results belonging to the image selector
        if ((requestCode == 123)
                || (requestCode == 124)
                || (requestCode == 6709)) {
            // imageSelector exists only after the user has opened the picker, so results that
            // arrive before that are not forwarded.
            if (imageSelector != null) {
                imageSelector.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
