/*
 * Lists a patient's subscriptions in a RecyclerView and offers a button that opens the
 * subscription purchase flow. The profile and edit flag set in create feed the adapter built in
 * initHelper. setData pushes the profile's subscriptions into that adapter when the view is
 * created, and again on resume whenever the shared refresh flag is set. The button's label follows
 * the profile's subscription count, while its final visibility is set by the remaining
 * subscription days held in SharedData. The delete helpers chain a confirm dialog, a web-service
 * call and a local list update.
 */
package com.jalvitec.app.patient.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SubscriptionReminder;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.patient.adapters.InsuranceListAdapter;
import com.jalvitec.app.patient.listeners.OnInsuranceItemClickListener;
import com.jalvitec.app.patient.models.Insurance;
import com.jalvitec.app.patient.models.PatientProfile;
import com.jalvitec.app.patient.models.PatientSubscription;

public class InsurancesFragment extends BaseFragment implements OnInsuranceItemClickListener {

    private PatientProfile profile;
    private SubscriptionReminder subscriptionReminder;
    /**
     * Read once, when initHelper builds the adapter, so changing it afterwards does not affect a
     * view that already exists.
     */
    private boolean isEditAllowed;
    /**
     * Created per view in initHelper, so it is null before onCreateView; setData and the item
     * click handlers depend on it being set.
     */
    private InsuranceListAdapter adapterInsurances;
    /**
     * These three fields are filled by ButterKnife.bind in onCreateView and nulled again by the
     * binding's unbind.
     */
    @BindView(R.id.rv_insurances)
    RecyclerView rvInsurances;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.btn_add_insurance)
    Button btnAddInsurance;

    public InsurancesFragment(){}

    /**
     * Sets the fields directly instead of through arguments, so profile and isEditAllowed exist
     * only on instances built by this method. A system-recreated fragment uses the empty
     * constructor and has a null profile, and shows nothing until the profile screen replaces it.
     */
    public static InsurancesFragment create(PatientProfile profile, boolean isEditAllowed) {
        InsurancesFragment fragment = new InsurancesFragment();
        fragment.profile = profile;
        fragment.isEditAllowed = isEditAllowed;

        return fragment;
    }

    // region Life Cycle Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_insurances, container, false);
        // Binding must come before initHelper, which uses all three bound views.
        ButterKnife.bind(this, view);

        initHelper();
        // Runs after initHelper and overrides the visibility it chose by user type: with 0 or
        // fewer remaining days the button shows, while, for example, 5 days left hides it even for
        // a patient.
        if (SharedData.getInstance().getRemainingSubDays() <= 0) {
            btnAddInsurance.setVisibility(View.VISIBLE);
        } else {
            btnAddInsurance.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter already exists here because onCreateView ran initHelper first.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when another screen has set the flag; nothing here clears it, so it stays
        // set for later resumes.
        if (SharedData.getInstance().isRefreshRequired()) {
            setData();
        }
    }

    // endregion

    // region Helpers

    private void initHelper() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvInsurances.setLayoutManager(linearLayoutManager);
        // The adapter gets the empty-state label so it can toggle it itself, and this fragment as
        // the item click listener.
        adapterInsurances = new InsuranceListAdapter(tvNoRecords, isEditAllowed, this);
        rvInsurances.setAdapter(adapterInsurances);

        // Only patients get the button from this branch, and any other user type hides it.
        if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient)
        {
            btnAddInsurance.setVisibility(View.VISIBLE);
            // Assumes getSubscriptions() is non-null. An empty list, or no profile yet, gives the
            // purchase label, and one or more entries give the manage label.
            if (profile != null && profile.getSubscriptions().size()>0) {
                btnAddInsurance.setText("Manage Subscription");
            } else {
                btnAddInsurance.setText("Purchase Subscription");
            }

        } else {
            btnAddInsurance.setVisibility(View.GONE);
        }
    }

    private void setData() {
        // Shows subscriptions, not insurances, in the insurance list. A recreated fragment has no
        // profile until the profile screen reloads it and replaces this tab.
        if (profile == null) return;
        adapterInsurances.setInsurances(profile.getSubscriptions());
    }

    // endregion

    // region Actions

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_insurance) {
            openAddInsurance();
        }
    }

    public void openAddInsurance() {

        // The next screen sees no selected item, so it starts from nothing instead of a prior
        // selection.
        SharedData.getInstance().setSelectedInsurance(null);
        // The chronic flag is only ever set to true here; for a non-chronic user it keeps whatever
        // value it already had.
        if (CacheManager.getInstance().getCurrentUser().isPatientChronoic()) {
            SharedData.getInstance().setChronic(true);
        }

        Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
        // The target screen is chosen by enum ordinal, so reordering Constants.Fragment changes
        // which fragment opens.
        intent.putExtra("FragmentId", Constants.Fragment.FragmentSubscriptionOne.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    @Override
    public void onInsuranceDetailClick(int index) {

    }

    @Override
    public void onInsuranceEditClick(int index) {
        // A null item ends the handler before anything else happens.
        PatientSubscription insurance = adapterInsurances.getItem(index);
        if (insurance == null) { return; }
    }

    @Override
    public void onInsuranceDeleteClick(int index) {
        PatientSubscription insurance = adapterInsurances.getItem(index);
        if (insurance == null) { return; }
    }

    // endregion

    // region Delete Insurance Helpers

    private void showDeleteAlert(final Insurance insurance) {

        // Deletion runs only from the Yes button, and both buttons dismiss the dialog first.
        new AlertDialog.Builder(context).setTitle("Confirm")
                .setMessage("Are you sure you want to delete this record?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        deleteInsurance(insurance);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    private void adjustInsurances(Insurance insurance) {
        profile.getInsurances().remove(insurance);
        adapterInsurances.setInsurances(profile.getSubscriptions());
    }

    private void deleteInsurance(final Insurance insurance) {
        // The progress indicator is dismissed on both the success and the failure path before any
        // alert is shown.
        AlertUtils.showProgress(getActivity());

        WebServicesHandler.instance.deleteInsurance(insurance, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse body) throws Exception {
                AlertUtils.dismissProgress();

                // A reply with status false shows the server's message and leaves the local list
                // unchanged.
                if (!body.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, body.message());
                    return;
                }

                // Local data changes only after the server has confirmed the delete.
                adjustInsurances(insurance);
                AlertUtils.showAlert(getContext(), Constants.SuccessAlertTitle, "Insurance details deleted successfully");
            }

            @Override
            public void onFailure(boolean globalError, RetrofitJSONResponse body, Exception error) {
                AlertUtils.dismissProgress();
                // Every failure shows the same generic message, whatever globalError and body
                // hold.
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    // endregion

    @Override
    public String getName() {
        // A fixed identifier, separate from the user-facing title returned by getTitle.
        return "InsurancesFragment";
    }

    @Override
    public String getTitle() {
        return "Insurance";
    }

}
