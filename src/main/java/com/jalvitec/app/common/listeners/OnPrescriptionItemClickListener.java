package com.jalvitec.app.common.listeners;

/**
 * Actions on a row of the prescriptions list, identified by adapter position. Edit is offered
 * only to the prescribing doctor.
 */
public interface OnPrescriptionItemClickListener {

    void onPrescriptionDetailClick(int position);

    /**
     * Reached only from rows that show edit, that is, the prescribing doctor's.
     */
    void onPrescriptionEditClick(int position);
}
