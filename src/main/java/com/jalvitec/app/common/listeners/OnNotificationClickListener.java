package com.jalvitec.app.common.listeners;

/**
 * Tap and long tap on a row of the notifications list, identified by adapter position.
 */
public interface OnNotificationClickListener {

    void onNotificationItemClick(int position);

    /**
     * A long press, reported separately from the plain tap above.
     */
    void onNotificationItemlongClick(int position);
}
