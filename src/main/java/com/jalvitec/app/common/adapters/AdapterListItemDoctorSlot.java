/*
 * Backs a small nested RecyclerView inside one doctor row, where each item is a free appointment
 * slot showing its day (e.g. "Mon, 3 Jun") and its trimmed start time. The holder sets its click
 * handler once, at creation, and sends both the outer doctor row's position and the slot's own
 * position. The listener can then find the slot as the doctor list entry first and the slot index
 * second.
 */
package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnNestedListItemClickListener;
import com.jalvitec.app.doctor.models.Appointment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The free slots of one doctor row, as small day-and-time items; a tap reports the doctor row's
 * position (given here) and the slot's position. Rows are inflated with the list's own context.
 */
public class AdapterListItemDoctorSlot extends RecyclerView.Adapter<AdapterListItemDoctorSlot.SlotViewHolder> {

    private final ArrayList<Appointment> slots;
    private final OnNestedListItemClickListener listener;
    /**
     * Fixed for each adapter instance, so a doctor row that moves needs a new adapter for its
     * clicks to keep naming the right row.
     */
    private final int parentPosition;

    public AdapterListItemDoctorSlot(Context context, ArrayList<Appointment> slots, OnNestedListItemClickListener listener, int parentPosition) {
        this.slots = slots;
        this.listener = listener;
        this.parentPosition = parentPosition;
    }

    @NonNull
    @Override
    public SlotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor_slot, parent, false);
        return new SlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SlotViewHolder holder, int position) {
        Appointment slot = slots.get(position);
        // The slot's dates are set by Appointment.adjustData when the doctor is parsed.
        holder.tvDay.setText(slot.getStartDate() == null ? "" : new SimpleDateFormat("EEE, d MMM", Locale.US).format(slot.getStartDate()));
        holder.tvTime.setText(slot.getFormattedStartTime() == null ? "" : slot.getFormattedStartTime().trim());
    }

    @Override
    public int getItemCount() {
        // A null slot list counts as no slots, so a doctor without slots gets an empty strip.
        return slots == null ? 0 : slots.size();
    }

    class SlotViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDay;
        final TextView tvTime;

        SlotViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_slot_day);
            tvTime = itemView.findViewById(R.id.tv_slot_time);
            itemView.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onNestedListItemClicked(parentPosition, getAdapterPosition());
                }
            });
        }
    }
}
