/*
 * Lets the user choose a receipt image, uploads it with BlobImageUploader, and then hands the
 * uploaded URL on. When no user is logged in, the URL goes back to the calling activity. Otherwise
 * it goes to one of three web-service calls, chosen by paymentInitial and isFromInvoice. The
 * arguments written by newInstanceBundle are read back in onCreate, and onCreateView wires the
 * buttons and one callback shared by all three calls. The picked image path reaches the submit
 * handler through selectedPhotoPath, which onActivityResult sets.
 * submitPatientScreeningQuestionnaire starts a separate chain that posts the stored
 * questionnaires, then updates personal info, then sends the user to the login screen.
 */
package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.jalvitec.app.R;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput;
import com.jalvitec.app.common.models.apiInputs.SpecialistPaymentRequest;
import com.jalvitec.app.common.models.apiInputs.UpdateSubscriptionRequest;
import com.jalvitec.app.common.networking.BlobImageUploader;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.patient.models.PersonalInfo;
import com.jalvitec.app.patient.models.ScreeningQuestionnaire;
import com.jalvitec.app.patient.models.ScreeningQuestionnaireResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentManualCheckout extends BaseFragment {

    /**
     * The same key writes the input in newInstanceBundle and reads it in onCreate, so both must
     * keep this exact spelling.
     */
    private static final String KEY_PATINET_SUBSCRIBED_INPUT = "PATINET_SUBSCRIBED_INPUT";

    private static final String KEY_IS_FROM_INVOICE = "IS_FROM_INVOICE";
    private static final String KEY_PAYMENT_INITIAL = "PAYMENT_INITIAL";

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.btn_image_upload)
    TextView btnImageUpload;

    @BindView(R.id.tv_file_path)
    TextView tvFilepath;
    /**
     * Stays null until onActivityResult receives a picked image, and the submit handler refuses to
     * upload while it is null.
     */
    private String selectedPhotoPath = null;

    /**
     * Default used when the fragment has no arguments; 394 sends a logged-in submit to
     * manualCheckout.
     */
    int paymentInitial = 394;

    /**
     * Read from the arguments and filled with the receipt URL after a successful upload, before
     * any request is built from it.
     */
    PatientSubscribedInput patientSubscribedInput;
    private boolean isFromInvoice;

    public FragmentManualCheckout() {
    }

    public static FragmentManualCheckout newInstance(PatientSubscribedInput input, boolean isFromInvoice) {
        // Always passes 394, so a fragment made here takes the manualCheckout branch when a user
        // is logged in.
        Bundle bundle = newInstanceBundle(input, isFromInvoice, 394);

        FragmentManualCheckout fragmentManualCheckout = new FragmentManualCheckout();
        fragmentManualCheckout.setArguments(bundle);
        return fragmentManualCheckout;
    }

    /**
     * Builds the arguments that onCreate reads back; the three keys used here must match those
     * reads.
     */
    public static Bundle newInstanceBundle(PatientSubscribedInput input, boolean isFromInvoice, int paymentInitial) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PATINET_SUBSCRIBED_INPUT, input);
        bundle.putBoolean(KEY_IS_FROM_INVOICE, isFromInvoice);
        bundle.putInt(KEY_PAYMENT_INITIAL, paymentInitial);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: a null input, false and 394.
        if (getArguments() != null) {
            patientSubscribedInput = (PatientSubscribedInput) getArguments().getSerializable(KEY_PATINET_SUBSCRIBED_INPUT);
            isFromInvoice = getArguments().getBoolean(KEY_IS_FROM_INVOICE);
            paymentInitial = getArguments().getInt(KEY_PAYMENT_INITIAL);
        }
    }

    @Override
    public String getName() {
        return "Manual Checkout";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_checkout, container, false);
        ButterKnife.bind(this, view);

        btnCancel.setOnClickListener(v -> getActivity().onBackPressed());

        // All three server calls use this callback, so their results are handled the same way.
        final CustomCallback<BaseResponse<String>> callback = new CustomCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) throws Exception {
                AlertUtils.dismissProgress();
                // A null body still dismisses the progress but leaves the user on this screen.
                if (response != null) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    // The login screen is started first and the cached user is cleared afterwards,
                    // so a user stays cached until then.
                    CacheManager.getInstance().setLoggedInUser(null);
                }
            }

            @Override
            public void onFailure(boolean wasHandledByGenericHandler, BaseResponse<String> baseResponse, Exception e) {
                AlertUtils.dismissProgress();
                // With 884 a failure closes the host activity with result code 0
                // (Activity.RESULT_CANCELED) instead of showing an alert.
                if (paymentInitial == 884) {
                    setResult(0);
                } else {
                    AlertUtils.showErrorAlert(getActivity(), null, Constants.GenericErrorMsg);
                }
            }
        };

        btnSubmit.setOnClickListener(v -> {
            if (selectedPhotoPath == null) {
                Toast.makeText(getActivity(), "Please choose a file", Toast.LENGTH_SHORT).show();
            } else {

                // The progress dialog stays up across the upload and the following server call;
                // the upload-failure branch and the shared callback dismiss it.
                AlertUtils.showProgress(getActivity());
                BlobImageUploader uploader = new BlobImageUploader(selectedPhotoPath, (success, message, imageUrl) -> {
                    if (success) {
                        patientSubscribedInput.setReceiptPath(imageUrl);
                        // With no logged-in user, no server call is made; the URL is returned to
                        // the caller under "KEY_RECEIPT_PATH" with RESULT_OK.
                        if (!CacheManager.getInstance().isUserLoggedIn()) {
                            Intent data = new Intent();
                            data.putExtra("KEY_RECEIPT_PATH", imageUrl);
                            getActivity().setResult(Activity.RESULT_OK, data);
                            getActivity().onBackPressed();
                            return;
                        }

                        // 884 is tested first, so it wins even when isFromInvoice is true. For
                        // example, with 500 and isFromInvoice true the call is manualCheckout, and
                        // with 500 and false it is updateSubscription.
                        if (paymentInitial == 884) {
                            SpecialistPaymentRequest request = new SpecialistPaymentRequest("", imageUrl,
                                    patientSubscribedInput.getPaymentType(), patientSubscribedInput.getPatientId());
                            WebServicesHandler.instance.specialistPayment(request, callback);
                        } else if (paymentInitial == 394 || isFromInvoice) {
                            WebServicesHandler.instance.manualCheckout(patientSubscribedInput, callback);
                        } else {
                            UpdateSubscriptionRequest request = new UpdateSubscriptionRequest(patientSubscribedInput);
                            WebServicesHandler.instance.updateSubscription(request, callback);
                        }
                    } else {
                        AlertUtils.dismissProgress();
                    }
                });
                uploader.upload();
            }
        });

        // The chosen image comes back through onActivityResult, not through this listener.
        btnImageUpload.setOnClickListener(view1 -> GenericUtils.showImageSourceSelectorDialog(getActivity()));

        return view;
    }

    /**
     * Retrofit calls onResponse for any HTTP reply, error codes included, so every reply moves on
     * to updatePersonalInfo. Only a transport failure stops the chain here, after dismissing the
     * progress.
     */
    public void submitPatientScreeningQuestionnaire(String paymentMessage) {
        AlertUtils.showProgress(getActivity());
        ArrayList<ScreeningQuestionnaire> screeningQuestionnaires = SharedData.getInstance().getScreeningQuestionnaires();
        ScreeningQuestionnaireResponse response = new ScreeningQuestionnaireResponse();
        response.setScreeningQuestionnaire(screeningQuestionnaires);
        WebServicesHandler.instance.submitPatientScreeningQuestionnaire(response, new Callback<RetrofitJSONResponse>() {
            @Override
            public void onResponse(Call<RetrofitJSONResponse> call, Response<RetrofitJSONResponse> response) {
                updatePersonalInfo(paymentMessage);
            }

            @Override
            public void onFailure(Call<RetrofitJSONResponse> call, Throwable t) {
                AlertUtils.dismissProgress();
            }
        });
    }

    private void updatePersonalInfo(String paymentMessage) {
        // When called from the questionnaire chain the progress is already showing, so a second
        // one is not opened.
        if (!AlertUtils.isShowingProgress()) {
            AlertUtils.showProgress(getActivity());
        }
        // Needs a cached current user; its user id, login id and identity number go to the update.
        String userId = CacheManager.getInstance().getCurrentUser().getUserId();
        String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        String identityNumber = CacheManager.getInstance().getCurrentUser().getIdentityNumber();

        PersonalInfo patientPersonalInfo = SharedData.getInstance().getSelectedPatientPersonalInfo();
        WebServicesHandler.instance.updatePersonalInfo(userId, loginId, identityNumber, patientPersonalInfo, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // Only after the user dismisses the success alert does the activity finish, the
                // login screen open and the cached user get cleared.
                AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, paymentMessage, () -> {
                    getActivity().finish();
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    CacheManager.getInstance().setLoggedInUser(null);
                });
            }

            @Override
            public void onFailure(boolean wasHandledByGenericHandler, RetrofitJSONResponse retrofitJSONResponse, Exception e) {
                AlertUtils.dismissProgress();
            }

        });
    }

    /**
     * Sets the host activity's result code and finishes it at once.
     */
    public void setResult(int reuslt) {
        getActivity().setResult(reuslt);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shouldHandle filters out results that are not from the image picker; a new pick replaces
        // the earlier path and the text shown.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            selectedPhotoPath = image.getPath();
            tvFilepath.setText(selectedPhotoPath);
        }
    }


    @Override
    public String getTitle() {
        return "Direct Bank Transfer";
    }

    @Override
    public boolean showHeader() {
        return true;
    }
}
