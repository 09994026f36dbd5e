/*
 * Fills the base class's list with case referrals. initAdapter attaches an adapter that reads the
 * referrals field. loadData fetches the list for the current user and copies it into that same
 * field before notifying the adapter. Both use the base's rvVideos and pbLoading views. loadData
 * relies on initAdapter having run, since it calls the adapter.
 */
package com.jalvitec.app.common.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.apiInputs.IdInput;
import com.jalvitec.app.common.models.apiInputs.PatientReferralInput;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;

import java.util.ArrayList;

/**
 * The doctor's case referrals (Constants.Fragment.Referral, from the drawer and from the
 * "CaseReferrals" notifications): the referrals the doctor made from the notes and those made to
 * the doctor, one row each with where the patient is referred, the condition, diagnoses and duration.
 */
public class ReferralsFragment extends BaseRecyclerViewFragment {

    /**
     * Owned here and only changed in place, so the adapter made in initAdapter always reads the
     * current contents.
     */
    private final ArrayList<PatientReferralInput> referrals = new ArrayList<>();

    @Override
    protected void loadData() {
        pbLoading.setVisibility(View.VISIBLE);
        // The user id is stored as a string and parsed here; a non-numeric id throws
        // NumberFormatException before any request is made.
        WebServicesHandler.instance.getCaseReferrals(new IdInput(Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId())), new CustomCallback<BaseResponse<ArrayList<PatientReferralInput>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<PatientReferralInput>> response) throws Exception {
                pbLoading.setVisibility(View.GONE);
                // A null body leaves the earlier list shown; an empty one clears it.
                if (response.getResponseObject() != null) {
                    referrals.clear();
                    referrals.addAll(response.getResponseObject());
                    rvVideos.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(boolean isConnectionError, BaseResponse<ArrayList<PatientReferralInput>> response, Exception e) {
                // On failure only the spinner hides, and the old list stays with no message.
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initAdapter() {
        rvVideos.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVideos.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows use the platform's two-line item layout, which provides text1 and text2;
                // the empty anonymous subclass is needed because ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The first line joins referTo and the condition with ": "; the second appends the
                // duration directly after the diagnosis list's string form.
                PatientReferralInput referral = referrals.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(referral.getReferTo() + ": " + referral.getPatientCondition());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(referral.getDiagnosisList() + referral.getPatientDuration());
            }

            @Override
            public int getItemCount() {
                return referrals.size();
            }
        });
    }

    @Override
    public String getName() {
        return "Referral";
    }

    @Override
    public String getTitle() {
        return "Referrals";
    }
}
