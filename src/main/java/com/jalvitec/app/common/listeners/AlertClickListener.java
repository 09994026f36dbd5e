package com.jalvitec.app.common.listeners;

/**
 * Runs when the button of an alert dialog is pressed, after the dialog is dismissed.
 */
public interface AlertClickListener {

    /**
     * Takes no arguments, so an implementation must already know which dialog it belongs to.
     */
    void onClick();
}
