/*
 * Shows a list of doctors in a RecyclerView, each row with a horizontal strip of appointment slots
 * and an availability label. setDoctors swaps in the list and toggles an empty-state label, while
 * toggleOptionsAt marks at most one row whose options are expanded. The label, the row click
 * listener and the nested slot listener are held weakly, so the adapter keeps working with null
 * listeners after their owners are collected.
 */
package com.jalvitec.app.doctor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.adapters.AdapterListItemDoctorSlot;
import com.jalvitec.app.common.listeners.OnNestedListItemClickListener;
import com.jalvitec.app.common.utils.CustomLinearLayoutManager;
import com.jalvitec.app.doctor.listeners.OnDoctorItemClickListener;
import com.jalvitec.app.doctor.models.Appointment;
import com.jalvitec.app.doctor.models.Doctor;
import com.jalvitec.app.doctor.view_holders.DoctorItemViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class DoctorListAdapter extends RecyclerView.Adapter<DoctorItemViewHolder> {

    AdapterListItemDoctorSlot adapterListItemDoctorSlot;
    private WeakReference<TextView> tvNoRecords;
    private List<Doctor> doctors;
    private WeakReference<OnDoctorItemClickListener> onDoctorItemClickListener;
    private WeakReference<OnNestedListItemClickListener> onNestedListItemClickListenerWeakReference;
    /**
     * Index of the row whose options are expanded, or -1 for none; it only takes effect when
     * canShowOptions is true.
     */
    private int idxShowingOptions;
    private boolean canShowOptions;
    private final RecyclerView.RecycledViewPool viewPool;


    public DoctorListAdapter(TextView tvNoRecords, boolean canShowOptions, OnDoctorItemClickListener onDoctorItemClickListener, OnNestedListItemClickListener onNestedListItemClickListener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);
        this.onDoctorItemClickListener = new WeakReference<>(onDoctorItemClickListener);
        this.onNestedListItemClickListenerWeakReference = new WeakReference<>(onNestedListItemClickListener);
        this.canShowOptions = canShowOptions;
        idxShowingOptions = -1;
        viewPool = new RecyclerView.RecycledViewPool();

    }

    public void setDoctors(List<Doctor> doctors) {
        // A null list is ignored, so the previous list and the empty-state label stay as they
        // were.
        if (doctors == null)
            return;

        this.doctors = doctors;
        notifyDataSetChanged();

        if (tvNoRecords == null || tvNoRecords.get() == null)
            return;

        // Checked after the swap, so the label reflects the size of the new list.
        if (getItemCount() == 0)
            tvNoRecords.get().setVisibility(View.VISIBLE);
        else
            tvNoRecords.get().setVisibility(View.GONE);
    }

    public void toggleOptionsAt(int idx) {
        // Toggling the expanded row collapses it, and toggling another row moves the expansion
        // there: 2 then 2 gives -1, while 2 then 5 gives 5.
        if (idx == idxShowingOptions)
            idxShowingOptions = -1;
        else
            idxShowingOptions = idx;
        // Every row is rebound because both the old and the new expanded row may need redrawing.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DoctorItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_doctor, parent, false);

        OnDoctorItemClickListener onIDoctorItemClickListener = null;
        // Resolved once per holder, when the holder is created; if the listener has already been
        // collected, the holder gets null.
        if (onDoctorItemClickListener != null && onDoctorItemClickListener.get() != null)
            onIDoctorItemClickListener = onDoctorItemClickListener.get();

        return new DoctorItemViewHolder(view, onIDoctorItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorItemViewHolder doctorItemViewHolder, int position) {

        doctorItemViewHolder.setData(getItem(position), canShowOptions && position == idxShowingOptions, position);

        if (getItem(position).getAppointmentSlots() != null && getItem(position).getAppointmentSlots().size() > 0) {
            // A fresh slot adapter and layout manager are built on every bind, and the field keeps
            // only the most recently bound adapter.
            adapterListItemDoctorSlot = new AdapterListItemDoctorSlot(ApplicationManager.getContext(), getItem(position).getAppointmentSlots(), onNestedListItemClickListenerWeakReference.get(), position);
            doctorItemViewHolder.rvSlots.setLayoutManager(new CustomLinearLayoutManager(ApplicationManager.getContext(), RecyclerView.HORIZONTAL, false));
            doctorItemViewHolder.rvSlots.setAdapter(adapterListItemDoctorSlot);

            doctorItemViewHolder.tvAvailability.setTextColor(ContextCompat.getColor(ApplicationManager.getContext(), R.color.icon_green));

            // The first slot alone decides the label, checked in order today, within ten days,
            // then after ten days; when none of those flags is set, the text is not updated.
            Appointment appointment = getItem(position).getAppointmentSlots().get(0);

            if (appointment.isToday)
                doctorItemViewHolder.tvAvailability.setText("Available Today");
            else if (appointment.isWithInTenDays) {
                doctorItemViewHolder.tvAvailability.setText("Available within 10 days");
            } else if (appointment.isAfterTenDays) {
                doctorItemViewHolder.tvAvailability.setText("Available after 10 days");
            }

        } else {
            doctorItemViewHolder.tvAvailability.setText("No Availability");
            doctorItemViewHolder.tvAvailability.setTextColor(ContextCompat.getColor(ApplicationManager.getContext(), R.color.red));
            // Clearing the adapter keeps a reused holder from showing slots that were bound
            // earlier.
            doctorItemViewHolder.rvSlots.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return doctors == null ? 0 : doctors.size();
    }

    public Doctor getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < doctors.size() ? doctors.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }
}
