/*
 * Binds one PrescribedMedication into a list row and sends taps to the listener with the bound
 * position. The row shows the name, a detail line built from whichever of dose, unit and frequency
 * are present, and a start-to-end date range. The constructor shows or hides the edit and delete
 * icons together from isEditAllowed. It also makes this holder the click handler of the row and
 * both icons. setData stores the position that onClick reports.
 */
package com.jalvitec.app.patient.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.patient.listeners.OnMedicationItemClickListener;
import com.jalvitec.app.patient.models.PrescribedMedication;

/**
 * One prescribed medication: its name, dose and frequency, and the days it is taken. Edit and
 * delete icons show only when editing is allowed.
 */
public class PrescribedMedicationItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView tvName;
    private final TextView tvDetail;
    private final TextView tvDates;
    private final View ivEdit;
    private final View ivDelete;
    private final OnMedicationItemClickListener listener;
    /**
     * Set only by setData, so it holds the index from the last bind.
     */
    private int position;

    public PrescribedMedicationItemViewHolder(View itemView, boolean isEditAllowed, OnMedicationItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        tvName = itemView.findViewById(R.id.tv_medication_name);
        tvDetail = itemView.findViewById(R.id.tv_medication_detail);
        tvDates = itemView.findViewById(R.id.tv_medication_dates);
        ivEdit = itemView.findViewById(R.id.iv_edit_medication);
        ivDelete = itemView.findViewById(R.id.iv_delete_medication);
        ivEdit.setVisibility(isEditAllowed ? View.VISIBLE : View.GONE);
        ivDelete.setVisibility(isEditAllowed ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    public void setData(PrescribedMedication medication, int position) {
        this.position = position;
        tvName.setText(medication.getName());
        // Each present part brings its own trailing space and a missing part adds nothing. So dose
        // "500", a null unit and frequency "twice daily" give "500 twice daily". When frequency is
        // missing, trim below removes the space left after the unit.
        String detail = (medication.getDose() == null ? "" : medication.getDose() + " ")
                + (medication.getUnit() == null ? "" : medication.getUnit() + " ")
                + (medication.getFrequency() == null ? "" : medication.getFrequency());
        tvDetail.setText(detail.trim());
        // Only the text before the first "T" is kept, so a timestamp shows just its date part; a
        // value without "T" stays whole. A missing end date still prints the separator, leaving
        // "<start> - ".
        tvDates.setText((medication.getStartDate() == null ? "" : medication.getStartDate().split("T")[0])
                + " - " + (medication.getEndDate() == null ? "" : medication.getEndDate().split("T")[0]));
    }

    @Override
    public void onClick(View view) {
        // With no listener every tap is dropped.
        if (listener == null) return;
        // Icons are matched by identity. Any other view, the row itself, goes to the detail
        // handler.
        if (view == ivEdit) {
            listener.onMedicationEditClick(position);
        } else if (view == ivDelete) {
            listener.onMedicationDeleteClick(position);
        } else {
            listener.onMedicationDetailClick(position);
        }
    }
}
