// Stand-in for the Facebook SDK (com.facebook), for running the app where it can't be had.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
