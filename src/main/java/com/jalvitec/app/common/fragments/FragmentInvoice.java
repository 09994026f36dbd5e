/*
 * Dialog that shows a subscription payment reminder as an invoice and lets the user pay by PayPal,
 * PayStack or manual checkout. The reminder arrives through the arguments bundle, is read in
 * onCreate and is rendered in setData, which also wires the three payment buttons. Each button
 * fills a shared PatientSubscribedInput with the reminder's plan data and the chosen payment type.
 * PayStack and manual checkout close the dialog and hand that input to another screen. PayPal
 * opens the PayPal payment activity and, on a confirmed result, sends the transaction id to the
 * server with the same input.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.SubscriptionReminder;
import com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput;
import com.jalvitec.app.common.models.apiInputs.UpdateSubscriptionRequest;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;

public class FragmentInvoice extends BaseDialogFragment {

    /**
     * Bundle key for the serialized SubscriptionReminder; newInstance and onCreate must use the
     * same key.
     */
    private static final String SUBSCRIPION_REMINDER = "SUBSCRIPION_REMINDER";
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.tv_plan_price)
    TextView tvPlanPrice;
    @BindView(R.id.tv_reference_no)
    TextView tvReferenceNo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.btn_paypal)
    Button btnPaypal;
    @BindView(R.id.btn_paystack)
    Button btnPaystack;
    @BindView(R.id.btn_manual_payment)
    Button btnManualPayment;
    @BindView(R.id.tv_message)
    TextView tvMessage;


    /**
     * Null when the fragment was created without arguments; setData then leaves the views empty
     * and the buttons unwired.
     */
    SubscriptionReminder subscriptionReminder;
    /**
     * Created on the first payment-button tap and reused afterwards; onActivityResult relies on
     * the PayPal path having filled it before the payment screen opened.
     */
    private PatientSubscribedInput patientSubscribedInput;

    public FragmentInvoice() {
    }

    /**
     * Use this rather than the empty constructor so the reminder survives fragment recreation
     * through the arguments bundle.
     */
    public static FragmentInvoice newInstance(SubscriptionReminder subscriptionReminder) {

        Bundle args = new Bundle();
        args.putSerializable(SUBSCRIPION_REMINDER, subscriptionReminder);

        FragmentInvoice fragment = new FragmentInvoice();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getDialogHeight() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subscriptionReminder = (SubscriptionReminder) getArguments().getSerializable(SUBSCRIPION_REMINDER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invoice, container, false);
        ButterKnife.bind(this, v);
        setData();

        return v;
    }

    private void setData() {
        // Without a reminder nothing is shown and the buttons get no listeners, which also keeps
        // setMessage from reading a null reminder.
        if (subscriptionReminder == null) {
            return;
        }
        tvPlanName.setText(subscriptionReminder.getPlanTypeDetailName());
        tvDate.setText(GenericUtils.getDateInCustomFormat(subscriptionReminder.getReminderDate()));
        // The amount is prefixed with a fixed "USD: " label, matching the currency used for the
        // PayPal payment.
        tvPlanPrice.setText("USD: " + subscriptionReminder.getAmount());
        tvReferenceNo.setText(subscriptionReminder.getMRNumber());

        btnPaypal.setOnClickListener(view -> {
            payUsingPayPal();
        });

        btnPaystack.setOnClickListener(view -> {
            payUsingPayStack();
        });

        btnManualPayment.setOnClickListener(view -> {
            manualCheckout();
        });
        setMessage();

    }

    private void setMessage() {
        Date reminderDate = GenericUtils.getDateTimeFromString(subscriptionReminder.getReminderDate());

        String message = "Your " + subscriptionReminder.getPlanName() +
                " subscription plan is going to expire in " + DateTimeUtils.getDaysBetweenTwoDates(reminderDate, new Date()) +
                " days. " + subscriptionReminder.getPlanTypeDetailName() + " payment is due now.";

        tvMessage.setText(message);
    }

    /**
     * Request code passed to startActivityForResult for the PayPal payment screen.
     */
    private static final int REQUEST_PAYPAL = 180;

    private void payUsingPayPal() {

        PayPalConfiguration config = new PayPalConfiguration()
                .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
                .clientId("YOUR_PAYPAL_CLIENT_ID");

        // Filled before launch so that onActivityResult can add the transaction id to it.
        setPatientSubscribedInfo(subscriptionReminder, "PayPal");
        // Only the integer part of the amount is charged, so an amount of 49.99 becomes a payment
        // of 49 USD.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(subscriptionReminder.getAmount().intValue()), "USD",
                subscriptionReminder.getPlanTypeDetailName() + "  ", "sale");

        Intent intent = new Intent(getActivity(), PaymentActivity.class);

        intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        startActivityForResult(intent, REQUEST_PAYPAL);
    }

    private void payUsingPayStack() {
        // The dialog is closed before the PayStack screen starts; the payment input travels in the
        // bundle, so this fragment is not needed afterwards.
        dismiss();

        setPatientSubscribedInfo(subscriptionReminder, "PayStack");

        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentPayStack,
                FragmentPayStack.newInstanceBundle(subscriptionReminder.getAmount().intValue(), subscriptionReminder.getPlanTypeDetailName(), patientSubscribedInput, false, 239));
    }

    private void manualCheckout() {
        dismiss();

        setPatientSubscribedInfo(subscriptionReminder, "Manual");

        // Same pattern as PayStack: the input marked as Manual goes to the manual checkout screen,
        // and this dialog is already closed.
        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.ManualCheckout,
                FragmentManualCheckout.newInstanceBundle(patientSubscribedInput, true, 239));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles any RESULT_OK that carries a PayPal confirmation; a cancelled payment leaves the
        // dialog open.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));

                    // The success alert is shown as soon as PayPal confirms, before the server
                    // update below runs.
                    AlertUtils.showSuccessAlert(getActivity(), Constants.SuccessAlertTitle, "Payment Successful", true);

                    // The PayPal transaction id becomes the reference number sent with the
                    // subscription update; the dialog closes whether the update succeeds or fails.
                    patientSubscribedInput.setReferenceNo(confirm.getProofOfPayment().getTransactionId());
                    WebServicesHandler.instance.updateSubscription(new UpdateSubscriptionRequest(patientSubscribedInput), new CustomCallback<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> response) throws Exception {
                            dismiss();
                        }

                        @Override
                        public void onFailure(boolean success, BaseResponse<String> response, Exception exception) {
                            dismiss();
                        }
                    });

                } catch (JSONException e) {
                    // A JSONException from formatting the confirmation skips the success alert and
                    // the server update and shows an error alert instead.
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                    AlertUtils.showErrorAlert(getActivity(), "Error", "Payment Unsuccessful");
                }
            }
        }
    }

    /**
     * Copies the plan, plan type, installment count and amount from the reminder into the shared
     * input and records the payment type. The two patient subscription ids are turned into strings
     * by concatenation, so 42 becomes "42".
     */
    private void setPatientSubscribedInfo(SubscriptionReminder subscriptionReminder, String paymentType) {
        if (patientSubscribedInput == null) {
            patientSubscribedInput = new PatientSubscribedInput();
        }
        patientSubscribedInput.setPlanId(subscriptionReminder.getSubscriptionPlanId());
        patientSubscribedInput.setAmount(subscriptionReminder.getAmount());
        patientSubscribedInput.setPlanTypeDetailId(subscriptionReminder.getSubscriptionPlanTypeDetailId());
        patientSubscribedInput.setPlanTypeId(subscriptionReminder.getSubscriptionPlanTypeId());
        patientSubscribedInput.setTotalInstallment(subscriptionReminder.getPlanTypePeriod());
        patientSubscribedInput.setSubscriptionPlanDetailId(subscriptionReminder.getPatientSubscriptionPlanDetailId() + "");
        patientSubscribedInput.setSubscriptionPlanId(subscriptionReminder.getPatientSubscriptionPlanId() + "");
        patientSubscribedInput.setPaymentType(paymentType);
    }
}
