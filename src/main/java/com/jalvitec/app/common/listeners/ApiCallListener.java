package com.jalvitec.app.common.listeners;

/**
 * Result of a raw HTTP request made by AsyncHttpRequestHandler: the response body on success, or
 * the failure text (possibly null) otherwise.
 */
public interface ApiCallListener {

    void onSuccess(String response);

    /**
     * error may be null, so implementations must check it before showing or logging it.
     */
    void onFailure(String error);
}
