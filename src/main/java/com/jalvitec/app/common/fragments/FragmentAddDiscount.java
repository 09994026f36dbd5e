/*
 * Dialog in which the user can enter a discount code, ask to buy a new plan, or close the dialog.
 * Taps on the first two buttons go to the parent fragment through FragmentAddDiscountListener,
 * which onAttach picks up only when the parent implements it. The dialog itself only checks that
 * the code is non-empty, and it dismisses itself on close.
 */
package com.jalvitec.app.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

public class FragmentAddDiscount extends BaseDialogFragment {

    @BindView(R.id.et_discount_code)
    EditText etDiscountCode;
    @BindView(R.id.btn_add_discount)
    Button btnAddDiscount;
    @BindView(R.id.btn_buy_subscription_plan)
    Button btnBuySubscriptionPlan;
    @BindView(R.id.btn_buy_subscription_plan_close)
    Button close;

    /**
     * Set only in onAttach, and only when the parent fragment implements the interface; otherwise
     * it stays null.
     */
    FragmentAddDiscountListener fragmentAddDiscountListener;
    boolean isFromLogin = false;

    /**
     * Puts the title under the "title" argument key. IS_FROM_LOGIN is not set here, so getBoolean
     * returns false for dialogs built through this method.
     */
    public static FragmentAddDiscount newInstance(String title) {
        FragmentAddDiscount f = new FragmentAddDiscount();

        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);

        return f;
    }

    public interface FragmentAddDiscountListener {
        void onAddDiscountTapped(String discount);
        void onBuyNewPlanTapped();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof FragmentAddDiscountListener) {
            fragmentAddDiscountListener = (FragmentAddDiscountListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_discount, container, false);
        ButterKnife.bind(this, view);
        // Listeners are attached right after binding because they use the bound buttons and the
        // text field.
        setListeners();
        if(getArguments() != null) {
            isFromLogin = getArguments().getBoolean("IS_FROM_LOGIN");
        }
        return view;
    }

    private void setListeners() {

        btnAddDiscount.setOnClickListener(view -> {
            // An empty code shows an inline "Required" error and is not passed on. Any non-empty
            // text, even spaces only, is sent exactly as typed.
            if(etDiscountCode.getText().toString().isEmpty()) {
                etDiscountCode.setError("Required");
            } else {
                fragmentAddDiscountListener.onAddDiscountTapped(etDiscountCode.getText().toString());
            }
        });

        btnBuySubscriptionPlan.setOnClickListener(view -> {
            fragmentAddDiscountListener.onBuyNewPlanTapped();
        });

        close.setOnClickListener(view -> {
            dismiss();
        });

    }

}
