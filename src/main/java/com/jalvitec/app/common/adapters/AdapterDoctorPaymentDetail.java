/*
 * Shows a list of DoctorPayment records as cards, one row per payment, with the patient's name,
 * email, time range and formatted date. RecyclerView calls onCreateViewHolder to inflate a row,
 * whose holder binds its views by annotation, and then calls onBindViewHolder to copy one
 * payment's fields into them. The list is held by reference, so setDoctorPayments is the way to
 * swap it and redraw.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.models.DoctorPayment;
import com.jalvitec.app.common.utils.DateTimeUtils;

import java.util.ArrayList;

public class AdapterDoctorPaymentDetail extends RecyclerView.Adapter<AdapterDoctorPaymentDetail.DoctorPaymentDetailViewHolder> {

    /**
     * This is the caller's list object itself. Changes made to it from outside are not shown until
     * a notify call.
     */
    ArrayList<DoctorPayment> doctorPayments;
    OnListItemClickListener onListItemClickListener;

    public AdapterDoctorPaymentDetail(ArrayList<DoctorPayment> list, OnListItemClickListener listener){
        doctorPayments = list;
        onListItemClickListener = listener;
    }

    @Override
    public DoctorPaymentDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row out of the parent at inflate time; RecyclerView attaches it
        // itself, while the parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor_payment_detail, parent, false);
        DoctorPaymentDetailViewHolder viewHolder = new DoctorPaymentDetailViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DoctorPaymentDetailViewHolder holder, int position) {

        DoctorPayment doctorPayment = doctorPayments.get(position);
        holder.tvPatientName.setText(doctorPayment.getPatientName());
        holder.tvPatientEmail.setText(doctorPayment.getPatientEmail());
        // Joins start and end with a hyphen, so "10:00" and "10:30" give "10:00-10:30". A null
        // part is shown as the text "null".
        holder.tvAppointmentTime.setText(doctorPayment.getAppointmentStartTime() + "-" + doctorPayment.getAppointmentEndTime());
        holder.tvAppointmentDate.setText(DateTimeUtils.getFormattedDate(doctorPayment.getAppointmentDate()));
    }

    @Override
    public int getItemCount() {
        return doctorPayments.size();
    }

    /**
     * Replaces the list reference and asks RecyclerView to rebind every visible row, because no
     * per-item change is known.
     */
    public void setDoctorPayments(ArrayList<DoctorPayment> list){
        doctorPayments = list;
        notifyDataSetChanged();
    }

    public class DoctorPaymentDetailViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_patient_name)
        TextView tvPatientName;
        @BindView(R.id.tv_appointment_time)
        TextView tvAppointmentTime;
        @BindView(R.id.dtv_patient_email)
        TextView tvPatientEmail;
        @BindView(R.id.tv_appointment_date)
        TextView tvAppointmentDate;
        @BindView(R.id.main_layout)
        MaterialCardView mainLayout;

        public DoctorPaymentDetailViewHolder(View view){
            super(view);
            // Fills the annotated fields below through the matching ViewBinding class. The fields
            // stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }
}
