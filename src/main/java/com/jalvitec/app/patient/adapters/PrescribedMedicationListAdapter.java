/*
 * Backs a RecyclerView of prescribed medications. setMedications swaps the list, redraws every row
 * and shows the empty-state label for a null or empty list. onCreateViewHolder inflates each row
 * and gives its holder the edit flag plus the click listener if it is still reachable, and
 * onBindViewHolder forwards the medication at each position together with that position.
 */
package com.jalvitec.app.patient.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.patient.listeners.OnMedicationItemClickListener;
import com.jalvitec.app.patient.models.PrescribedMedication;
import com.jalvitec.app.patient.view_holder.PrescribedMedicationItemViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrescribedMedicationListAdapter extends RecyclerView.Adapter<PrescribedMedicationItemViewHolder> {

    private List<PrescribedMedication> medications;
    private WeakReference<TextView> tvNoRecords;
    /**
     * Held weakly, so the adapter does not prolong the listener's life; holders receive whatever
     * the reference resolves to when they are created.
     */
    private WeakReference<OnMedicationItemClickListener> onMedicationItemClickListener;
    private boolean isEditAllowed;

    public PrescribedMedicationListAdapter(TextView tvNoRecords, boolean isEditAllowed, OnMedicationItemClickListener onMedicationItemClickListener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);    //used for scenario when list is empty to show some text
        this.isEditAllowed = isEditAllowed;
        this.onMedicationItemClickListener = new WeakReference<>(onMedicationItemClickListener);
    }

    /*** public void method to update the list */
    public void setMedications(List<PrescribedMedication> medications) {
        this.medications = medications;
        notifyDataSetChanged();
        if (tvNoRecords == null || tvNoRecords.get() == null) {
        } else if (getItemCount() == 0) {
            tvNoRecords.get().setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.get().setVisibility(View.GONE);
        }
    }

    @Override
    public PrescribedMedicationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_prescribed_medication, parent, false);
        // A collected listener becomes null here, so a holder made after that point is constructed
        // with no listener.
        OnMedicationItemClickListener listener = onMedicationItemClickListener != null && onMedicationItemClickListener.get() != null ? onMedicationItemClickListener.get() : null;
        return new PrescribedMedicationItemViewHolder(view, isEditAllowed, listener);
    }

    @Override
    public void onBindViewHolder(PrescribedMedicationItemViewHolder viewHolder, int position) {
        viewHolder.setData(getItem(position), position);
    }


    @Override
    public int getItemCount() {
        // Zero for a null list, which is what makes setMedications(null) display the empty-state
        // label.
        return medications == null ? 0 : medications.size();
    }

    public PrescribedMedication getItem(int position) {
        // With two medications, positions 0 and 1 return items and position 2 returns null.
        if ((position >= 0) && (position < medications.size())) {
            return medications.get(position);
        } else {
            return null;
        }
    }


}
