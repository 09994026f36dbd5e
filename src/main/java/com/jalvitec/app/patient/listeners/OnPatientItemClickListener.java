/*
 * Six click callbacks for a patient item; each receives only the item's integer position, so the
 * implementer resolves which patient it refers to.
 */
package com.jalvitec.app.patient.listeners;

public interface OnPatientItemClickListener {
    void onPatientItemInfoClick(int position);

    void onPatientItemCallClick(int position);

    void onPatientItemPatientProfileClick(int position);

    void onPatientItemTreatmentPlanClick(int position);

    void onPatientItemMessageClick(int position);

    void onPatientItemDoctorNotesClick(int position);
}
