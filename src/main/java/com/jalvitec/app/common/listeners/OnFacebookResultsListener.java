package com.jalvitec.app.common.listeners;

/**
 * Outcome of a Facebook sign-in started by FacebookHandler.
 */
public interface OnFacebookResultsListener {

    void onFacebookLoginComplete(String id, String email);

    /**
     * msg describes the failure, for showing or logging.
     */
    void onFacebookLoginError(String msg);
}
