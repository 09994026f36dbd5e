/*
 * Edit, delete and detail click callbacks, each receiving the medication item's position.
 */
package com.jalvitec.app.patient.listeners;

public interface OnMedicationItemClickListener {

    void onMedicationEditClick(int position);

    void onMedicationDeleteClick(int position);

    void onMedicationDetailClick(int position);

}
