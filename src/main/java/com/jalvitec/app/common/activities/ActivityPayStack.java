/*
 * A card payment screen: it collects card details in a CardForm and charges them through the
 * Paystack SDK, for an amount passed in the launching intent. onCreate reads the price, sets which
 * form fields are required and wires the pay button. A click validates the form, builds a Card and
 * a Charge from it and starts the charge. The SDK callback then reports success or error in an
 * alert.
 */
package com.jalvitec.app.common.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.braintreepayments.cardform.view.CardForm;
import com.jalvitec.app.R;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

public class ActivityPayStack extends AppCompatActivity {

    @BindView(R.id.card_form)
    CardForm cardForm;

    @BindView(R.id.btn_pay)
    Button btnPay;

    /**
     * The intent extra key the caller uses to pass the amount as an int.
     */
    public static final String PAYMENT_PRICE = "PAYMENT_PRICE";

    int price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_stack);

        ButterKnife.bind(this);

        // Falls back to 0 when the extra is missing, and that value is still what is charged.
        price = getIntent().getIntExtra(PAYMENT_PRICE, 0);

        // Card number, expiry and CVV are required, while postal code and mobile number are not.
        // setup attaches the form to this activity.
        cardForm.cardRequired(true).expirationRequired(true).cvvRequired(true).cardholderName(0)
                .postalCodeRequired(false).mobileNumberRequired(false).mobileNumberExplanation("SMS is required on this number")
                .actionLabel("Purchase")
                .setup(this);


        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validate() marks the invalid fields on screen. The return keeps an incomplete
                // card from ever reaching the SDK.
                if (!cardForm.isValid()) {
                    cardForm.validate();
                    return;
                }

                // Expiry month and year come back as strings and are parsed to integers. This runs
                // only after isValid has passed.
                Card card = new Card(cardForm.getCardNumber(), Integer.valueOf(Integer.parseInt(cardForm.getExpirationMonth())), Integer.valueOf(Integer.parseInt(cardForm.getExpirationYear())), cardForm.getCvv());
                Charge charge = new Charge();

                charge.setCard(card); //sets the card to charge
                // The price is passed on with no conversion, so the intent value is exactly the
                // amount sent to the SDK.
                charge.setAmount(price);
                charge.setEmail("customer@mail.example");

                // The SDK reports back through this callback. beforeValidate only logs, while
                // onSuccess and onError each show an alert on this activity.
                PaystackSdk.chargeCard(ActivityPayStack.this, charge, new Paystack.TransactionCallback() {
                    @Override
                    public void onSuccess(Transaction transaction) {
                        Log.i("Paystack", "success");
                        AlertUtils.showSuccessAlert(ActivityPayStack.this, Constants.SuccessAlertTitle, "Payment Successful", true);
                    }

                    @Override
                    public void beforeValidate(Transaction transaction) {
                        Log.i("Paystack", "before validate");
                    }

                    @Override
                    public void onError(Throwable error, Transaction transaction) {
                        Log.i("Paystack", "error");
                        AlertUtils.showErrorAlert(ActivityPayStack.this, Constants.ErrorAlertTitle, "Payment Error: "+ error.toString());
                    }

                });
            }
        });

    }

}
