/*
 * Charges a card through the Paystack SDK for the price and plan passed in the arguments, then
 * reports the payment along a path chosen by the paymentInitial argument. A successful charge
 * stores the transaction reference in patientSubscribedInput. For a user who is not logged in, the
 * arguments go back to the calling activity; for a logged-in user, the input goes to one of three
 * web service calls. The subscription path chains savePatientSubscribed, the screening
 * questionnaire submission, updatePersonalInfo and finally openNextScreen, sharing one progress
 * dialog across those calls. newInstanceBundle and onCreate must use the same argument keys.
 */
package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.exceptions.ChargeException;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.braintreepayments.cardform.view.CardForm;
import com.jalvitec.app.R;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput;
import com.jalvitec.app.common.models.apiInputs.SpecialistPaymentRequest;
import com.jalvitec.app.common.models.apiInputs.UpdateSubscriptionRequest;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.common.utils.PriceConverter;
import com.jalvitec.app.patient.models.PersonalInfo;
import com.jalvitec.app.patient.models.ScreeningQuestionnaire;
import com.jalvitec.app.patient.models.ScreeningQuestionnaireResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPayStack extends BaseFragment {

    /**
     * Argument key for the price in whole currency units; it is multiplied by 100 before charging.
     */
    public static final String PAYMENT_PRICE = "PAYMENT_PRICE";
    public static final String IS_PAY_AS_YOU_GO = "IS_PAY_AS_YOU_GO";
    private static final String KEY_PAYMENT_INITIAL = "PAYMENT_INITIAL";

    @BindView(R.id.card_form)
    CardForm cardForm;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.tv_plan_price)
    TextView tvPlanPrice;

    /**
     * Whole currency units, 0 when no arguments were given. It is displayed through PriceConverter
     * and charged as price * 100.
     */
    int price;
    private String planName;
    /**
     * Read from the arguments and given the Paystack reference after a successful charge. Every
     * success path reads it, so the caller must supply it.
     */
    PatientSubscribedInput patientSubscribedInput;
    private boolean isPayAsYouGo;
    /**
     * Decides which backend call follows a successful charge for a logged-in user, and how a
     * charge error is handled. Only the three values compared in the pay handler lead to a backend
     * call.
     */
    int paymentInitial;

    @Override
    public String getName() {
        return "FragmentPayStack";
    }

    @Override
    public String getTitle() {
        return "Pay using PayStack";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to a price of 0, a null plan, a null input and false for
            // pay-as-you-go.
            price = getArguments().getInt(PAYMENT_PRICE, 0);
            planName = getArguments().getString("PLAN");
            patientSubscribedInput = (PatientSubscribedInput) getArguments().getSerializable("PATIENT_SUBSCRIBED");
            isPayAsYouGo = getArguments().getBoolean(IS_PAY_AS_YOU_GO);
            paymentInitial = getArguments().getInt(KEY_PAYMENT_INITIAL);
        }
    }

    /**
     * Builds the bundle that onCreate reads back. "PLAN" and "PATIENT_SUBSCRIBED" are written as
     * literals both here and there, and the success handler also rewrites "PATIENT_SUBSCRIBED", so
     * all these places must change together.
     */
    public static Bundle newInstanceBundle(int price, String planName, PatientSubscribedInput patientSubscribedInput,
                                           boolean paymentAsYouGo, int paymentInitial) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAYMENT_PRICE, price);
        bundle.putString("PLAN", planName);
        bundle.putSerializable("PATIENT_SUBSCRIBED", patientSubscribedInput);
        bundle.putInt(KEY_PAYMENT_INITIAL, paymentInitial);
        bundle.putBoolean(IS_PAY_AS_YOU_GO, paymentAsYouGo);
        return bundle;
    }


    /**
     * Step of the subscription chain reached from the success alert's button. Its result never
     * stops the chain: any HTTP response goes on to updatePersonalInfo, and a failure skips
     * straight to openNextScreen.
     */
    public void submitPatientScreeningQuestionnaire() {
        AlertUtils.showProgress(getActivity());

        // The answers are collected elsewhere and held in SharedData; they are sent as they are.
        ArrayList<ScreeningQuestionnaire> questionnaires_list = SharedData.getInstance().getScreeningQuestionnaires();

        ScreeningQuestionnaireResponse questionnaireResponse = new ScreeningQuestionnaireResponse();
        questionnaireResponse.setScreeningQuestionnaire(questionnaires_list);
        WebServicesHandler.instance.submitPatientScreeningQuestionnaire(questionnaireResponse, new Callback<RetrofitJSONResponse>() {
            @Override
            public void onResponse(Call<RetrofitJSONResponse> call, Response<RetrofitJSONResponse> response) {
                updatePersonalInfo();
            }

            @Override
            public void onFailure(Call<RetrofitJSONResponse> call, Throwable t) {
                AlertUtils.dismissProgress();
                openNextScreen();
            }
        });
    }

    private void updatePersonalInfo() {
        // The questionnaire step may already have left a progress dialog open, so a new one is
        // shown only if none is up.
        if (!AlertUtils.isShowingProgress())
            AlertUtils.showProgress(getActivity());
        String MMRNumber = CacheManager.getInstance().getCurrentUser().getUserId();
        String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        String createdBy = CacheManager.getInstance().getCurrentUser().getIdentityNumber();
        PersonalInfo personalInfo = SharedData.getInstance().getSelectedPatientPersonalInfo();
        // Success and failure both dismiss the progress and call openNextScreen, so this update
        // never keeps the user on this screen.
        WebServicesHandler.instance.updatePersonalInfo(MMRNumber, loginId, createdBy, personalInfo, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                openNextScreen();
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception e) {
                AlertUtils.dismissProgress();
                openNextScreen();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_pay_stack, container, false);
        ButterKnife.bind(this, rootView);

        // Card number, expiry and CVV are required, and the cardholder name and postal code are
        // not asked. setup needs an AppCompatActivity host, so the cast fails in any other
        // activity.
        cardForm.cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .cardholderName(CardForm.FIELD_DISABLED)
                .postalCodeRequired(false)
                .mobileNumberRequired(false)
                .mobileNumberExplanation("SMS is required on this number")
                .actionLabel("Purchase")
                .setup(((AppCompatActivity) getActivity()));

        tvPlanName.setText(planName);
        tvPlanPrice.setText(PriceConverter.getConvertedPrice(price));

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validate marks the bad fields for the user; nothing is charged until isValid
                // passes.
                if (!cardForm.isValid()) {
                    cardForm.validate();
                    return;
                }

                // Expiry month and year are parsed as ints only after the form reports itself
                // valid.
                Card card = new Card(cardForm.getCardNumber(), Integer.parseInt(cardForm.getExpirationMonth()),
                        Integer.parseInt(cardForm.getExpirationYear()), cardForm.getCvv());
                Charge charge = new Charge();

                charge.setCard(card);
                // Paystack expects the amount in the smallest currency unit
                charge.setAmount(price * 100);
                // A logged-out user has no cached email, so a fixed address is used so the charge
                // still carries one.
                if (CacheManager.getInstance().isUserLoggedIn()) {
                    charge.setEmail(CacheManager.getInstance().getCurrentUser().getEmail());
                } else {
                    charge.setEmail("test@getnada.com");
                }

                // beforeValidate only logs; the flow continues in either onSuccess or onError.
                PaystackSdk.chargeCard(getActivity(), charge, new Paystack.TransactionCallback() {

                    @Override
                    public void onSuccess(Transaction transaction) {
                        Log.i("Paystack", "success");
                        // The reference is set before any branch, so both the returned bundle and
                        // every backend request carry it.
                        patientSubscribedInput.setReferenceNo(transaction.getReference());
                        // Not logged in: the updated input is written back into the arguments, and
                        // the whole bundle is returned to the caller as KEY_BUNDLE with RESULT_OK.
                        // No backend call is made here.
                        if (!CacheManager.getInstance().isUserLoggedIn()) {
                            getArguments().putSerializable("PATIENT_SUBSCRIBED", patientSubscribedInput);
                            Intent intent = new Intent();
                            intent.putExtra("KEY_BUNDLE", getArguments());
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().onBackPressed();
                        } else {
                            AlertUtils.showProgress(getActivity());
                            // Subscription path. Once the server accepts it, the cached user's
                            // subscribed flag is set if it was false; otherwise SharedData is
                            // marked as needing a refresh. savePatientSubscribed then continues
                            // the chain with the progress still showing.
                            if (paymentInitial == 394) {
                                WebServicesHandler.instance.patientSubscribed(patientSubscribedInput, new CustomCallback<BaseResponse<String>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<String> response) throws Exception {
                                        User user = CacheManager.getInstance().getCurrentUser();
                                        if (!user.isSubscribed()) {
                                            user.setSubscribed(true);
                                            CacheManager.getInstance().setLoggedInUser(user);
                                        } else {
                                            SharedData.getInstance().setRefreshRequired(true);
                                        }
                                        savePatientSubscribed(String.valueOf(patientSubscribedInput.getPlanTypeDetailId()));
                                    }

                                    @Override
                                    public void onFailure(boolean completed, BaseResponse<String> response, Exception e) {
                                        AlertUtils.dismissProgress();
                                        AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Something went wrong", () -> {
                                            getActivity().onBackPressed();
                                        });
                                    }
                                });
                            } else if (paymentInitial == 239) {
                                // A single call, then a success or error alert whose button goes
                                // back; the chain and openNextScreen are not used here.
                                WebServicesHandler.instance.updateSubscription(new UpdateSubscriptionRequest(patientSubscribedInput), new CustomCallback<BaseResponse<String>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<String> response) throws Exception {
                                        AlertUtils.dismissProgress();
                                        AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Your payment was successful.", () -> {
                                            getActivity().onBackPressed();
                                        });
                                    }

                                    @Override
                                    public void onFailure(boolean completed, BaseResponse<String> response, Exception e) {
                                        AlertUtils.dismissProgress();
                                        AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Something went wrong", () -> {
                                            getActivity().onBackPressed();
                                        });
                                    }
                                });
                            } else if (paymentInitial == 884) {
                                // Sends the reference, an empty string, the payment type and the
                                // patient id. The activity finishes with RESULT_OK on success or
                                // RESULT_CANCELED on failure, with no alert.
                                WebServicesHandler.instance.specialistPayment(new SpecialistPaymentRequest(patientSubscribedInput.getReferenceNo()
                                        , "", patientSubscribedInput.getPaymentType(), patientSubscribedInput.getPatientId()), new CustomCallback<BaseResponse<String>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<String> response) throws Exception {
                                        AlertUtils.dismissProgress();
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onFailure(boolean completed, BaseResponse<String> response, Exception e) {
                                        AlertUtils.dismissProgress();
                                        getActivity().setResult(Activity.RESULT_CANCELED);
                                        getActivity().finish();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void beforeValidate(Transaction transaction) {
                        Log.i("Paystack", "before validate");
                    }

                    @Override
                    public void onError(Throwable error, Transaction transaction) {
                        Log.i("Paystack", "error");
                        String errorMsg;
                        // For paymentInitial 884, a charge error ends the activity with
                        // RESULT_CANCELED and shows nothing, the same as that branch's backend
                        // failure. Other values show the error text.
                        if (paymentInitial == 884) {
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                            return;
                        } else if (error instanceof ChargeException) {
                            errorMsg = ((ChargeException) error).getMessage();
                        } else {
                            errorMsg = error.getMessage();
                        }

                        // Falls back to the throwable's toString when it has no message, so the
                        // alert never reads "Payment Error: null".
                        AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle,
                                "Payment Error: " + (errorMsg == null ? error.toString() : errorMsg));
                    }

                });
            }
        });
        return rootView;
    }

    /**
     * Ends the flow. Pay-as-you-go finishes this activity and opens the SearchDoctor screen;
     * otherwise it opens the login screen and clears the cached user, so the user must sign in
     * again.
     */
    public void openNextScreen() {
        if (isPayAsYouGo) {
            getActivity().finish();
            SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.SearchDoctor, null);
        } else {
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            CacheManager.getInstance().setLoggedInUser(null);
        }
    }

    /**
     * Requires a cached current user; its id is sent as the MMR number along with the plan detail
     * id.
     */
    private void savePatientSubscribed(String planDetailId) {
        String MMRNumber = CacheManager.getInstance().getCurrentUser().getUserId();
        WebServicesHandler.instance.savePatientSubscribed(MMRNumber, planDetailId, savePatientSubscribedResponseListener);
    }

    /**
     * Only the subscription path reaches this listener. After a successful save, the alert button
     * calls submitPatientScreeningQuestionnaire only when paymentInitial is 394.
     */
    private CustomCallback<RetrofitJSONResponse> savePatientSubscribedResponseListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse response) throws Exception {
            Logs.apiResponse(response.toString());
            AlertUtils.dismissProgress();
            CacheManager.getInstance().getCurrentUser();
            AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Your payment was successful.", () -> {
                if (paymentInitial == 394) {
                    submitPatientScreeningQuestionnaire();
                }
            });
        }

        @Override
        public void onFailure(boolean completed, RetrofitJSONResponse response, Exception e) {
            AlertUtils.dismissProgress();
            // On failure the chain stops here, with no back navigation and no call to
            // openNextScreen.
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, "Failed to process your request.");
        }
    };
}
