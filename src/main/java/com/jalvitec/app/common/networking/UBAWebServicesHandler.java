/*
 * Eagerly built singleton that sets up Retrofit against the payment portal with 120-second read,
 * connect and write timeouts and a custom Gson converter. It sends transaction-id requests as a
 * map of form fields. Callers use the public static instance. The base URL is read once, during
 * construction, so changing the uba.base.url property later does not affect this instance.
 */
package com.jalvitec.app.common.networking;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;

public class UBAWebServicesHandler {

    public static UBAWebServicesHandler instance = new UBAWebServicesHandler();
    /** The payment portal's base; the system property "uba.base.url" points it at another server. */
    private static final String DEFAULT_BASE_URL = "https://ucollect.ubagroup.com/cipg-payportal/";
    private WebServices webServices;

    private UBAWebServicesHandler() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.readTimeout(120, TimeUnit.SECONDS);
        client.connectTimeout(120, TimeUnit.SECONDS);
        client.writeTimeout(120, TimeUnit.SECONDS);
        Retrofit.Builder builder = null;
        try {
            builder = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(RetrofitGSONConverter.create())
                    .client(client.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        webServices = builder.build().create(WebServices.class);
    }

    public static String getBaseUrl() {
        // The system property is looked up on every call, but the constructor only uses the value
        // present when the singleton is created.
        return System.getProperty("uba.base.url", DEFAULT_BASE_URL);
    }

    public void getUbaTransactionId(String merchantId , String description, String total, String countryCurrencyCode,
                                    String date, String noOfItems, String customerFirstName, String customerLastName,
                                    String customerEmail,String customerPhoneNumber, String referenceNumber, String serviceKey,
                                    CustomCallback<RetrofitJSONResponse> retrofitJSONResponseCustomCallback){
        // Every argument is sent as a string under its own field name; HashMap accepts null
        // arguments as values.
        Map<String,String> postData = new HashMap<>();
        postData.put("merchantId", merchantId);
        postData.put("description", description);
        postData.put("total", total);
        postData.put("countryCurrencyCode", countryCurrencyCode);
        postData.put("date", date);
        postData.put("noOfItems", noOfItems);
        postData.put("customerFirstName", customerFirstName);
        postData.put("customerLastName", customerLastName);
        postData.put("customerEmail", customerEmail);
        postData.put("customerPhoneNumber", customerPhoneNumber);
        postData.put("referenceNumber", referenceNumber);
        postData.put("serviceKey", serviceKey);

        Call<RetrofitJSONResponse> call = webServices.getUbaTransactionId(postData);
        // The request runs asynchronously and the method returns at once; the response or error
        // arrives only through the supplied callback.
        call.enqueue(retrofitJSONResponseCustomCallback);
    }


}
