/*
 * Binds a list of appointment slots to rows and tracks one highlighted row by index. The list and
 * the selection are replaced from outside through setAppointments and setSelectedPosition, and
 * each call rebinds every row. A row tap only reports its adapter position to
 * OnAppointmentItemClickListener, so the caller decides whether to call setSelectedPosition.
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
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.doctor.listeners.OnAppointmentItemClickListener;
import com.jalvitec.app.doctor.models.Appointment;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's appointment slots: time, type and place, and whether the slot is booked. The selected
 * row (if any) is highlighted. The slots must have been through Appointment.adjustData.
 */
public class AppointmentsListAdapter extends RecyclerView.Adapter<AppointmentsListAdapter.SlotViewHolder> {

    private final OnAppointmentItemClickListener listener;
    private List<Appointment> appointments = new ArrayList<>();
    /**
     * -1 means no row is highlighted; any value outside 0..size-1 matches no row.
     */
    private int selectedPosition = -1;

    public AppointmentsListAdapter(OnAppointmentItemClickListener listener) {
        this.listener = listener;
    }

    public void setAppointments(List<Appointment> appointments) {
        this.appointments = appointments;
        // Reset because an old index would highlight an unrelated slot in the new list.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public Appointment getItem(int position) {
        // Returns null instead of throwing for an index outside the list, such as -1 from
        // getSelectedPosition.
        return position >= 0 && position < appointments.size() ? appointments.get(position) : null;
    }

    /** Highlights one row; -1 highlights none. */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds all rows, so the row that was highlighted before also loses its color.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_appointment_slot, parent, false);
        return new SlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
        Appointment appointment = appointments.get(position);
        holder.tvTime.setText(appointment.getFormattedTime());
        // Any type other than Tele counts as physical and shows its location: "Physical
        // appointment, " followed by getPhysicalLocation().
        String details = appointment.getType() == Constants.AppointmentType.Tele ? "Tele appointment"
                : "Physical appointment, " + appointment.getPhysicalLocation();
        holder.tvDetails.setText(details);
        holder.tvStatus.setText(appointment.isBooked() ? "Booked" : "Available");
        holder.tvStatus.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                appointment.isBooked() ? R.color.red : R.color.icon_green));
        // Only the row whose position equals selectedPosition gets the selected color. All others
        // are reset to white, which matters because holders are reused.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                position == selectedPosition ? R.color.booking_selected_slot : R.color.white));
    }

    @Override
    public int getItemCount() {
        return appointments == null ? 0 : appointments.size();
    }

    class SlotViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvDetails;
        final TextView tvStatus;

        SlotViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDetails = itemView.findViewById(R.id.tv_details);
            tvStatus = itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(v -> {
                // NO_POSITION means the holder is no longer tied to an item (removed, or waiting
                // for layout), so the tap is dropped.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onAppointmentItemClick(getAdapterPosition());
                }
            });
        }
    }
}
