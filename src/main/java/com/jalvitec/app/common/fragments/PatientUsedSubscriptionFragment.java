/*
 * Lists the current patient's used subscriptions and offers a button that opens the medical
 * screening form. onCreateView binds the views, sets up the adapter and reads the cached user's id
 * as an int. It then requests the used subscriptions while a progress dialog is shown. A null
 * response or a status other than 1 empties the list, a status of 1 shows the returned list, and a
 * failed call shows a toast. The next button starts SimpleFragmentActivity with
 * AddPatientMedicalScreening's ordinal under "FragmentId".
 */
package com.jalvitec.app.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.apiInputs.IdInput;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.adapters.PatientUsedSubscriptionsAdapter;
import com.jalvitec.app.patient.models.PatientUsedSubscriptionsResponse;

import java.util.ArrayList;

public class PatientUsedSubscriptionFragment extends BaseFragment {

    @BindView(R.id.rv_usedSubscriptions)
    RecyclerView rv_usedSubscriptions;

    @BindView(R.id.tv_no_usedSubscriptions)
    TextView tv_no_usedSubscriptions;

    private PatientUsedSubscriptionsAdapter patientUsedSubscriptionsAdapter;

    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Stays 0 until onCreateView parses the user id.
     */
    int patientId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_used_subscription, container, false);
        ButterKnife.bind(this, view);
        // The adapter must exist before the request starts, because the callback writes into it.
        initHelper();
        // Integer.parseInt throws NumberFormatException if the cached user id is not a decimal
        // integer, so the view is never returned.
        patientId = Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId());
        usedPatientSubscription();

        btn_next.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SimpleFragmentActivity.class);
            intent.putExtra("FragmentId", Constants.Fragment.AddPatientMedicalScreening.ordinal());
            // A null options bundle starts the activity with default options.
            startActivity(intent, null);
        });


        return view;
    }

    @Override
    public String getTitle() {
        return "Current Used Subscription";
    }

    @Override
    public String getName() {
        return "Current Used Subscription";
    }

    public boolean onBackPressed() {
        return true;
    }

    private void initHelper() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_usedSubscriptions.setLayoutManager(layoutManager);
        // The adapter receives the no-data text view, which it can use for the empty state.
        patientUsedSubscriptionsAdapter = new PatientUsedSubscriptionsAdapter(tv_no_usedSubscriptions);
        rv_usedSubscriptions.setAdapter(patientUsedSubscriptionsAdapter);
    }

    private void usedPatientSubscription() {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.usedPatientSubscription(new IdInput(patientId), new CustomCallback<BaseResponse<ArrayList<PatientUsedSubscriptionsResponse>>>() {

            @Override
            public void onSuccess(BaseResponse<ArrayList<PatientUsedSubscriptionsResponse>> response) throws Exception {
                AlertUtils.dismissProgress();
                // Only a status of 1 counts as success. Anything else shows an empty list rather
                // than an error.
                if (response == null || response.getStatus() != 1) {
                    patientUsedSubscriptionsAdapter.setPatientUsedSubscriptions(new ArrayList<>());
                } else {
                    patientUsedSubscriptionsAdapter.setPatientUsedSubscriptions(response.getResponseObject());
                }
            }

            @Override
            public void onFailure(boolean isResponseOptimized, BaseResponse<ArrayList<PatientUsedSubscriptionsResponse>> response, Exception e) {
                // The progress dialog is dismissed on both paths so it never stays on screen.
                AlertUtils.dismissProgress();
                Toast.makeText(getActivity(), context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
