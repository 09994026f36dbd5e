package com.jalvitec.app.common.networking;

import android.os.Handler;
import android.os.Looper;

import com.jalvitec.app.common.models.drugsApiResponse.DrugsMainResponse;
import com.jalvitec.app.common.models.drugsApiResponse.InteractionResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calls of the drug database service: product search and drug interactions. The service is reached
 * under the same base address as the app's server (WebServicesHandler.getBaseUrl()); replies are
 * handed to the callbacks on the main thread.
 */
public class DrugBankWebServicesHandler {

    interface DrugBankServices {
        @POST("Drug/SearchProducts")
        Call<DrugsMainResponse> getDrugs(@Body Map<String, Object> body);

        @POST("Drug/GetInteractions")
        Call<InteractionResponse> getInteractions(@Body Map<String, Object> body);
    }

    /**
     * Built when the class loads, so the base address is read only once; a later change to
     * getBaseUrl() does not reach these calls.
     */
    public static DrugBankWebServicesHandler instance = new DrugBankWebServicesHandler();
    private final DrugBankServices drugBankServices;

    private DrugBankWebServicesHandler() {
        // No write timeout is set, so OkHttp's 10 s default applies to sending the body.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.readTimeout(60, TimeUnit.SECONDS);
        client.connectTimeout(60, TimeUnit.SECONDS);
        drugBankServices = new Retrofit.Builder()
                .baseUrl(WebServicesHandler.getBaseUrl())
                .addConverterFactory(RetrofitGSONConverter.create())
                .client(client.build())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(DrugBankServices.class);
    }

    /** The products whose name starts with or contains the text ("products"). */
    public void getDrugsFromDrugBank(String query, CustomCallback<DrugsMainResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // Sent as {"q": query}.
        postData.put("q", query);
        drugBankServices.getDrugs(postData).enqueue(callback);
    }

    /** The known interactions between the named products ("interactions"). */
    public void getDrugInteractions(ArrayList<String> productNames, CustomCallback<InteractionResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // Sent as a JSON array, e.g. {"products":["A","B"]}.
        postData.put("products", productNames);
        drugBankServices.getInteractions(postData).enqueue(callback);
    }
}
