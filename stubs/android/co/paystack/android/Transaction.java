// Stand-in for the Paystack Android SDK (co.paystack.android), for running the app where it can't be had.
package co.paystack.android;

/** A charge attempt, known by its reference (null when it was declined). */
public final class Transaction {
    private final String reference;

    Transaction(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
