/*
 * Shows a discount code form and binds its text field and its add and skip buttons. Only the skip
 * button gets a listener in this class: it opens SimpleFragmentActivity, telling it which fragment
 * to show through an extra.
 */
package com.jalvitec.app.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.utils.Constants;

public class DiscountCodeFragment extends BaseFragment {


    @BindView(R.id.et_discount_code)
    EditText etDiscountCode;
    @BindView(R.id.btn_add_discount)
    Button btnAddDiscount;
    @BindView(R.id.btn_skip_discount)
    Button btnSkipDiscount;

    private int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discount_code, container, false);
        ButterKnife.bind(this, view);

        // Integer.parseInt throws NumberFormatException unless the cached user id is a plain
        // decimal integer. For example, "12" parses but "12a" fails and stops the view from being
        // created.
        userId = Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId());
        btnSkipDiscount.setOnClickListener(view1 -> {
            Intent discountCodeIntent = new Intent(getActivity(), SimpleFragmentActivity.class);
            // The target fragment is identified by its enum ordinal, so reordering
            // Constants.Fragment changes the number sent.
            discountCodeIntent.putExtra("FragmentId", Constants.Fragment.FragmentSubscriptionOne.ordinal());
            startActivity(discountCodeIntent, null);
        });
        return view;
    }

    @Override
    public String getName() {
        // Class.toString prefixes "class " to the full class name, giving "class
        // com.jalvitec.app.common.fragments.DiscountCodeFragment".
        return DiscountCodeFragment.class.toString();
    }

    @Override
    public String getTitle() {
        return "Discount Code";
    }

}
