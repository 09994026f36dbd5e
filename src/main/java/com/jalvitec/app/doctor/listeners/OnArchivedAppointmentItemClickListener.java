/*
 * Callbacks for the detail and undo-completion actions on an archived appointment item, each given
 * the item's position.
 */
package com.jalvitec.app.doctor.listeners;

public interface OnArchivedAppointmentItemClickListener {
    void onArchivedAppointmentItemDetailClick(int position);

    void onArchivedAppointmentItemUndoCompletionClick(int position);
}
