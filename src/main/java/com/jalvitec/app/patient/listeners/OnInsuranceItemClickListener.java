/*
 * Edit, delete and detail click callbacks, each receiving the insurance item's position.
 */
package com.jalvitec.app.patient.listeners;

public interface OnInsuranceItemClickListener {

    void onInsuranceEditClick(int position);

    void onInsuranceDeleteClick(int position);

    void onInsuranceDetailClick(int position);

}
