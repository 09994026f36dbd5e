// Stand-in for the Paystack Android SDK (co.paystack.android), for running the app where it can't be had.
package co.paystack.android.model;

/** A payment card: number, expiry month and year, and CVC. */
public final class Card {
    private final String number;
    private final Integer expiryMonth;
    private final Integer expiryYear;
    private final String cvc;

    public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
        this.number = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvc = cvc;
    }
}
