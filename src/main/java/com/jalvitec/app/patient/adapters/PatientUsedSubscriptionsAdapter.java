/*
 * Displays read-only rows of PatientUsedSubscriptionsResponse entries. setPatientUsedSubscriptions
 * stores the list, refreshes the view and shows the weakly held empty-state label only when there
 * is nothing to show. Each row is inflated without any listener or edit flag and filled by its
 * holder's setData with the entry and its position.
 */
package com.jalvitec.app.patient.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.patient.models.PatientUsedSubscriptionsResponse;
import com.jalvitec.app.patient.view_holder.PatientUsedSubscriptionsViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class PatientUsedSubscriptionsAdapter extends RecyclerView.Adapter<PatientUsedSubscriptionsViewHolder> {

    private List<PatientUsedSubscriptionsResponse> insurances;
    private WeakReference<TextView> tvNoRecords;

    public PatientUsedSubscriptionsAdapter(TextView tvNoRecords) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);    //used for scenario when list is empty to show some text
    }

    /*** public void method to update the list */
    public void setPatientUsedSubscriptions(List<PatientUsedSubscriptionsResponse> insurances) {
        this.insurances = insurances;
        notifyDataSetChanged();
        // The label is updated after notifyDataSetChanged using getItemCount, so passing null
        // shows no rows and shows the label. A collected label is simply skipped.
        if (tvNoRecords == null || tvNoRecords.get() == null) {
        } else if (getItemCount() == 0) {
            tvNoRecords.get().setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.get().setVisibility(View.GONE);
        }
    }

    @Override
    public PatientUsedSubscriptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_patient_used_subscription, parent, false);
        return new PatientUsedSubscriptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PatientUsedSubscriptionsViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }


    @Override
    public int getItemCount() {
        return insurances == null ? 0 : insurances.size();
    }

    /**
     * Returns null for positions outside 0 to size minus 1; for example, position 5 of a
     * five-entry list returns null. It relies on a list having been set.
     */
    public PatientUsedSubscriptionsResponse getItem(int position) {
        if ((position >= 0) && (position < insurances.size())) {
            return insurances.get(position);
        } else {
            return null;
        }
    }
}
