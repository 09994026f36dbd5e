/*
 * Shows one prescribed medication as a check box row and reports taps by row index. setData stores
 * the index and fills in the name, a dose-unit-frequency line and the box state. The row and the
 * box both send clicks to onClick, which keeps the box in step and passes the stored index to
 * OnPharmacyMedicationClickListener.
 */
package com.jalvitec.app.common.view_holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.listeners.OnPharmacyMedicationClickListener;
import com.jalvitec.app.patient.models.PrescribedMedication;

/**
 * One medication to choose for the pharmacy: a check box with its name and dose. A tap on the row
 * or the box toggles the choice.
 */
public class ChoosePrescriptionMedicationItemView extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final CheckBox cbMedication;
    private final TextView tvName;
    private final TextView tvDetail;
    private final OnPharmacyMedicationClickListener listener;
    private int position;

    public ChoosePrescriptionMedicationItemView(View itemView, OnPharmacyMedicationClickListener listener) {
        super(itemView);
        this.listener = listener;
        cbMedication = itemView.findViewById(R.id.cb_medication);
        tvName = itemView.findViewById(R.id.tv_medication_name);
        tvDetail = itemView.findViewById(R.id.tv_medication_detail);
        itemView.setOnClickListener(this);
        cbMedication.setOnClickListener(this);
    }

    public void setData(PrescribedMedication medication, boolean isSelected, int position) {
        // Kept for onClick, which reports the index from the last setData call.
        this.position = position;
        tvName.setText(medication.getName());
        tvDetail.setText(detail(medication));
        cbMedication.setChecked(isSelected);
    }

    /**
     * Joins the non-null parts with single spaces and trims the trailing one: dose "5", unit "mg"
     * and frequency null give "5 mg", and all null gives "".
     */
    static String detail(PrescribedMedication medication) {
        StringBuilder text = new StringBuilder();
        if (medication.getDose() != null) text.append(medication.getDose()).append(' ');
        if (medication.getUnit() != null) text.append(medication.getUnit()).append(' ');
        if (medication.getFrequency() != null) text.append(medication.getFrequency());
        return text.toString().trim();
    }

    @Override
    public void onClick(View view) {
        // A tap on the box has already flipped it, so the box is flipped here only for a tap
        // elsewhere on the row.
        if (view != cbMedication) {
            cbMedication.setChecked(!cbMedication.isChecked());
        }
        if (listener != null) {
            listener.onPharmacyMedicationToggleSelection(position);
        }
    }
}
