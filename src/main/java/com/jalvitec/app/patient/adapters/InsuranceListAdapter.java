/*
 * Lists a patient's PatientSubscription entries in a RecyclerView. setInsurances replaces the
 * list, redraws all rows and toggles the empty-state label. onCreateViewHolder builds each row
 * with the edit flag and an optional click listener, and binding passes the entry at a position,
 * plus that position, to the holder.
 */
package com.jalvitec.app.patient.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.patient.listeners.OnInsuranceItemClickListener;
import com.jalvitec.app.patient.models.PatientSubscription;
import com.jalvitec.app.patient.view_holder.InsuranceItemViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class InsuranceListAdapter extends RecyclerView.Adapter<InsuranceItemViewHolder> {

    private List<PatientSubscription> insurances;
    private WeakReference<TextView> tvNoRecords;
    private WeakReference<OnInsuranceItemClickListener> onInsuranceItemClickListener;
    /**
     * Set once in the constructor. It governs every holder created, and there is no setter to
     * change it afterwards.
     */
    private boolean isEditAllowed;

    public InsuranceListAdapter(TextView tvNoRecords, boolean isEditAllowed, OnInsuranceItemClickListener onInsuranceItemClickListener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);    //used for scenario when list is empty to show some text
        this.isEditAllowed = isEditAllowed;
        this.onInsuranceItemClickListener = new WeakReference<>(onInsuranceItemClickListener);
    }

    /*** public void method to update the list */
    public void setInsurances(List<PatientSubscription> insurances) {
        this.insurances = insurances;
        notifyDataSetChanged();
        if (tvNoRecords == null || tvNoRecords.get() == null) {
        } else if (getItemCount() == 0) {
            tvNoRecords.get().setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.get().setVisibility(View.GONE);
        }
    }

    @Override
    public InsuranceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_insurance, parent, false);
        // Resolves the weak listener once per created holder. If the caller's listener has already
        // been collected, this holder and any later one get null.
        OnInsuranceItemClickListener listener = onInsuranceItemClickListener != null && onInsuranceItemClickListener.get() != null ? onInsuranceItemClickListener.get() : null;
        return new InsuranceItemViewHolder(view, isEditAllowed, listener);
    }

    @Override
    public void onBindViewHolder(InsuranceItemViewHolder viewHolder, int position) {
        viewHolder.setData(getItem(position), position);
    }


    @Override
    public int getItemCount() {
        // Treating a null list as zero rows lets the adapter be attached before setInsurances is
        // first called.
        return insurances == null ? 0 : insurances.size();
    }

    /**
     * Positions outside 0 to size minus 1 give null; for example, position 2 of a two-entry list
     * gives null.
     */
    public PatientSubscription getItem(int position) {
        if ((position >= 0) && (position < insurances.size())) {
            return insurances.get(position);
        } else {
            return null;
        }
    }
}
