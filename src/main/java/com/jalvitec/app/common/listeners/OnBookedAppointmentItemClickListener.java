package com.jalvitec.app.common.listeners;

/**
 * Actions on a row of the booked appointments list, each reported with the row's index.
 */
public interface OnBookedAppointmentItemClickListener {

    /**
     * Each index is valid only against the list as it stood when the row was tapped, so resolve it
     * before that list changes.
     */
    void onBookedAppointmentItemDetailClick(int index);

    void onBookedAppointmentItemCompleteClick(int index);

    void onBookedAppointmentItemCancelClick(int index);

    void onBookedAppointmentItemCallClick(int index);

    void onBookedAppointmentItemVideoCallClick(int index);

    void onBookedAppointmentItemChatClick(int index);

    void onBookedAppointmentItemDropDownClick(int index);

    void onBookedAppointmentItemPatientProfileClick(int index);

    void onBookedAppointmentItemDoctorProfileClick(int index);
}
