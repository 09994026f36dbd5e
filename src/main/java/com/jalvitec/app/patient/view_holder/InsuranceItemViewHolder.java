/*
 * Binds one PatientSubscription into a list row and forwards taps to the listener with the bound
 * position. The row shows the plan name and a four-line usage summary. The isEditAllowed argument
 * is not read: both icons are hidden unconditionally, though click handling is still registered on
 * them. setData stores the position that onClick reports, so in practice only row taps arrive, at
 * the detail handler.
 */
package com.jalvitec.app.patient.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.patient.listeners.OnInsuranceItemClickListener;
import com.jalvitec.app.patient.models.PatientSubscription;

/**
 * One subscription of the patient's insurance tab: the plan and how much of each benefit is used.
 * A subscription can't be edited or deleted from here (the tab's handlers do nothing), so its edit
 * and delete icons stay hidden.
 */
public class InsuranceItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView tvTitle;
    private final TextView tvDetails;
    private final View ivEdit;
    private final View ivDelete;
    private final OnInsuranceItemClickListener listener;
    /**
     * Set only by setData, so onClick reports the index from the last bind.
     */
    private int position;

    public InsuranceItemViewHolder(View itemView, boolean isEditAllowed, OnInsuranceItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDetails = itemView.findViewById(R.id.tv_details);
        ivEdit = itemView.findViewById(R.id.iv_edit_insurance);
        ivDelete = itemView.findViewById(R.id.iv_delete_insurance);
        ivEdit.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        itemView.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    public void setData(PatientSubscription subscription, int position) {
        this.position = position;
        tvTitle.setText(subscription.getPlanName());
        // Each benefit becomes one line. For example, 2 used of 5 GP consultations prints "GP
        // consultations: 2 of 5 used".
        tvDetails.setText("GP consultations: " + usage(subscription.getUsedGPConsultations(), subscription.getGPConsultations())
                + "\nSpecialist consultations: " + usage(subscription.getUsedSpecialistConsultations(), subscription.getSpecialistConsultations())
                + "\nPharmacy: " + usage(subscription.getUsedPharmacy(), subscription.getPharmacy())
                + "\nDiagnostic: " + usage(subscription.getUsedDiagnostic(), subscription.getDiagnostic()));
    }

    private static String usage(Integer used, Integer total) {
        // A null count on either side prints as 0, so a plan with neither figure reads "0 of 0
        // used" rather than "null of null used".
        return (used == null ? 0 : used) + " of " + (total == null ? 0 : total) + " used";
    }

    @Override
    public void onClick(View view) {
        // With no listener every tap is dropped.
        if (listener == null) return;
        // The edit and delete branches match the hidden icons by identity. Every other view, the
        // row itself, goes to the detail handler.
        if (view == ivEdit) {
            listener.onInsuranceEditClick(position);
        } else if (view == ivDelete) {
            listener.onInsuranceDeleteClick(position);
        } else {
            listener.onInsuranceDetailClick(position);
        }
    }
}
