/*
 * Callback for a click on an appointment item, given its list position.
 */
package com.jalvitec.app.doctor.listeners;

public interface OnAppointmentItemClickListener {
    void onAppointmentItemClick(int position);
}
