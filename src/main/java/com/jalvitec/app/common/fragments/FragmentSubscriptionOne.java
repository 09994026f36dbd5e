/*
 * Drives the plan-selection screen: it fetches subscription plan types into a spinner, and each
 * selection requests that type's plans and hands them to a RecyclerView adapter whose pay buttons
 * and row taps call back here. Each pay button first opens the terms screen with its own request
 * code and the row position, and onActivityResult maps the returned code and INDEX extra back to
 * the PayStack, PayPal, manual or discount path. Those paths share one lazily built
 * PatientSubscribedInput, filled from the chosen plan before the payment type is set. A coupon
 * typed into the discount field is checked remotely, and its discount id either subscribes the
 * patient and opens the dashboard at once or is kept in a field for the logout path.
 */
package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.activities.ActivityTermsAndConditions;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.AdapterListItemSubscriptionNew;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.listeners.OnSubscriptionPayClickListener;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SubscriptionModels.AllSubscriptions;
import com.jalvitec.app.common.models.SubscriptionModels.PlanType;
import com.jalvitec.app.common.models.SubscriptionModels.PlanTypeDetail;
import com.jalvitec.app.common.models.SubscriptionModels.Subscription;
import com.jalvitec.app.common.models.SubscriptionModels.SubscriptionPlan;
import com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated.SubscriptionByPlantype;
import com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated.SubscriptionPlanV2;
import com.jalvitec.app.common.models.apiInputs.AddCoupon;
import com.jalvitec.app.common.models.apiInputs.AddDiscountInput;
import com.jalvitec.app.common.models.apiInputs.GetSubscriptionsInput;
import com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput;
import com.jalvitec.app.common.models.apiInputs.SubscriptionPlanTypeIdInput;
import com.jalvitec.app.common.models.apiresponses.Covid19CuponResponse;
import com.jalvitec.app.common.models.baseResponces.CouponBaseResponse;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.PriceConverter;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;
import com.jalvitec.app.patient.models.GetSubscriptionPlanTypesInput;
import com.jalvitec.app.patient.models.PersonalInfo;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;

public class FragmentSubscriptionOne extends BaseFragment {


    /**
     * Set to true after any coupon check that returns status 1, whether or not the message matched
     * the expected text.
     */
    Boolean covid19Discount;
    /**
     * Discount id from the last coupon check with status 1; applyDiscountAndLogout reads this
     * field, so it stays 0 until a coupon check has succeeded.
     */
    public int discountID;
    /**
     * Filled by loadSubscriptions and read by setDataToSpinner to fill the plan-name spinner.
     */
    private AllSubscriptions allSubscriptioins;
    /**
     * One-based index of the chosen plan-type spinner row: position 0 gives 1, position 2 gives 3.
     */
    int selectedPlan = 0;
    private int userId;
    private String selectedDiscountCode;

    @Override
    public String getName() {
        return FragmentSubscriptionOne.class.toString();
    }

    @BindView(R.id.sp_subscription_plan_types)
    SmartMaterialSpinner spPlanTypes;
    @BindView(R.id.sp_subscription_plans)
    SmartMaterialSpinner spPlans;
    @BindView(R.id.rv_subscription_plans)
    RecyclerView rvPlans;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    /**
     * Holds the raw list from the last plan-types response, including the entries shown in the
     * spinner.
     */
    private ArrayList<PlanType> subscriptionPlanTypes;
    /**
     * Shows the plans of the selected type; its pay callbacks and row clicks resolve positions
     * back to SubscriptionPlanV2 items.
     */
    AdapterListItemSubscriptionNew adapterListItemSubscriptionNew;
    private ArrayList<SubscriptionPlan> subscriptionPlans;
    private PersonalInfo personalInfo;
    /**
     * Created on first use in setPatientSubscribedInfo and reused afterwards, so fields not
     * overwritten there keep values from earlier payments.
     */
    private PatientSubscribedInput patientSubscribedInput;
    @BindView(R.id.btn_add_discount)
    Button btnAddDiscount;
    public boolean tnc;
    private int countryId;


    @BindView(R.id.et_discount_code)
    EditText etDiscountCode;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_one, container, false);
        ButterKnife.bind(this, view);

        // Starts the async plan-type request; the spinner and its listener are set up only when
        // the response arrives.
        loadSubscriptionPlanTypes();

        // remove spinner

        spPlans.setVisibility(View.GONE);

        // With no cached user the id falls back to 0; otherwise the user id string must parse as
        // an int or parseInt throws NumberFormatException.
        if (CacheManager.getInstance().getCurrentUser() == null) {
            userId = 0;
        } else {
            userId = Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId());
        }
        adapterListItemSubscriptionNew = new AdapterListItemSubscriptionNew(getActivity(),
                new ArrayList<>(), new OnSubscriptionPayClickListener() {
            @Override
            public void onPayUsingPayStackTapped(int position) {
                // The four request codes passed here match the branches in onActivityResult, and
                // the position travels along as the planId argument.
                startTermsAndConditions(664, position);
            }

            @Override
            public void onPayUsingPaypalTapped(int position) {
                startTermsAndConditions(700, position);
            }

            @Override
            public void onManualPaymentTapped(int position) {
                startTermsAndConditions(736, position);
            }

            @Override
            public void onDiscountedPlanTapped(int position) {
                startTermsAndConditions(892, position);
            }


            @Override
            public void onPayCorporateClicked(int position) {
                // The corporate path skips the terms screen and wraps the plan in a PlanTypeDetail
                // for the client-info form.
                SimpleFragmentActivity.startActivity(getActivity(),
                        Constants.Fragment.AddCorporateClientInfo,
                        FragmentCorporateClientInfo.newInstanceBundle(
                                new PlanTypeDetail(
                                        (SubscriptionPlanV2) adapterListItemSubscriptionNew
                                                .getItem(position))));
            }
        }, new OnListItemClickListener() {
            @Override
            public void onListItemClicked(int position) {
                // A row tap opens the second subscription screen with that row's plan type id and
                // plan name.
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentSubscriptionTwo, FragmentSubscriptionTwo.newInstanceBundle(((SubscriptionPlanV2) adapterListItemSubscriptionNew.getItem(position)).getPlanTypeV2().getSubscriptionPlanTypeId(), ((SubscriptionPlanV2) adapterListItemSubscriptionNew.getItem(position)).getPlanName()));
            }
        });
        rvPlans.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPlans.setAdapter(adapterListItemSubscriptionNew);

        // Checks the typed code remotely; the progress dialog shown here is dismissed in both
        // callbacks.
        btnAddDiscount.setOnClickListener(view1 -> {
            AlertUtils.showProgress(getActivity());

            WebServicesHandler.instance.checkCoupeonCode(new AddCoupon(etDiscountCode.getText().toString()), new CustomCallback<CouponBaseResponse<Covid19CuponResponse>>() {
                @Override
                public void onSuccess(CouponBaseResponse<Covid19CuponResponse> response) throws Exception {
                    AlertUtils.dismissProgress();

                    if (response != null && response.status == 1) {



                        // String.equals is exact and case-sensitive, so any other wording with
                        // status 1 only shows the toast and skips the subscription call.
                        if (response.message.equals("Valid Coupen Code!")  && response.status == 1) {
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();

                            // The discount id is passed as an argument here because the discountID
                            // field is only updated two lines later.
                            applyDiscountAndMove(response.getDiscountId());

                        }else {
                            Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        covid19Discount = true;
                       discountID= response.getDiscountId();

                    } else {
                        // A null response falls back to the generic error string, so the alert
                        // always has text.
                        AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, response != null ? response.getMessage() : getResources().getString(R.string.something_went_wrong));
                    }

                }

                @Override
                public void onFailure(boolean cancelled, CouponBaseResponse<Covid19CuponResponse> response, Exception error) {
                    AlertUtils.dismissProgress();
                    Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                }
            });
        });





        return view;
    }



    /**
     * Subscribes the patient using the discount saved in the discountID field, then signs the user
     * out once the server answers with status 1.
     */
    private void applyDiscountAndLogout() {

        AlertUtils.showProgress((Activity) context);
        // Reads the current user's id again rather than the userId field, so a missing cached user
        // would throw here.
        WebServicesHandler.instance.patientSubscribedFree(new AddDiscountInput(etDiscountCode.getText().toString(), Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId()), discountID), new CustomCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) throws Exception {
                AlertUtils.dismissProgress();
                // Any status other than 1 only dismisses the progress dialog, with no message to
                // the user.
                if (response != null && response.status == 1) {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                    logout();
                }
            }

            @Override
            public void onFailure(boolean cancelled, BaseResponse<String> response, Exception error) {
                AlertUtils.dismissProgress();
                Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Opens the terms screen, passing the request code that says which payment path to resume and
     * the adapter position to resume it with.
     */
    private void startTermsAndConditions(int from, int planId) {
        ActivityTermsAndConditions.startActivity(getActivity(), getString(R.string.terms_and_condtions),
                Constants.TERMS_AND_CONDITIONS_URL, true, false, false, from, planId);
    }



    @Override
    public String getTitle() {
        return "Choose Plan";
    }

    /**
     * Subscribes the patient with the given discount id and, on status 1, opens the patient
     * dashboard; non-1 answers show the server message or a generic error.
     */
    final void applyDiscountAndMove(int discountID) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.patientSubscribedFree(new AddDiscountInput(etDiscountCode.getText().toString(), Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId()), discountID), new CustomCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) throws Exception {
                AlertUtils.dismissProgress();
                if (response != null && response.status == 1) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(getActivity(), PatientDashboardActivity.class);
                    startActivity(intent);

                } else {
                    AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, response != null ? response.getMessage() : getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(boolean cancelled, BaseResponse<String> response, Exception error) {
                AlertUtils.dismissProgress();
                Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean showHeader() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Signs out against the server using the app's current activity, since the fragment may no
     * longer be attached when the callback runs.
     */
    private void logout() {
        Activity activity =
                ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
        AlertUtils.showProgress(activity);
        WebServicesHandler.instance.logout(CacheManager.getInstance().getCurrentUser().getLoginId(), new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                // makeUserOffline reads the cached login state and id at call time, so calling it
                // ahead of logoutUser keeps those reads on the current session.
                makeUserOffline();
                NotificationManager notificationManager =
                        (NotificationManager) ApplicationManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                CacheManager.getInstance().logoutUser();
                OpenTokHandler.getInstance().destroySession();

                AlertUtils.dismissProgress();
                Intent intent = new Intent(activity, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP with finish() keeps the old activity from staying in the
                // back stack under the login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onFailure(boolean cancelled, RetrofitJSONResponse response, Exception error) {
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(activity, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Sends an offline status for the cached login id; it returns without a request when no user
     * is logged in.
     */
    public void makeUserOffline() {

        if (!CacheManager.getInstance().isUserLoggedIn()) {
            return;
        }
        String clinicId = CacheManager.getInstance().getCurrentUser().getLoginId();
        WebServicesHandler.instance.changeUserStatus(clinicId, false, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {

                AlertUtils.dismissProgress();
                if (response.status()) {

                }
            }

            @Override
            public void onFailure(boolean cancelled, RetrofitJSONResponse response, Exception error) {
                AlertUtils.dismissProgress();
            }
        });
    }


    /**
     * Fetches plan types for the chronic or non-chronic flag in SharedData and passes them to
     * initPlanTypesSpinner.
     */
    private void loadSubscriptionPlanTypes() {

        // Shows the progress dialog only if none is already up, so a second dialog is not stacked.
        if (!AlertUtils.isShowingProgress()) AlertUtils.showProgress(getActivity());

        WebServicesHandler.instance.getSubscriptionPlanTypes(new GetSubscriptionPlanTypesInput(SharedData.getInstance().isChronic()), new CustomCallback<BaseResponse<ArrayList<PlanType>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<PlanType>> response) throws Exception {

                AlertUtils.dismissProgress();
                subscriptionPlanTypes = response.getResponseObject();

                ArrayList<PlanType> planTypes = new ArrayList<>();
                planTypes.addAll(response.getResponseObject());

                // The chronic branch passes a copy of the list, while the other branch passes the
                // response list itself, the same object stored in subscriptionPlanTypes.
                if (SharedData.getInstance().isChronic()) {
                    initPlanTypesSpinner(planTypes);
                } else {
                    initPlanTypesSpinner(response.getResponseObject());
                }
            }

            @Override
            public void onFailure(boolean cancelled, BaseResponse<ArrayList<PlanType>> response, Exception error) {
                AlertUtils.dismissProgress();
            }
        });
    }

    /**
     * Fetches every subscription with both filters null and stores the result before filling the
     * plan-name spinner.
     */
    private void loadSubscriptions() {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.getAllSubscriptions(new GetSubscriptionsInput(null, null), new CustomCallback<AllSubscriptions>() {
            @Override
            public void onSuccess(AllSubscriptions response) throws Exception {
                AlertUtils.dismissProgress();

                allSubscriptioins = response;
                setDataToSpinner();
            }

            @Override
            public void onFailure(boolean cancelled, AllSubscriptions response, Exception error) {

            }
        });
    }

    /**
     * Fills the plan-type spinner with type names and loads the plans of whichever type is
     * selected; a null list leaves the spinner empty.
     */
    private void initPlanTypesSpinner(ArrayList<PlanType> planType) {
        final ArrayList<PlanType> planTypes = planType;


        ArrayList<String> planNames = new ArrayList<>();

        if (planTypes != null) {
            for (PlanType planType1 : planTypes) {
                planNames.add(planType1.getPlanType());
            }
        }
        spPlanTypes.setItem(planNames);
        spPlanTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AlertUtils.showProgress(getActivity());

                SubscriptionPlanTypeIdInput subscriptionPlanTypeIdInput = new SubscriptionPlanTypeIdInput();
                // The request always uses country 0 and no discount code.
                subscriptionPlanTypeIdInput.setCountryId(0);
                subscriptionPlanTypeIdInput.setId(planTypes.get(position).getSubscriptionPlanTypeId());
                // Type id 4 gives category 4; any other id, such as 2, gives category 1.
                subscriptionPlanTypeIdInput.categoryId = subscriptionPlanTypeIdInput.getId() != 4 ? 1 : 4;
                // The patient id is parsed from the login id, not the user id, and must be
                // numeric.
                subscriptionPlanTypeIdInput.setPatientId(Integer.parseInt(CacheManager.getInstance().getCurrentUser().getLoginId()));
                subscriptionPlanTypeIdInput.setDiscountCode(false);
                selectedPlan = position + 1;
                adapterListItemSubscriptionNew.playType = selectedPlan;

                WebServicesHandler.instance.getSubscriptionByPlanType(subscriptionPlanTypeIdInput, new CustomCallback<BaseResponse<SubscriptionByPlantype>>() {
                    @Override
                    public void onSuccess(BaseResponse<SubscriptionByPlantype> subscription) throws Exception {
                        AlertUtils.dismissProgress();
                        // Stored as the same one-based value as selectedPlan, but only once the
                        // plans have loaded.
                        Constants.SELECTED_PLAN_DURATION = position + 1;

                        // plan 31 is only kept for Nigeria on the plan type with id 2
                        for (int i = 0; i < subscription.getResponseObject().getSubscription().get(0).getData().size(); i++) {

                            // Only the first subscription group's data list is scanned, and
                            // entries are removed from the response object in place before the
                            // adapter reads its list items.
                            if (subscription.getResponseObject().getSubscription().get(0).getData().get(i).getSubscriptionPlanId() == 31) {

                                // Compares the spinner's selected item id with 2; when that holds
                                // for Nigeria the entry is kept and the scan goes on.
                                if (PriceConverter.isNigeria() && spPlanTypes.getSelectedItemId() == 2) {
                                    continue;
                                } else {
                                    // Removes only the first plan-31 entry found, then stops, so
                                    // the shifted indexes after removal are never visited.
                                    subscription.getResponseObject().getSubscription().get(0).getData().remove(i);
                                    break;
                                }

                            }

                        }

                        adapterListItemSubscriptionNew.updateItems(subscription.getResponseObject().getSubscriptionListItems());
                        rvPlans.scrollToPosition(0);
                        tvNoRecords.setVisibility(View.GONE);

                    }

                    @Override
                    public void onFailure(boolean cancelled, BaseResponse<SubscriptionByPlantype> response, Exception error) {
                        AlertUtils.dismissProgress();
                        // A failed request clears the old plans and shows the no-records text in
                        // their place.
                        adapterListItemSubscriptionNew.updateItems(new ArrayList<>());
                        tvNoRecords.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Done after the listener is attached, so any selection event it causes goes through the
        // loader above for the first type.
        spPlanTypes.setSelection(0);


    }

    /**
     * Lists subscription names in the hidden plan spinner; its selection listener does nothing.
     */
    private void setDataToSpinner() {
        ArrayList<String> planNames = new ArrayList<>();
        if (allSubscriptioins != null && allSubscriptioins.getSubscription() != null) {
            for (Subscription subscription : allSubscriptioins.getSubscription()) {
                planNames.add(subscription.getName());
            }
        }
        spPlans.setItem(planNames);
        spPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spPlans.setSelection(0);
    }

    /**
     * Runs after the terms screen returns code 700; it fills the shared input and opens the PayPal
     * payment screen.
     */
    public void onPayUsingPaypalTapped(int position) {
        SubscriptionPlanV2 planTypeDetail = (SubscriptionPlanV2) adapterListItemSubscriptionNew.getItem(position);
        setPatientSubscribedInfo(planTypeDetail);

        patientSubscribedInput.setPaymentType("PayPal");

        // The configuration uses the PayPal sandbox environment.
        PayPalConfiguration paypalConfiguration = new PayPalConfiguration().environment("sandbox").clientId("YOUR_PAYPAL_CLIENT_ID");
        // The price is cut to its integer part before the payment is built, so 49.99 is charged as
        // 49 USD.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(planTypeDetail.getPlanPrice().intValue()), "USD",
                planTypeDetail.getPackagePlan() + "  ", "sale");

        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", paypalConfiguration);
        intent.putExtra("com.paypal.android.sdk.payment", payment);
        // Request code 180 has no branch of its own in onActivityResult, so it reaches the else
        // branch that reads the payment confirmation.
        startActivityForResult(intent, 180);
    }

    /**
     * Resumes after code 736 and opens the manual checkout form with the filled input.
     */
    private void onManualCheckoutTapped(int position) {
        setPatientSubscribedInfo((SubscriptionPlanV2) adapterListItemSubscriptionNew.getItem(position));
        patientSubscribedInput.setPaymentType("Manual");
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.ManualCheckout,
                FragmentManualCheckout.newInstanceBundle(patientSubscribedInput, false, 394));
    }

    /**
     * Resumes after code 664 and opens the PayStack form with the whole-number price, package name
     * and filled input.
     */
    public void onPayUsingPayStackTapped(int position) {
        SubscriptionPlanV2 planTypeDetail = (SubscriptionPlanV2) adapterListItemSubscriptionNew.getItem(position);
        setPatientSubscribedInfo(planTypeDetail);
        patientSubscribedInput.setPaymentType("PayStack");
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentPayStack,
                FragmentPayStack.newInstanceBundle(planTypeDetail.getPlanPrice().intValue(),
                        planTypeDetail.getPackagePlan(), patientSubscribedInput, true, 394));
    }

    /**
     * Copies the plan into the shared input; the callers set the payment type afterwards, so this
     * call has to come first.
     */
    private void setPatientSubscribedInfo(SubscriptionPlanV2 planTypeDetail) {
        if (patientSubscribedInput == null) {
            patientSubscribedInput = new PatientSubscribedInput();
        }
        patientSubscribedInput.setPlanId(planTypeDetail.getSubscriptionPlanId());
        patientSubscribedInput.setAmount(planTypeDetail.getPlanPrice());
        patientSubscribedInput.setPlanTypeDetailId(planTypeDetail.getPlanTypeV2().getSubscriptionPlanTypeId());
        // The plan type id fills both the detail id and the type id fields.
        patientSubscribedInput.setPlanTypeId(planTypeDetail.getPlanTypeV2().getSubscriptionPlanTypeId());
        patientSubscribedInput.setTotalInstallment(planTypeDetail.getPlanTypeV2().getPlanTypePeriod());
    }


    /**
     * Resumes a payment path once the terms screen or the PayPal screen returns; cancelled results
     * do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 664) {
                // getIntExtra returns -1 when INDEX is missing, and that value is then used as the
                // adapter position.
                onPayUsingPayStackTapped(data.getIntExtra("INDEX", -1));
            } else if (requestCode == 700) {
                onPayUsingPaypalTapped(data.getIntExtra("INDEX", -1));
            } else if (requestCode == 736) {
                onManualCheckoutTapped(data.getIntExtra("INDEX", -1));
            } else if (requestCode == 892) {
                applyDiscountAndLogout();
            } else {
                // Every other OK result is read as a PayPal return; without a confirmation extra
                // nothing happens.
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        // toString(4) pretty-prints the confirmation and can throw the
                        // JSONException handled below.
                        Log.i("paymentExample", confirm.toJSONObject().toString(4));

                        AlertUtils.showSuccessAlert(getActivity(), Constants.SuccessAlertTitle, "Payment Successful", true);
                        // The PayPal transaction id becomes the reference number on the input
                        // built in onPayUsingPaypalTapped.
                        patientSubscribedInput.setReferenceNo(confirm.getProofOfPayment().getTransactionId());
                        WebServicesHandler.instance.patientSubscribed(patientSubscribedInput,
                                new CustomCallback<BaseResponse<String>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<String> response)
                                            throws Exception {
                                        AlertUtils.dismissProgress();
                                        // On a successful subscription the current activity is
                                        // finished and the doctor search screen is started.
                                        getActivity().finish();
                                        SimpleFragmentActivity.startActivity(getActivity(),
                                                Constants.Fragment.SearchDoctor, null);
                                    }

                                    @Override
                                    public void onFailure(boolean cancelled,
                                                          BaseResponse<String> response,
                                                          Exception error) {
                                        AlertUtils.dismissProgress();
                                    }
                                });
                    } catch (JSONException e) {
                        Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                        AlertUtils.showErrorAlert(getActivity(), "Error", "Payment Unsuccessful");
                    }
                }
            }
        }
    }


}
