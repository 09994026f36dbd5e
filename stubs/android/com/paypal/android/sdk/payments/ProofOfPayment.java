// Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments), for running the app where it can't be had.
package com.paypal.android.sdk.payments;

/** PayPal's record of a completed payment. */
public final class ProofOfPayment {
    final String transactionId;
    final String state;

    ProofOfPayment(String transactionId, String state) {
        this.transactionId = transactionId;
        this.state = state;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
