/*
 * Shows the price of one subscription plan type for a chosen billing period and starts payment
 * through PayPal or PayStack. onCreate reads the plan detail and display strings from the
 * launching intent, precomputes the monthly and quarterly amounts from the yearly price, and wires
 * the spinner. onItemSelected stores the chosen label in selectedPackage and updates the price
 * views. The confirm click handler then pairs that label with the checked payment button: PayPal
 * builds a USD sale and starts the SDK's PaymentActivity for a result, while PayStack opens
 * ActivityPayStack with a description text.
 */
package com.jalvitec.app.patient.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityPayStack;
import com.jalvitec.app.common.adapters.AdapterListItemSubscriptionNew;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SubscriptionModels.PlanTypeDetail;
import com.jalvitec.app.common.models.SubscriptionPlan;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

public class SubscriptionPlans extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    public static final String SUBSCRIPTION_PLAN = "subscription_plan";
    @BindView(R.id.rv_subscriptions)
    RecyclerView rvSubscriptions;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;

    Spinner sp_selectPlan;

    RadioGroup radioGroupPlan, radioGroupPayment;
    RadioButton rbPayMonthly, rbPayQuarterly, rbPayYearly, rb_PayPal, rb_PayStack;

    TextView tv_planSelection, tv_paymentSelection, tv_dollersign, tv_titleSub;

    TextView  tv_OriginalAmountPerM, tv_ammountPerMonthCrossed, tv_ammountDiscounted, tv_package_duration_s, tv_CrossedAmount;
    /**
     * Computed once in onCreate from the yearly price and only displayed afterwards, so a later
     * change to subscriptionDetail's price is not reflected here.
     */
    double discountPerMonth, discountPerQuarter;
    private AdapterListItemSubscriptionNew adapterSubscriptions;
    SubscriptionPlan subscriptionPlan;
    /**
     * Text of the spinner item last selected; the click handler compares it with exact label
     * literals, so the entries of R.array.sp_selectPlan must match those strings character for
     * character.
     */
    private String selectedPackage;

    String subscriptionId = null;
    private PlanTypeDetail subscriptionDetail;

    /**
     * Static and shared by every instance; it is attached to each PayPal payment intent so
     * PaymentActivity gets the environment and client id.
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment("live")
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    /**
     * The monthly value is the struck-through reference amount taken from the intent; the yearly
     * value is the plan's price string.
     */
    String valueOriginalAmountPerM, valueOriginalAmountPerY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_plans);

        // Must be present: both amount helpers and the yearly branches call getPrice on it, so a
        // missing extra ends in a NullPointerException.
        subscriptionDetail = (PlanTypeDetail) getIntent().getSerializableExtra("SUBSCRIPTION");
        // The key is the concatenation "myAmmouttext"; this value is only shown as the crossed-out
        // amount.
        valueOriginalAmountPerM = getIntent().getStringExtra("myAmmout"+"text");

        radioGroupPlan = findViewById(R.id.radioGroup);
        tv_planSelection = findViewById(R.id.tv_planSelection);
        tv_paymentSelection =  findViewById(R.id.tv_PaymentOptionSelection);

        rbPayMonthly = findViewById(R.id.rb_payMonthly);
        rbPayQuarterly = findViewById(R.id.rb_payQuarterly);
        rbPayYearly = findViewById(R.id.rb_payYearly);
        rb_PayPal = findViewById(R.id.rb_paypal);
        rb_PayStack = findViewById(R.id.rb_paystack);

        tv_titleSub =  findViewById(R.id.tv_titleSub);
        tv_OriginalAmountPerM = findViewById(R.id.tv_OriginalAmountPerM);
        tv_ammountDiscounted = findViewById(R.id.tv_ammountDiscounted);
        tv_CrossedAmount = findViewById(R.id.tv_ammountPerMonthCrossed);
        tv_package_duration_s = findViewById(R.id.tv_package_duration_s);
        tv_dollersign = findViewById(R.id.tv_dollersign);



        // Each helper shows a toast when called, so opening the screen shows two toasts before the
        // user does anything.
        discountPerMonth = getMonthlyDiscountedAmount();
        discountPerQuarter = getQuarterlyDiscountedAmount();



        tv_CrossedAmount.setText(valueOriginalAmountPerM);

        // OR-ing keeps the paint flags already set and adds the strike-through.
        tv_CrossedAmount.setPaintFlags(tv_CrossedAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //strike through that text.

        valueOriginalAmountPerY = subscriptionDetail.getPrice(); //getting our default price for yearly payment.

        tv_titleSub.setText(getIntent().getStringExtra("mySubPlanType"+"text")); //for getting the subscription plan type, which selected at this time.


        sp_selectPlan = findViewById(R.id.sp_selectPlan);
        // Items come from R.array.sp_selectPlan. A Spinner reports its initial item once laid out,
        // and that callback fills selectedPackage, which the click handler reads.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.sp_selectPlan, android.R.layout.simple_list_item_1);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_selectPlan.setAdapter(adapter);
        sp_selectPlan.setOnItemSelectedListener(this);




        Button confirmButton = (Button) findViewById(R.id.button_apply);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else-if chain stops at the first checked button, so the payment choice text
                // only changes when no period button is checked.
                if(rbPayMonthly.isChecked())
                    tv_planSelection.setText("Your choice: " + rbPayMonthly.getText());
                else if (rbPayQuarterly.isChecked())
                    tv_planSelection.setText("Your choice: " + rbPayQuarterly.getText());
                else if (rbPayYearly.isChecked())
                    tv_planSelection.setText("Your choice: " + rbPayYearly.getText());
                else if(rb_PayPal.isChecked())
                    tv_paymentSelection.setText("Your choice: " + rb_PayPal.getText());
                else if(rb_PayStack.isChecked())
                    tv_paymentSelection.setText("Your choice: " + rb_PayStack.getText());

                // Each of the six blocks below pairs one spinner label with one payment button;
                // selectedPackage can equal at most one label, and a block runs for each payment
                // button that is checked.
                if (selectedPackage.equals("Pay Monthly (10% Discount)") && rb_PayPal.isChecked()){
                        tv_planSelection.setText("Monthly paypal");

                    getMonthlyDiscountedAmount();
                    // The amount is a rounded whole number, so new BigDecimal(double) gets no
                    // binary fraction; for example, 11.0 becomes 11. The currency is fixed to USD
                    // and the description is the plan type name plus a trailing space.
                    PayPalPayment payment = new PayPalPayment(new BigDecimal(getMonthlyDiscountedAmount()), "USD", subscriptionDetail.getPlanTypeDetailName()+" ", PayPalPayment.PAYMENT_INTENT_SALE);

                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                    intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
                    intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
                    // Stored in the SharedData singleton before launch so the value outlives this
                    // click and can be read when PaymentActivity returns.
                    SharedData.getInstance().setSubscriptionId(subscriptionId);
                    // Request code 180 is shared by all three PayPal periods, so the result
                    // callback cannot tell the periods apart from the code alone.
                    startActivityForResult(intent, 180);
                }

                if (selectedPackage.equals("Pay Quarterly (5% Discount)") && rb_PayPal.isChecked()){
                    tv_planSelection.setText("Quaterly paypal");
                    Toast.makeText(getApplicationContext(), "Quaterly + paypal", Toast.LENGTH_SHORT).show();


                    getQuarterlyDiscountedAmount();
                    PayPalPayment payment = new PayPalPayment(new BigDecimal(getQuarterlyDiscountedAmount()), "USD", subscriptionDetail.getPlanTypeDetailName()+" ", PayPalPayment.PAYMENT_INTENT_SALE);


                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                    intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
                    intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
                    SharedData.getInstance().setSubscriptionId(subscriptionId);
                    startActivityForResult(intent, 180);
                }

                if (selectedPackage.equals("Pay Yearly") && rb_PayPal.isChecked()){
                    tv_planSelection.setText("Yearly paypal");
                    Toast.makeText(getApplicationContext(), "Yearly + paypal", Toast.LENGTH_SHORT).show();


                    // The yearly charge parses the price string directly; new BigDecimal(String)
                    // throws NumberFormatException when it is empty or not numeric, unlike the
                    // helpers, which check for an empty string first.
                    PayPalPayment payment = new PayPalPayment(new BigDecimal(subscriptionDetail.getPrice()), "USD", subscriptionDetail.getPlanTypeDetailName()+" ", PayPalPayment.PAYMENT_INTENT_SALE);


                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                    intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
                    intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
                    SharedData.getInstance().setSubscriptionId(subscriptionId);
                    startActivityForResult(intent, 180);
                }




                if (selectedPackage.equals("Pay Monthly (10% Discount)") && rb_PayStack.isChecked()){
                        tv_planSelection.setText("Monthly paypal");
                        Toast.makeText(getApplicationContext(), "Monthly + PayStack", Toast.LENGTH_SHORT).show();
                        // PayStack is started with startActivity, not for a result, and receives
                        // only a description text under "mytext"; no amount or subscription id is
                        // passed.
                        Intent myIntent = new Intent(getApplicationContext(), ActivityPayStack.class);
                        myIntent.putExtra("mytext", "Monthly payment with 10% discount");
                        startActivity(myIntent);
                }

                if (selectedPackage.equals("Pay Quarterly (5% Discount)") && rb_PayStack.isChecked()){
                    tv_planSelection.setText("Quaterly paypal");
                    Toast.makeText(getApplicationContext(), "Quarterly + PayStack", Toast.LENGTH_SHORT).show();
                    Intent myIntent = new Intent(getApplicationContext(), ActivityPayStack.class);
                    myIntent.putExtra("mytext", "Quarterly payment with 5% discount");
                    startActivity(myIntent);
                }

                if (selectedPackage.equals("Pay Yearly") && rb_PayStack.isChecked()){
                    tv_planSelection.setText("Yearly paypal");
                    Toast.makeText(getApplicationContext(), "Yearly + PayStack", Toast.LENGTH_SHORT).show();
                    Intent myIntent = new Intent(getApplicationContext(), ActivityPayStack.class);
                    myIntent.putExtra("mytext", "Yearly payment");
                    startActivity(myIntent);
                }
            }

        });
    }

    public void planButton(View view) {
        ((RadioButton) view).isChecked();
        switch(view.getId()) {
            default:
                return;
        }
    }

    public void paymentButton(View view) {
        ((RadioButton) view).isChecked();
        view.getId();
    }

    /**
     * Works from the yearly price string: it divides by 12, adds a tenth of that share, then
     * rounds. For example, "120" gives 10, plus 1.0000000149 from the float factor, which is
     * 11.0000000149 and rounds to 11. An empty price shows a toast and returns 0; a non-numeric
     * one throws NumberFormatException from parseDouble, and null throws at equals.
     */
    public double getMonthlyDiscountedAmount() {

        String c1 = subscriptionDetail.getPrice();

        double f = 0;

        if(!c1.equals("")) {
            f = Double.parseDouble(c1);
            double c2 = (f / 12);
            double discountedAmount = c2 + (0.10f * c2);

            // Math.round(double) returns a long that is widened back to double, so the result
            // never has a fraction.
            discountedAmount = Math.round(discountedAmount);
            // Shown on every call, including the calls made only for the payment amount.
            Toast.makeText(getApplicationContext(), "MonthlyDiscountedAmount: " + discountedAmount, Toast.LENGTH_SHORT).show();
            return (discountedAmount);
        } else{
            Toast.makeText(getApplicationContext(), "Amount cannot be empty", Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    /**
     * Same steps as the monthly helper, with a quarter share and a 5% addition. For example, "120"
     * gives 30, plus 1.5000000224, which is 31.5000000224 and rounds to 32.
     */
    public double getQuarterlyDiscountedAmount() {

        String c1 = subscriptionDetail.getPrice();
        double f = 0;
        if(!c1.equals("")) {
            f = Double.parseDouble(c1);
            double c2 = (f / 4);
            double discountedAmount4 = c2 + (0.05f * c2);

            discountedAmount4 = Math.round(discountedAmount4);
            Toast.makeText(getApplicationContext(), "QuarterlyDiscountedAmount: " + discountedAmount4, Toast.LENGTH_SHORT).show();
            return (discountedAmount4);
        } else{
            Toast.makeText(getApplicationContext(), "Amount cannot be empty", Toast.LENGTH_SHORT).show();
        }
        return 0;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The item's toString is the label text that every branch below and the click handler
        // compare against.
        selectedPackage = parent.getItemAtPosition(position).toString();

        // This is a separate if from the chain below, but only one label can match, so at most one
        // branch updates the views.
        if (selectedPackage.equals("Select Plan")){
            tv_ammountDiscounted.setVisibility(View.GONE);
            tv_CrossedAmount.setVisibility(View.GONE);

            tv_ammountDiscounted.setText("Selet Plan");
            tv_ammountDiscounted.setTextColor(getResources().getColor(R.color.black));
            tv_OriginalAmountPerM.setText("Select Plan");
            tv_package_duration_s.setVisibility(View.GONE);
            Toast.makeText(parent.getContext(), "call M", Toast.LENGTH_SHORT).show();
        }
        if (selectedPackage.equals("Pay Monthly (10% Discount)")) {
            tv_ammountDiscounted.setVisibility(View.VISIBLE);
            tv_CrossedAmount.setVisibility(View.VISIBLE);

            tv_ammountDiscounted.setText("10% Discount");
            tv_ammountDiscounted.setTextColor(getResources().getColor(R.color.buttonColorGreen));
            // Concatenating with an empty string formats the double, so 11.0 is shown as "11.0",
            // not "11".
            tv_OriginalAmountPerM.setText(""+discountPerMonth);
            tv_package_duration_s.setText("/month");
            tv_package_duration_s.setVisibility(View.VISIBLE);
            tv_dollersign.setVisibility(View.VISIBLE);
            Toast.makeText(parent.getContext(), "call M", Toast.LENGTH_SHORT).show();
        }
        else if (selectedPackage.equals("Pay Quarterly (5% Discount)")) {
            tv_ammountDiscounted.setVisibility(View.VISIBLE);
            tv_CrossedAmount.setVisibility(View.VISIBLE);

            tv_ammountDiscounted.setText("5% Discount");
            tv_ammountDiscounted.setTextColor(getResources().getColor(R.color.buttonColorGreen));
            tv_OriginalAmountPerM.setText(""+discountPerQuarter);
            tv_package_duration_s.setText("/quarter");
            tv_package_duration_s.setVisibility(View.VISIBLE);
            tv_dollersign.setVisibility(View.VISIBLE);
            Toast.makeText(parent.getContext(), "call Q", Toast.LENGTH_SHORT).show();
        }
        else if (selectedPackage.equals("Pay Yearly")){
            tv_ammountDiscounted.setVisibility(View.GONE);
            tv_CrossedAmount.setVisibility(View.GONE);
            // The yearly option shows the price string as received, hiding the dollar sign, the
            // crossed amount and the discount label.
            tv_OriginalAmountPerM.setText(subscriptionDetail.getPrice());
            tv_package_duration_s.setVisibility(View.VISIBLE);
            tv_package_duration_s.setText("/year");
            tv_dollersign.setVisibility(View.GONE);
            Toast.makeText(parent.getContext(), "call y", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Toast.makeText(parent.getContext(), "No Plan Selected", Toast.LENGTH_SHORT).show();
    }
}
