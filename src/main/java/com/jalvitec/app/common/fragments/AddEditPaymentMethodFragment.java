/*
 * Inflates the payment-method form, binds its views with ButterKnife and switches between the card
 * fields and the free-text field as the spinner selection changes. Nothing in this class reads or
 * saves the values that are entered.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvitec.app.R;

/**
 * A payment method for the account: a card (number, expiry, CVC) or other details, the form shown
 * following the method picked.
 */
public class AddEditPaymentMethodFragment extends BaseFragment {

    Spinner spPaymentMethod;
    ViewGroup contCard;
    ViewGroup contOther;
    EditText etCardNumber;
    TextView tvCardExpiry;
    EditText etCVC;
    EditText etOtherDetails;

    @Override
    public String getName() {
        // Class.toString() adds a "class " prefix, giving "class
        // com.jalvitec.app.common.fragments.AddEditPaymentMethodFragment".
        return AddEditPaymentMethodFragment.class.toString();
    }

    @Override
    public String getTitle() {
        return "Payment Method";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_payment_method, container, false);
        ButterKnife.bind(this, view);
        spPaymentMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // Row 0 is a card; any other row takes free-text details.
                contCard.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // The two containers are set opposite each other, so one shows at a time: position
                // 0 shows the card fields, and position 2 shows the other-details field.
                contOther.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }
}
