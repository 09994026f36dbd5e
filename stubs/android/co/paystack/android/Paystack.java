// Stand-in for the Paystack Android SDK (co.paystack.android), for running the app where it can't be had.
package co.paystack.android;

public final class Paystack {
    private Paystack() {
    }

    /** Outcome of PaystackSdk.chargeCard, called on the main thread. */
    public interface TransactionCallback {
        void onSuccess(Transaction transaction);

        /** Before the user is asked to validate the charge (e.g. OTP); never needed here. */
        void beforeValidate(Transaction transaction);

        void onError(Throwable error, Transaction transaction);
    }
}
