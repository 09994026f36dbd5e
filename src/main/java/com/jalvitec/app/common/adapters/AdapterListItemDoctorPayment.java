/*
 * Lists a doctor's monthly payments in a RecyclerView, one list_item_doctor_payment row each, from
 * a DoctorPayment list the caller hands in and can swap through setDoctorPayments. Taps come back
 * as positions, which getItem turns into the DoctorPayment of that row.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.models.DoctorPayment;
import com.jalvitec.app.common.utils.PriceConverter;

import java.util.ArrayList;

/**
 * One row per month of a doctor's payments: the month, the number of paid appointments and the
 * amount; a tap reports the row's position.
 */
public class AdapterListItemDoctorPayment extends RecyclerView.Adapter<AdapterListItemDoctorPayment.DoctorPaymentViewHolder> {

    private ArrayList<DoctorPayment> doctorPayments;
    private final OnListItemClickListener onListItemClickListener;

    public AdapterListItemDoctorPayment(ArrayList<DoctorPayment> list, OnListItemClickListener listener) {
        doctorPayments = list;
        onListItemClickListener = listener;
    }

    @Override
    public DoctorPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor_payment, parent, false);
        return new DoctorPaymentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DoctorPaymentViewHolder holder, int position) {
        DoctorPayment doctorPayment = doctorPayments.get(position);
        holder.tvMonth.setText(doctorPayment.getPaymentMonthDate());
        // A null appointment count is shown as 0, so such a month reads "Appointments: 0" rather
        // than "Appointments: null".
        holder.tvAppointments.setText("Appointments: " + (doctorPayment.getNumberOfAppointments() == null ? 0 : doctorPayment.getNumberOfAppointments()));
        // A null amount is passed as 0, so PriceConverter always gets a number; its formatting
        // decides the text shown.
        holder.tvAmount.setText(PriceConverter.getConvertedPrice(doctorPayment.getAmount() == null ? 0 : doctorPayment.getAmount()));
        // The position is read at tap time through getAdapterPosition, so it follows the row even
        // after list changes made since binding.
        holder.itemView.setOnClickListener(v -> onListItemClickListener.onListItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return doctorPayments.size();
    }

    /**
     * Replaces the list reference outright and redraws every row; the caller keeps the list, and
     * later changes to it show only after another notify.
     */
    public void setDoctorPayments(ArrayList<DoctorPayment> list) {
        doctorPayments = list;
        notifyDataSetChanged();
    }

    public DoctorPayment getItem(int position) {
        return doctorPayments.get(position);
    }

    static class DoctorPaymentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMonth;
        final TextView tvAppointments;
        final TextView tvAmount;

        DoctorPaymentViewHolder(View view) {
            super(view);
            tvMonth = view.findViewById(R.id.tv_month);
            tvAppointments = view.findViewById(R.id.tv_appointments);
            tvAmount = view.findViewById(R.id.tv_amount);
        }
    }
}
