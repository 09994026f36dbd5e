// Stand-in for the Paystack Android SDK (co.paystack.android), for running the app where it can't be had.
package co.paystack.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import co.paystack.android.exceptions.ChargeException;
import co.paystack.android.model.Charge;

/**
 * Charges cards. No Paystack service is here, so every charge is declined: the callback gets
 * onError with a ChargeException. Only a test can let one through, with setNextChargeApproved.
 */
public final class PaystackSdk {
    private static String approvedReference;

    private PaystackSdk() {
    }

    /**
     * For tests only (the app never calls it): the next charge succeeds, with a Transaction
     * carrying this reference. Applies once.
     */
    public static synchronized void setNextChargeApproved(String reference) {
        approvedReference = reference;
    }

    private static synchronized String takeApproval() {
        String reference = approvedReference;
        approvedReference = null;
        return reference;
    }

    /**
     * Activity and card are ignored here; the real SDK sends the charge to Paystack.
     */
    public static void chargeCard(Activity activity, Charge charge, final Paystack.TransactionCallback callback) {
        if (charge == null) throw new NullPointerException("charge");
        final String reference = takeApproval();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reference != null) {
                callback.onSuccess(new Transaction(reference));
            } else {
                callback.onError(new ChargeException("Charge declined: no payment service is available"),
                        new Transaction(null));
            }
        });
    }
}
