/*
 * Feeds a RecyclerView with prescriptions, inflating one list_item_prescription row per entry and
 * handing each row its prescription, an edit flag and its position. The host passes in an optional
 * empty-state label, an edit switch and a click listener, then supplies data through
 * setPrescriptions. removePrescription edits that same list and goes back through
 * setPrescriptions, so the empty label is refreshed on every data change. Each row's click
 * listener is looked up once, when its view holder is created.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnPrescriptionItemClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.view_holders.PrescriptionItemViewHolder;
import com.jalvitec.app.patient.models.Prescription;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrescriptionListAdapter extends RecyclerView.Adapter<PrescriptionItemViewHolder> {

    private List<Prescription> prescriptions;

    /**
     * Held weakly so the adapter does not keep the listener alive, which is why every use checks
     * get() for null first.
     */
    private WeakReference<OnPrescriptionItemClickListener> onPrescriptionItemClickListener;

    /**
     * Shown when the list is empty and hidden otherwise; it may be null or already collected, and
     * then the toggle is skipped.
     */
    private WeakReference<TextView> tvNoRecords;

    /**
     * Only a gate: a row is editable when this is true and the current user is also the
     * prescription's doctor.
     */
    private boolean canShowEdit;


    public PrescriptionListAdapter(TextView tvNoRecords, boolean canShowEdit, OnPrescriptionItemClickListener onPrescriptionItemClickListener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);
        this.canShowEdit = canShowEdit;
        this.onPrescriptionItemClickListener = new WeakReference<>(onPrescriptionItemClickListener);
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up after
     * the next refresh. A null list counts as zero items.
     */
    public void setPrescriptions(List<Prescription> prescriptions) {
        this.prescriptions = prescriptions;
        notifyDataSetChanged();

        // The label check runs after notifyDataSetChanged and uses getItemCount, so a null list
        // and an empty list both show the label.
        if (tvNoRecords != null && tvNoRecords.get() != null) {
            if (getItemCount() == 0) {
                tvNoRecords.get().setVisibility(View.VISIBLE);
            }
            else {
                tvNoRecords.get().setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Needs setPrescriptions to have been called with a non-null list first. remove drops only the
     * first element that equals the argument, and then the label is refreshed by passing the same
     * list back in.
     */
    public void removePrescription(Prescription prescription) {
        prescriptions.remove(prescription);
        setPrescriptions(prescriptions);
    }

    @NonNull
    @Override
    public PrescriptionItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_prescription, viewGroup, false);
        // The listener is read once here, so a holder made after the listener was collected keeps
        // a null listener even if the adapter is reused.
        OnPrescriptionItemClickListener listener = null;
        if (onPrescriptionItemClickListener != null && onPrescriptionItemClickListener.get() != null)
            listener = onPrescriptionItemClickListener.get();

        return new PrescriptionItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PrescriptionItemViewHolder prescriptionItemViewHolder, int position) {

        Prescription prescription = getItem(position);
        // For example, with canShowEdit true, a current user id of "D1" and a doctor id of "D1",
        // the row is editable; a doctor id of "D2", or canShowEdit false, makes it read-only.
        boolean canEdit = canShowEdit && CacheManager.getInstance().getCurrentUser().getUserId().equals(prescription.getDoctorId());

        prescriptionItemViewHolder.setData(getItem(position), canEdit,position);
    }

    @Override
    public int getItemCount() {
        if (prescriptions == null)
            return 0;
        else
            return prescriptions.size();
    }

    /**
     * Returns null for any position outside 0 to size-1; with three items, position 3 gives null.
     * The list must not be null here.
     */
    public Prescription getItem(int position) {
        if (position >= 0 && position < prescriptions.size())
            return prescriptions.get(position);
        else
            return null;
    }
}
