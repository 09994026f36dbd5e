/*
 * Renders one prescription row and reports taps by the index given to setData. Taps on the edit
 * icon go to onPrescriptionEditClick, and any other tap on the row goes to
 * onPrescriptionDetailClick. With a null listener, taps do nothing.
 */
package com.jalvitec.app.common.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnPrescriptionItemClickListener;
import com.jalvitec.app.patient.models.Prescription;

/**
 * One prescription of a list: the prescribing doctor, the date and how many medications it has.
 * A tap opens it; the edit icon shows only when editing is allowed.
 */
public class PrescriptionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView tvDoctorName;
    private final TextView tvDate;
    private final TextView tvMedicationCount;
    private final View ivEdit;
    private final OnPrescriptionItemClickListener listener;
    private int position;

    public PrescriptionItemViewHolder(View itemView, OnPrescriptionItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvMedicationCount = itemView.findViewById(R.id.tv_medication_count);
        ivEdit = itemView.findViewById(R.id.iv_edit_prescription);
        itemView.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
    }

    public void setData(Prescription prescription, boolean canEdit, int position) {
        this.position = position;
        tvDoctorName.setText(prescription.getDoctorName());
        // Keeps only the text before the first "T", so a timestamp of the form "<day>T<time>"
        // shows its day part. A string without "T" shows whole.
        tvDate.setText(prescription.getCreatedDate() == null ? "" : prescription.getCreatedDate().split("T")[0]);
        int count = prescription.getMedications() == null ? 0 : prescription.getMedications().size();
        // Plural unless count is 1: 1 gives "1 medication", and 0 (including a null list) gives "0
        // medications".
        tvMedicationCount.setText(count + (count == 1 ? " medication" : " medications"));
        ivEdit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) return;
        // The icon has its own click listener, so its taps never reach the row's branch. While the
        // icon is GONE it takes no taps.
        if (view == ivEdit) {
            listener.onPrescriptionEditClick(position);
        } else {
            listener.onPrescriptionDetailClick(position);
        }
    }
}
