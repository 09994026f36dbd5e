package com.jalvitec.app.common.networking;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a parsed reply to onSuccess and every failure (no reply, an HTTP
 * error, or an exception thrown by onSuccess) to onFailure, so callers can always close their
 * progress dialogs there.
 */
public abstract class CustomCallback<T> implements Callback<T> {

    /**
     * Anything thrown here is logged and then passed to onFailure with completed = true.
     */
    public abstract void onSuccess(T response) throws Exception;

    /** completed is true when the server answered but the answer could not be used. */
    public abstract void onFailure(boolean completed, T response, Exception ex);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // Both an HTTP error status and a successful reply with an empty body end here with
        // completed = true. On an HTTP error the body is normally null.
        if (!response.isSuccessful() || body == null) {
            onFailure(true, body, new Exception("HTTP " + response.code()));
            return;
        }
        try {
            onSuccess(body);
        } catch (Exception e) {
            RetrofitConfigurator.LOG(String.valueOf(e));
            onFailure(true, body, e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A Throwable that is not an Exception, such as an Error, is wrapped so onFailure always
        // receives an Exception. completed = false means no usable reply arrived.
        onFailure(false, null, t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
