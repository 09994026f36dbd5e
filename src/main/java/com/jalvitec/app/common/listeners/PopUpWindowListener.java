package com.jalvitec.app.common.listeners;

/**
 * Implemented by a host activity that can show the floating window of a call in progress while
 * the call screen is left. CallFragment and DoctorHomeFragment only check for it and keep a
 * reference; the window itself is opened and closed through the "broadcast_event" local broadcast
 * with the tags "open_pop_up_window" and "close_pop_up_window". Both methods do nothing unless a
 * host overrides them.
 */
public interface PopUpWindowListener {

    default void openPopUpWindow() {
    }

    /**
     * Both hooks are empty by default, so a host relying on them must override both.
     */
    default void closePopUpWindow() {
    }
}
