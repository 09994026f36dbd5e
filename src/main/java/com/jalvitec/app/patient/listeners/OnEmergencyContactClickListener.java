/*
 * Delete and detail click callbacks, each receiving the emergency contact item's position.
 */
package com.jalvitec.app.patient.listeners;

public interface OnEmergencyContactClickListener {

    void onEmergencyContactDeleteClick(int position);

    void onEmergencyContactDetailClick(int position);
}
