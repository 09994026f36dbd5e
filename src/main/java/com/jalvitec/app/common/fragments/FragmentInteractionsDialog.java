/*
 * Shows a dialog listing drug interactions for the product names passed to newInstance.
 * onCreateView binds the list and attaches an adapter over the interactions field. When names were
 * given, it calls loadInteractions, which asks DrugBankWebServicesHandler for them and refills
 * that same list on success. The adapter is created before the request so that the callback can
 * notify it.
 */
package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.AdapterListItemInteraction;
import com.jalvitec.app.common.models.drugsApiResponse.Interaction;
import com.jalvitec.app.common.models.drugsApiResponse.InteractionResponse;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.DrugBankWebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

import java.util.ArrayList;

/**
 * Dialog listing the known interactions between the named drugs, as the drug database gives them.
 */
public class FragmentInteractionsDialog extends BaseDialogFragment {

    /**
     * Argument key for the product-name list, written in newInstance and read in onCreateView.
     */
    private static final String PRODUCT_NAMES = "product_names";

    @BindView(R.id.rv_interactions)
    RecyclerView rvInteractions;

    /**
     * Owned by this fragment and shared with the adapter; the callback changes it in place so the
     * adapter sees the new rows.
     */
    private final ArrayList<Interaction> interactions = new ArrayList<>();
    private AdapterListItemInteraction adapter;

    public static FragmentInteractionsDialog newInstance(ArrayList<String> productNames) {
        FragmentInteractionsDialog fragment = new FragmentInteractionsDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(PRODUCT_NAMES, productNames);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interactions_dialog, container, false);
        ButterKnife.bind(this, view);
        adapter = new AdapterListItemInteraction(getActivity(), interactions, null);
        rvInteractions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvInteractions.setAdapter(adapter);
        // Without names no request is made, and the list stays empty.
        if (getArguments() != null && getArguments().getStringArrayList(PRODUCT_NAMES) != null) {
            loadInteractions(getArguments().getStringArrayList(PRODUCT_NAMES));
        }
        return view;
    }

    private void loadInteractions(ArrayList<String> productNames) {
        AlertUtils.showProgress(getActivity());
        DrugBankWebServicesHandler.instance.getDrugInteractions(productNames, new CustomCallback<InteractionResponse>() {
            @Override
            public void onSuccess(InteractionResponse response) throws Exception {
                AlertUtils.dismissProgress();
                // Clearing first makes a repeated load replace the rows rather than add to them; a
                // null list from the server leaves the list empty.
                interactions.clear();
                if (response.getInteractions() != null) {
                    interactions.addAll(response.getInteractions());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(boolean completed, InteractionResponse response, Exception ex) {
                AlertUtils.dismissProgress();
                // On failure the list keeps whatever it held, and only a generic error alert is
                // shown.
                AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }
}
