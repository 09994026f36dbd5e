/*
 * Sends a JSON body to a URL with a synchronous HTTP POST and returns the whole response body as
 * one string. makeServiceCall opens the connection, writes the body, then reads the reply through
 * convertStreamToString. Every exception is logged and turned into the string "failed", so callers
 * test for that value rather than catching errors. The call blocks, so it is run off the main
 * thread.
 */
package com.jalvitec.app.common.handlers;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHandler {

    private static final String TAG = "HttpHandler";
    private String[] postParameters = new String[]{};

    public HttpHandler() {

    }

    public String makeServiceCall(String reqUrl, String postParam)

    {
        URL url = null;

        try {
            url = new URL(reqUrl);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            // Both timeouts are 60000 ms, so connecting and each wait for data may take up to 60
            // seconds before an exception ends in "failed".
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);

            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            OutputStream os = urlConnection.getOutputStream();
            // A null postParam throws NullPointerException here, which the final catch turns into
            // "failed".
            os.write(postParam.getBytes("UTF-8"));
            os.close();

            urlConnection.connect();

            urlConnection.getResponseCode();
            // For an error status such as 404 or 500, getInputStream throws an IOException, so the
            // caller gets "failed" rather than the server's error body.
            String response = convertStreamToString(urlConnection.getInputStream());

            urlConnection.disconnect();

            return response;

        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
            return "failed";
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
            return "failed";
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
            return "failed";
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return "failed";
        }
    }

    /**
     * readLine strips line terminators, so a body of "a\nb" is returned as "ab". An empty body
     * gives "".
     */
    private String convertStreamToString(InputStream is) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String line;
        String result = "";

        while ((line = reader.readLine()) != null) {
            result += line;
        }

        reader.close();
        is.close();

        return result;
    }
}
