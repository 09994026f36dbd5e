// Stand-in for the Paystack Android SDK (co.paystack.android), for running the app where it can't be had.
package co.paystack.android.model;

/** A charge to make: the card, the amount in the currency's smallest unit and the payer's email. */
public final class Charge {
    private Card card;
    private int amount;
    private String email;

    public void setCard(Card card) {
        this.card = card;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
