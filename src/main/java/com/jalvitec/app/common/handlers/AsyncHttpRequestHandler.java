/*
 * Runs one POST request off the main thread and reports the result on it. onPreExecute shows a
 * progress dialog on the given activity. doInBackground hands the URL and body to HttpHandler.
 * onPostExecute dismisses the dialog and then calls the listener's onFailure or onSuccess. The
 * fragment is only used to choose an extra success alert.
 */
package com.jalvitec.app.common.handlers;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.jalvitec.app.common.fragments.FragmentAddEditMedicine;
import com.jalvitec.app.common.fragments.FragmentAddEditPharmacy;
import com.jalvitec.app.common.listeners.ApiCallListener;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

public class AsyncHttpRequestHandler extends AsyncTask<String, Void, String> {

    private Activity activity;
    ApiCallListener apiCallListener;
    private Fragment fragment;

    public AsyncHttpRequestHandler(Activity activity, Fragment fragment, ApiCallListener apiCallListener) {
        this.activity = activity;
        this.fragment = fragment;
        this.apiCallListener = apiCallListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AlertUtils.showProgress(activity);
    }

    @Override
    protected String doInBackground(String... params) {

        // Expects at least two params, the URL and then the request body; with fewer, indexing
        // fails on the background thread.
        String url = params[0];
        String param = params[1];

        return new HttpHandler().makeServiceCall(url, param);
    }

    @Override
    protected void onPostExecute(String response) {

        AlertUtils.dismissProgress();
        // HttpHandler returns the string "failed" for any caught exception; the comparison is
        // case-insensitive. A server body of exactly "failed" (any case) is therefore also handled
        // as a failure.
        if (response == null || "failed".equals(response.toLowerCase())) {


            AlertUtils.showErrorAlert(activity, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);

            // The listener is optional; when it is null, only the error alert is shown.
            if (apiCallListener != null) {
                apiCallListener.onFailure(response);
            }

        } else {
            //special case alerts for the add/edit medicine and pharmacy fragments.
            if (fragment instanceof FragmentAddEditMedicine) {
                AlertUtils.showAlertForBack(activity, Constants.SuccessAlertTitle, "Medication Save Successfully");
            } else if (fragment instanceof FragmentAddEditPharmacy) {
                AlertUtils.showAlertForBack(activity, Constants.SuccessAlertTitle, "Send Pharmacy Successfully");
            }

            // For any fragment that is not one of these two types, success is reported only
            // through the listener, with no alert.
            if (apiCallListener != null) {
                apiCallListener.onSuccess(response);
            }
        }
    }
}
