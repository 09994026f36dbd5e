package com.jalvitec.app.common.listeners;

/**
 * Told when the other side of a call cancels it before it is picked up, or rejects it.
 */
public interface CallStatusListener {

    /**
     * Cancel comes before the call is picked up; reject is the other side declining it.
     */
    void callCancelListener();

    void callRejectListener();
}
