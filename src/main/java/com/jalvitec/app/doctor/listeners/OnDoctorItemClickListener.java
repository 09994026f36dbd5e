/*
 * Callbacks for five actions on a doctor item (profile, message, appointment, info and call), each
 * receiving the item's list position.
 */
package com.jalvitec.app.doctor.listeners;

public interface OnDoctorItemClickListener {
    void onDoctorItemDocProfileClick(int position);

    void onDoctorItemMessageClick(int position);

    void onDoctorItemAppointmentClick(int position);

    void onDoctorItemInfoClick(int position);

    void onDoctorItemCallClick(int position);
}
