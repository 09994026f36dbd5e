// Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments), for running the app where it can't be had.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** What PaymentActivity returns for a completed payment. */
public final class PaymentConfirmation implements Parcelable {
    private final String environment;
    private final PayPalPayment payment;
    private final ProofOfPayment proofOfPayment;

    PaymentConfirmation(String environment, PayPalPayment payment, ProofOfPayment proofOfPayment) {
        this.environment = environment;
        this.payment = payment;
        this.proofOfPayment = proofOfPayment;
    }

    public ProofOfPayment getProofOfPayment() {
        return proofOfPayment;
    }

    /**
     * The real SDK's confirmation JSON adds paypal_sdk_version, platform and product_name under
     * client, create_time under response, and a top-level response_type; this stub leaves those
     * out and adds a payment object instead.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject client = new JSONObject().put("environment", environment);
            JSONObject response = new JSONObject()
                    .put("id", proofOfPayment.transactionId)
                    .put("state", proofOfPayment.state)
                    .put("intent", payment.paymentIntent);
            JSONObject paymentJson = new JSONObject()
                    .put("amount", payment.amount == null ? null : payment.amount.toPlainString())
                    .put("currency_code", payment.currencyCode)
                    .put("short_description", payment.shortDescription);
            return new JSONObject().put("client", client).put("response", response).put("payment", paymentJson);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(environment);
        payment.writeToParcel(dest, flags);
        dest.writeString(proofOfPayment.transactionId);
        dest.writeString(proofOfPayment.state);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            String environment = in.readString();
            PayPalPayment payment = PayPalPayment.CREATOR.createFromParcel(in);
            return new PaymentConfirmation(environment, payment, new ProofOfPayment(in.readString(), in.readString()));
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
