// Stand-in for the Paystack Android SDK (co.paystack.android), for running the app where it can't be had.
package co.paystack.android.exceptions;

/** A charge that failed. */
public class ChargeException extends RuntimeException {
    public ChargeException(String message) {
        super(message);
    }
}
