/*
 * Callbacks for viewing, editing or deleting a service item at a list position.
 */
package com.jalvitec.app.doctor.listeners;

public interface OnServiceItemClickListener {
    void onServiceDetailClick(int position);

    void onServiceEditClick(int position);

    void onServiceDeleteClick(int position);
}
