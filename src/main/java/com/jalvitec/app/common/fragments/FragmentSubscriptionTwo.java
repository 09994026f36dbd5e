/*
 * Shows the server's subscription plans in a spinner, loads the selected plan's detail items into
 * a list, and lets the user start a payment once an acknowledgement box is ticked. onCreate reads
 * the plan type id and a preferred plan name from the arguments. onCreateView binds the views,
 * wires the pay button and the list's pay callbacks, then calls loadSubscriptionPlans, which
 * filters the plans and hands them to initPlansSpinner. Each spinner selection fetches that plan's
 * items into the adapter. Payment choices first open the terms screen with a request code, which
 * onActivityResult maps back to the PayStack, PayPal or manual flow; all three share
 * patientSubscribedInput, filled by setPatientSubscribedInfo.
 */
package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityTermsAndConditions;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.AdapterListItemSubscriptionNew;
import com.jalvitec.app.common.listeners.OnSubscriptionPayClickListener;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SubscriptionModels.AllSubscriptions;
import com.jalvitec.app.common.models.SubscriptionModels.PlanTypeDetail;
import com.jalvitec.app.common.models.SubscriptionModels.SubscriptionPlan;
import com.jalvitec.app.common.models.apiInputs.GetSubscriptionsInput;
import com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.PriceConverter;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;

public class FragmentSubscriptionTwo extends BaseFragment {

    /**
     * Argument keys; only PLAN_TYPE_ID and PLAN are written and read in this class.
     */
    public static final String PLAN = "PLAN";
    public static final String PLAN_TYPE_ID = "PLAN_TYPE_ID";
    public static final String PLAN_CATEGORY = "PLAN_CATEGORY";
    public static final String PRICE = "PRICE";
    public static final String NO_OF_PEOPLE = "NO_OF_PEOPLE";
    public static final String PATIENT_SUBSCRIBED = "PATIENT_SUBSCRIBED";


    /**
     * Stays -1 when no arguments are given, and is then sent as "-1" with every
     * getAllSubscriptions request.
     */
    int planTypeId = -1;

    AdapterListItemSubscriptionNew adapterListItemSubscriptionNew;

    @BindView(R.id.sp_subscription_plans)
    SmartMaterialSpinner spPlans;
    @BindView(R.id.sp_subscription_plan_types)
    SmartMaterialSpinner spPlanTypes;
    @BindView(R.id.rv_subscription_plans)
    RecyclerView rvPlans;
    @BindView(R.id.btn_pay)
    Button btnPay;

    @BindView(R.id.cb_payment_acknowledgement)
    CheckBox cbPaymentAcknowledgment;
    /**
     * Used to preselect the spinner entry whose name equals it exactly; null means the first
     * entry.
     */
    private String planName;
    /**
     * Filtered server list; the spinner position i indexes straight into it, so names and plans
     * must stay in the same order.
     */
    private ArrayList<SubscriptionPlan> subscriptionPlans;

    /**
     * Builds the arguments that onCreate reads back under the same keys.
     */
    public static Bundle newInstanceBundle(int planTypeId, String planName) {
        Bundle bundle = new Bundle();
        bundle.putInt(PLAN_TYPE_ID, planTypeId);
        bundle.putString(PLAN, planName);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            planTypeId = getArguments().getInt(PLAN_TYPE_ID);
            planName = getArguments().getString(PLAN);
        }
    }

    @Override
    public String getName() {
        return FragmentSubscriptionTwo.class.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout also holds a plan-type spinner, which this screen hides.
        View view = inflater.inflate(R.layout.fragment_subscription_one, container, false);
        ButterKnife.bind(this, view);

        spPlanTypes.setVisibility(View.GONE);

        ArrayList<String> planCategories = new ArrayList<>();

        // Hidden at first; it shows only while the acknowledgement box is checked and the selected
        // plan has at least one item.
        btnPay.setVisibility(View.GONE);
        // Logged-out users get a "continue" button that leads to the corporate client info screen
        // instead of the payment menu.
        if(!CacheManager.getInstance().isUserLoggedIn()){
            btnPay.setText(getString(R.string.continue_));
        }

        btnPay.setOnClickListener((anchoredView) -> {
            if (!CacheManager.getInstance().isUserLoggedIn()) {
                // Passes the first item of the current list, cast to PlanTypeDetail, whatever row
                // the user looked at.
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.AddCorporateClientInfo,FragmentCorporateClientInfo.newInstanceBundle((PlanTypeDetail) adapterListItemSubscriptionNew.getItem(0)));
            } else {
                // Each menu choice opens the terms screen with its own request code;
                // onActivityResult uses that code to resume the matching payment flow.
                PopupMenu popupMenu = new PopupMenu(getActivity(), anchoredView);
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.pay_using_paystack:
                            // Only "Proceed" opens the terms screen; the other two buttons just
                            // dismiss the dialog.
                            AlertUtils.showConfirmationAlert(context, "",
                                    "Paystack is a simple, secure and fast way to make online payments worldwide. It accepts MasterCard, Visa and Verve Credit or Debit cards",
                                    "Proceed", "Cancel", "",
                                    (dialog, which) -> startTermsAndConditions(664, 0),
                                    (dialog, which) -> dialog.dismiss(), (dialog, which) -> dialog.dismiss());
                            return true;
                        case R.id.pay_using_paypal:
                            startTermsAndConditions(700, 0);
                            return true;
                        case R.id.manual_checkout:
                            startTermsAndConditions(736, 0);
                            return true;
                    }
                    // Unknown menu items are reported as not handled.
                    return false;
                });
                popupMenu.inflate(R.menu.payment_methods);
                popupMenu.show();
            }
        });

        // Starts empty and is filled by updateItems after each spinner selection. Row callbacks
        // forward the tapped index to the fragment's payment methods, except the manual one, which
        // ignores the index and uses the first item.
        adapterListItemSubscriptionNew = new AdapterListItemSubscriptionNew(getActivity(),new ArrayList<>(),
                new OnSubscriptionPayClickListener() {
                    @Override
                    public void onPayUsingPayStackTapped(int index) {
                        FragmentSubscriptionTwo.this.onPayUsingPayStackTapped(index);
                    }

                    @Override
                    public void onPayUsingPaypalTapped(int index) {
                        FragmentSubscriptionTwo.this.onPayUsingPaypalTapped(index);
                    }

                    @Override
                    public void onManualPaymentTapped(int index) {
                        FragmentSubscriptionTwo.this.onManualCheckoutTapped();
                    }
                },
                null);

        rvPlans.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPlans.setAdapter(adapterListItemSubscriptionNew);

        // Animates the button's appearance inside main_layout on KitKat and later, then shows or
        // hides it with the box's state.
        cbPaymentAcknowledgment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition((ViewGroup) getView().findViewById(R.id.main_layout));
            }
            if (isChecked) {
                btnPay.setVisibility(View.VISIBLE);
            } else {
                btnPay.setVisibility(View.GONE);
            }
        });
        // Leaves the box unchecked, so the pay button stays hidden until the user ticks it.
        cbPaymentAcknowledgment.setChecked(false);

        // Called last because its callbacks use the adapter, the button and the checkbox set up
        // above.
        loadSubscriptionPlans();

        return view;
    }

    /**
     * The request code comes back in onActivityResult; flavor is passed through unchanged.
     */
    private void startTermsAndConditions(int requestCode, int flavor) {
        ActivityTermsAndConditions.startActivity(getActivity(), getString(R.string.terms_and_condtions), Constants.TERMS_AND_CONDITIONS_URL, true, false, false, requestCode, flavor);
    }

    /**
     * Always takes the first list item, tags the input as "Manual", then opens the manual checkout
     * screen with it.
     */
    private void onManualCheckoutTapped() {
        setPatientSubscribedInfo((PlanTypeDetail) adapterListItemSubscriptionNew.getItem(0));
        patientSubscribedInput.setPaymentType("Manual");
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.ManualCheckout, FragmentManualCheckout.newInstanceBundle(patientSubscribedInput, false, 394));
    }

    /**
     * Shows progress while fetching; both the success and failure paths dismiss it.
     */
    private void loadSubscriptionPlans() {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.getSubscriptionPlans(new CustomCallback<ArrayList<SubscriptionPlan>>() {
            @Override
            public void onSuccess(ArrayList<SubscriptionPlan> response) throws Exception {
                AlertUtils.dismissProgress();
                // Plan 31 is only kept in Nigeria with a selected plan duration of 3
                for (int i = 0; i < response.size(); i++) {
                    SubscriptionPlan subscriptionPlan = response.get(i);
                    if (subscriptionPlan.getSubscriptionPlanId() == 31) {
                        if (!PriceConverter.isNigeria()) {
                            // At most one plan is removed, and the loop breaks at once, so the
                            // index shift after removal never skips an element. Example: ids [12,
                            // 31, 40] outside Nigeria become [12, 40].
                            response.remove(i);
                            break;
                        } else {
                            int duration = Constants.SELECTED_PLAN_DURATION;
                            if (duration != 3) {
                                response.remove(i);
                                break;
                            }
                        }
                    }
                }
                // Stored before the spinner is built so the selection handler indexes the same
                // filtered list.
                subscriptionPlans = response;
                initPlansSpinner(subscriptionPlans);
            }

            // On failure the spinner gets no items and the list stays empty.
            @Override
            public void onFailure(boolean isBackground, ArrayList<SubscriptionPlan> response, Exception ex) {
                AlertUtils.dismissProgress();
            }
        });
    }

    /**
     * Collects names in plan order; pos ends at the last index whose name equals planName, else 0.
     * Example: planName "Gold" with names [Basic, Gold] gives pos 1.
     */
    private void initPlansSpinner(ArrayList<SubscriptionPlan> subscriptionPlans) {
        ArrayList<String> planNames = new ArrayList<>();
        int pos = 0;
        if (subscriptionPlans != null) {
            for (int i = 0; i < subscriptionPlans.size(); i++) {
                SubscriptionPlan plan = subscriptionPlans.get(i);
                if (planName != null && plan.getPlanName().equals(planName)) {
                    pos = i;
                }
                planNames.add(plan.getPlanName());
            }
        }
        spPlans.setItem(planNames);
        // Registered before setSelection below, so selection changes, including the preset one, go
        // through this load.
        spPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AlertUtils.showProgress(getActivity());
                // Both ids are sent as strings: the chosen plan's id and the planTypeId from the
                // arguments.
                GetSubscriptionsInput getSubscriptionsInput = new GetSubscriptionsInput(subscriptionPlans.get(i).getSubscriptionPlanId() + "", planTypeId + "");
                WebServicesHandler.instance.getAllSubscriptions(getSubscriptionsInput, new CustomCallback<AllSubscriptions>() {
                    @Override
                    public void onSuccess(AllSubscriptions response) throws Exception {
                        ArrayList<PlanTypeDetail> subscriptionListItems = (ArrayList<PlanTypeDetail>) response.getSubscriptionListItems();
                        AlertUtils.dismissProgress();

                        // An empty result hides the button even with the box ticked; otherwise its
                        // visibility follows the box.
                        if (subscriptionListItems.size() == 0) {
                            btnPay.setVisibility(View.GONE);
                        } else {
                            btnPay.setVisibility(cbPaymentAcknowledgment.isChecked() ? View.VISIBLE : View.GONE);
                        }

                        // Replaces the adapter's items; the indices later passed to the pay
                        // methods refer to this list.
                        adapterListItemSubscriptionNew.updateItems(subscriptionListItems);

                    }

                    @Override
                    public void onFailure(boolean isBackground, AllSubscriptions response, Exception ex) {
                        AlertUtils.dismissProgress();
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spPlans.setSelection(pos);
    }


    @Override
    public String getTitle() {
        return "Choose Subscription";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    /**
     * Only RESULT_OK is handled. The three terms codes read "INDEX" (default -1) and resume their
     * flow; manual checkout ignores the index. Any other code is treated as the PayPal result,
     * since PayPal is started with 180.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 664) {
                int index = data.getIntExtra("INDEX", -1);
                onPayUsingPayStackTapped(index);
            } else if (requestCode == 700) {
                int index = data.getIntExtra("INDEX", -1);
                onPayUsingPaypalTapped(index);
            } else if (requestCode == 736) {
                onManualCheckoutTapped();
            } else {
                // Without a confirmation extra, nothing further happens.
                PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        // toString(4) indents the JSON by four spaces and can throw the
                        // JSONException caught below, which shows an error alert.
                        Log.i("paymentExample", confirm.toJSONObject().toString(4));

                        // The success alert is shown before the server call. The reference number
                        // sent is the PayPal transaction id.
                        AlertUtils.showSuccessAlert(getActivity(), Constants.SuccessAlertTitle, "Payment Successful", true);
                        patientSubscribedInput.setReferenceNo(confirm.getProofOfPayment().getTransactionId());
                        WebServicesHandler.instance.patientSubscribed(patientSubscribedInput, new CustomCallback<BaseResponse<String>>() {
                            @Override
                            public void onSuccess(BaseResponse<String> response) throws Exception {

                            }

                            @Override
                            public void onFailure(boolean isBackground, BaseResponse<String> response, Exception ex) {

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

    /**
     * Created on first use and overwritten by every payment route; the PayPal branch of
     * onActivityResult reads it again after the payment screen returns.
     */
    PatientSubscribedInput patientSubscribedInput;

    /**
     * Fills the shared input from the tapped row, builds a USD sale from the price string, and
     * starts PaymentActivity with code 180, which lands in the last branch of onActivityResult.
     */
    public void onPayUsingPaypalTapped(int index) {
        PlanTypeDetail subscriptionListItem = (PlanTypeDetail) adapterListItemSubscriptionNew.getItem(index);
        setPatientSubscribedInfo(subscriptionListItem);
        patientSubscribedInput.setPaymentType("PayPal");
        PayPalConfiguration config = new PayPalConfiguration()
                .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
                .clientId("YOUR_PAYPAL_CLIENT_ID");
        // BigDecimal(String) throws NumberFormatException if the price is not numeric text.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(subscriptionListItem.getPrice()), "USD",
                subscriptionListItem.getPlanTypeDetailName() + "  ", PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(getActivity(), PaymentActivity.class);

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);

        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);

        startActivityForResult(intent, 180);
    }

    /**
     * Fills the shared input from the tapped row and opens the PayStack screen; the price is
     * parsed as a whole number, so "50" works but "49.99" throws NumberFormatException.
     */
    public void onPayUsingPayStackTapped(int index) {
        PlanTypeDetail subscriptionListItem = (PlanTypeDetail) adapterListItemSubscriptionNew.getItem(index);
        setPatientSubscribedInfo(subscriptionListItem);
        patientSubscribedInput.setPaymentType("PayStack");
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentPayStack,
                FragmentPayStack.newInstanceBundle(Integer.parseInt(subscriptionListItem.getPrice()), subscriptionListItem.getPlanTypeDetailName(), patientSubscribedInput,
                false, 394));
    }

    /**
     * Only the plan fields are written here; fields it doesn't set, such as payment type or
     * reference number, keep whatever an earlier call left. Callers set the payment type right
     * after.
     */
    private void setPatientSubscribedInfo(PlanTypeDetail subscriptionListItem) {
        if (patientSubscribedInput == null) {
            patientSubscribedInput = new PatientSubscribedInput();
        }
        patientSubscribedInput.setPlanId(subscriptionListItem.getPlanId());
        // Integer.parseInt turns "50" into 50 and throws on a decimal or empty price.
        patientSubscribedInput.setAmount(Integer.parseInt(subscriptionListItem.getPrice()));
        patientSubscribedInput.setPlanTypeDetailId(subscriptionListItem.getSubscriptionPlanTypeDetailId());
        patientSubscribedInput.setPlanTypeId(subscriptionListItem.getSubscriptionPlanTypeId());
        // The number of installments is taken from the plan type's period.
        patientSubscribedInput.setTotalInstallment(subscriptionListItem.getPlanTypePeriod());
    }

}
