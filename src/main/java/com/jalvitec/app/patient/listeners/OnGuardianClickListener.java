/*
 * Delete and detail click callbacks, each receiving the guardian item's position.
 */
package com.jalvitec.app.patient.listeners;

public interface OnGuardianClickListener {

    void onGuardianDeleteClick(int position);

    void onGuardianDetailClick(int position);

}
