// Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments), for running the app where it can't be had.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * PayPal's payment screen. No PayPal service is here, so a payment is never made: the activity
 * finishes at once with RESULT_CANCELED. Only a test can let one through, with
 * setNextPaymentApproved.
 */
public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_PAYPAL_CONFIGURATION = PayPalService.EXTRA_PAYPAL_CONFIGURATION;
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";

    private static String approvedTransactionId;

    /**
     * For tests only (the app never calls it): the next payment started with a PayPalPayment
     * finishes with RESULT_OK and a PaymentConfirmation carrying this transaction id. Applies
     * once.
     */
    public static synchronized void setNextPaymentApproved(String transactionId) {
        approvedTransactionId = transactionId;
    }

    private static synchronized String takeApproval() {
        String id = approvedTransactionId;
        approvedTransactionId = null;
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
        PayPalConfiguration config = getIntent().getParcelableExtra(EXTRA_PAYPAL_CONFIGURATION);
        String transactionId = payment == null ? null : takeApproval();
        if (transactionId == null) {
            setResult(RESULT_CANCELED);
        } else {
            PaymentConfirmation confirmation = new PaymentConfirmation(
                    config == null ? null : config.environment, payment, new ProofOfPayment(transactionId, "approved"));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION, confirmation));
        }
        finish();
    }
}
