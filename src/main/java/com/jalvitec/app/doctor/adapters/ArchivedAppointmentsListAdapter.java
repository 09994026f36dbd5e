/*
 * Shows a month's archived appointments, tracking which rows are expanded and toggling an outside
 * no-records label. setAppointments replaces the list, collapses every row and updates the label.
 * toggleExpandAt flips one row's expanded flag and rebinds just that row, and onBindViewHolder
 * reads the flag to show or hide the details container. Taps on a row and on its undo button only
 * report the adapter position to OnArchivedAppointmentItemClickListener.
 */
package com.jalvitec.app.doctor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.listeners.OnArchivedAppointmentItemClickListener;
import com.jalvitec.app.doctor.models.ArchivedAppointment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The archived appointments of one month: each row shows the patient, the day and time, the type
 * and what became of it, with a button to undo the completion; an expanded row also shows the
 * place, the reason and the notes.
 */
public class ArchivedAppointmentsListAdapter extends RecyclerView.Adapter<ArchivedAppointmentsListAdapter.ArchivedAppointmentViewHolder> {

    private List<ArchivedAppointment> appointments = new ArrayList<>();
    /**
     * Indices of expanded rows. They refer to positions in the current list, so they are cleared
     * whenever the list is replaced.
     */
    private final Set<Integer> expanded = new HashSet<>();
    /**
     * Held weakly, so the adapter does not keep the label from being garbage collected. If the
     * label has been collected, the update in setAppointments is skipped.
     */
    private final WeakReference<TextView> tvNoRecords;
    private final OnArchivedAppointmentItemClickListener listener;

    public ArchivedAppointmentsListAdapter(TextView tvNoRecords, OnArchivedAppointmentItemClickListener listener) {
        this.tvNoRecords = new WeakReference<>(tvNoRecords);
        this.listener = listener;
    }

    public void setAppointments(List<ArchivedAppointment> appointments) {
        // A null list is replaced by an empty one, so getItemCount and getItem never see null.
        this.appointments = appointments == null ? new ArrayList<>() : appointments;
        expanded.clear();
        notifyDataSetChanged();
        // Checked after notifyDataSetChanged, using the new count: 0 rows shows the label, and any
        // rows hide it.
        if (tvNoRecords.get() != null) {
            tvNoRecords.get().setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The appointment at this row, or null when the index is out of range. */
    public ArchivedAppointment getItem(int index) {
        if (index < 0 || index >= appointments.size()) {
            return null;
        }
        return appointments.get(index);
    }

    /** Shows or hides the details of a row. */
    public void toggleExpandAt(int index) {
        // Set.remove returns true only if the index was present. With expanded {2}, toggling 2
        // gives {}, while toggling 5 gives {2, 5}.
        if (!expanded.remove(index)) {
            expanded.add(index);
        }
        // Rebinds only that row, where onBindViewHolder applies the new visibility.
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    @NonNull
    @Override
    public ArchivedAppointmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_archived_appointment, parent, false);
        return new ArchivedAppointmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArchivedAppointmentViewHolder holder, int position) {
        ArchivedAppointment appointment = appointments.get(position);
        holder.tvName.setText(appointment.getPatientFullName());
        holder.tvDate.setText(appointment.getFormattedDate());
        holder.tvTime.setText(appointment.getFormattedTime());
        // Any type other than Tele is labelled as a clinic appointment.
        holder.tvType.setText(appointment.getType() == Constants.AppointmentType.Tele ? "Tele appointment" : "Clinic appointment");
        // An empty completed-on value shows the action alone; otherwise the text reads "<action>
        // on <completed-on>". getCompletedOn must not return null here.
        holder.tvStatus.setText(appointment.getCompletedOn().isEmpty() ? appointment.getAction()
                : appointment.getAction() + " on " + appointment.getCompletedOn());
        holder.tvLocation.setText(appointment.getPhysicalLocation());
        holder.tvReason.setText(appointment.getReason());
        holder.tvNotes.setText(appointment.getNotes());
        holder.contDetails.setVisibility(expanded.contains(position) ? View.VISIBLE : View.GONE);
    }

    class ArchivedAppointmentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDate;
        final TextView tvTime;
        final TextView tvType;
        final TextView tvStatus;
        final TextView tvLocation;
        final TextView tvReason;
        final TextView tvNotes;
        final View contDetails;

        ArchivedAppointmentViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvDate = view.findViewById(R.id.tv_date);
            tvTime = view.findViewById(R.id.tv_time);
            tvType = view.findViewById(R.id.tv_type);
            tvStatus = view.findViewById(R.id.tv_status);
            tvLocation = view.findViewById(R.id.tv_location);
            tvReason = view.findViewById(R.id.tv_reason);
            tvNotes = view.findViewById(R.id.tv_notes);
            contDetails = view.findViewById(R.id.cont_details);
            // Expansion is not changed here. The position goes to the listener, and only
            // toggleExpandAt changes which rows are expanded.
            view.findViewById(R.id.cont_item).setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // listener is used without a null check, so the adapter needs a non-null one
                    // once rows can be tapped.
                    listener.onArchivedAppointmentItemDetailClick(getAdapterPosition());
                }
            });
            view.findViewById(R.id.btn_undo_completion).setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onArchivedAppointmentItemUndoCompletionClick(getAdapterPosition());
                }
            });
        }
    }
}
