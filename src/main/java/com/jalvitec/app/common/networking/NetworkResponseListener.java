/*
 * Callback contract reporting a request's parsed result or error, tagged by request code.
 */
package com.jalvitec.app.common.networking;

public interface NetworkResponseListener {

    void onSuccess(String requestCode, Object response);
    void onFailure(String requestCode, Throwable error);

}
