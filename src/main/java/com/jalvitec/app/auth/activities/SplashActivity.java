/*
 * Drives the launch screen by running a chain of startup requests and then routing the user to the
 * right screen. On each resume it asks for doctor and patient country codes in parallel. The
 * doctor result alone continues the chain: storage settings, then static lists and chat session,
 * then time zones, then the app version check. The version check shows an update dialog or opens a
 * dashboard or login screen. Each step stores its result in shared singletons or static fields
 * before starting the next request, so later steps and screens can read data from earlier ones.
 * Failures along the chain offer a retry alert whose cancel button closes the activity.
 */
package com.jalvitec.app.auth.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.Country;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.Timezone.AllTimezone;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.models.apiInputs.GetAppVersionInput;
import com.jalvitec.app.common.models.apiresponses.GetAppVersionResponse;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.NetworkResponseParser;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.doctor.activities.DoctorDashboardActivity;
import com.jalvitec.app.doctor.models.StaticData;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_icon) ImageView ivIcon;

    /**
     * Built once on the first update prompt and reused on later prompts; only its text, listeners
     * and button visibility are reset each time.
     */
    private Dialog dialog;
    /**
     * Written by getAppVersion just before updateAppDialog can read it, so it reflects the latest
     * server reply.
     */
    private boolean isForceUpdate;
    /**
     * Installed version code from the package manager; it stays 0 if the package lookup fails, and
     * then any server version above 0 triggers the update prompt.
     */
    private int verCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView so the annotated ImageView can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        // Started independently of the splash chain; nothing here waits for its result.
        WebServicesHandler.instance.getCurrencyRate();
        Glide.with(this).load(R.drawable.ic_icon1).into(ivIcon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // These calls run on every resume, not only on first start, so returning from the
            // store page or another app restarts the whole request chain.
            getCountriesCodesForDoctor("0");
            getCountriesCodesForPatient("0");
        }catch (NoClassDefFoundError e){
            e.printStackTrace();
        }

    }

    private void isAppUpdated(String updatedVersion) {
        Double appVersion = Double.parseDouble("1.3.8");
        Double version = Double.parseDouble(updatedVersion);
        if(appVersion < version){
            updateAppDialog();
        }else{
            getCountriesCodesForDoctor("0");
            getCountriesCodesForPatient("0");
        }
    }

    /**
     * Finishing the splash removes it from the back stack, so pressing back on the next screen
     * does not return here.
     */
    private void openNextScreen() {
        openDashboard();
        finish();
    }

    public void updateAppDialog() {
        // A prompt already on screen is dismissed before it is reconfigured, so the same dialog is
        // never shown twice at once.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        // Window features and content view are set only on first creation; requestWindowFeature
        // must run before setContentView, and the dialog is not cancelable, so the user has to
        // pick a button.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.new_message_dialog);
        }

        TextView tvDialogMessage = dialog.findViewById(R.id.dialog_msg);
        tvDialogMessage.setText("Your app is not updated. Please update it now.");

        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        dialogTitle.setText("Update Required");

        Button btnReject = dialog.findViewById(R.id.btn_reject);
        btnReject.setText("UPDATE LATER");
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openNextScreen();

                finish();
            }
        });
        // With a forced update, the "later" button is hidden and disabled, leaving only the store
        // button, so the user cannot reach the dashboard from this dialog.
        if(isForceUpdate){
            btnReject.setEnabled(false);
            btnReject.setVisibility(View.GONE);
        }else {
            btnReject.setEnabled(true);
            btnReject.setVisibility(View.VISIBLE);
        }

        Button btnAccept = dialog.findViewById(R.id.btn_accept);
        btnAccept.setText("UPDATE NOW");
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String packageName = getPackageName();

                try {
                    // The market scheme opens the store app directly; if no activity handles it,
                    // the catch falls back to the web store page for the same package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }


            }
        });

        dialog.show();
    }

    private void openDashboard() {
        Intent intent;

        // Clears any filter left in the shared singleton so the next screen starts unfiltered.
        SharedData.getInstance().setSelectedFilter(null);

        // Notifications are requested in the background before routing; the navigation below does
        // not wait for that reply.
        if(CacheManager.getInstance().isUserLoggedIn()){
            getNotificationsData();

            if(CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient){
                User user = CacheManager.getInstance().getCurrentUser();
                if(user != null) {
                    // Routes by remaining activation days; for example 0 or -2 opens
                    // PatientDashboardActivity, while 3 opens SimpleFragmentActivity with the
                    // PatientDashboard fragment ordinal as its FragmentId extra.
                    if (user.getActivateAccountDays() <= 0) {
                        intent = new Intent(this, PatientDashboardActivity.class);
                    } else {
                        intent = new Intent(this, SimpleFragmentActivity.class);
                        intent.putExtra("FragmentId", Constants.Fragment.PatientDashboard.ordinal());
                    }
                }else{
                    if(user != null && user.getAccountStatus() != null && user.getAccountStatus().equals(Constants.ACCOUNT_PENDING)){
                        intent = new Intent(this, SimpleFragmentActivity.class);
                        intent.putExtra("FragmentId", Constants.Fragment.PatientDashboard.ordinal());
                    }else{
                        if(user.IsSubscriptionMhiCovid()){
                            intent = new Intent(this, PatientDashboardActivity.class);
                        }else if(user.isSubscribed()){
                            intent = new Intent(this, SimpleFragmentActivity.class);
                            intent.putExtra("FragmentId", Constants.Fragment.PatientProfile.ordinal());
                        }else{
                            CacheManager.getInstance().logoutUser();
                            intent = new Intent(this, LoginActivity.class);
                        }
                    }

                }
            }else{
                // Any logged-in user whose type is not Patient goes to the doctor dashboard.
                intent = new Intent(this, DoctorDashboardActivity.class);
            }
        }else{
            // With no logged-in user, login is the only destination.
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent, true);
    }

    /**
     * Fetches notifications for the cached user and hands the GetNotification array to the parser;
     * a false status or failure changes nothing and shows no message.
     */
    public void getNotificationsData(){
        User user = CacheManager.getInstance().getCurrentUser();
        WebServicesHandler.instance.getNotifications(user, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse model) throws Exception {
                Logs.apiResponse(model.toString());
                if(model.status()){
                    JSONArray response = model.getJSONArray("GetNotification");
                    NetworkResponseParser.getNotifications(response);
                }
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse model, Exception ex) {

            }
        });
    }

    public void getAppVersion(){
        // Last step of the splash chain; every outcome either shows the update dialog or leaves
        // the splash through openNextScreen.
        WebServicesHandler.instance.getAppVersion( new GetAppVersionInput(1),new CustomCallback<GetAppVersionResponse>() {

            @Override
            public void onSuccess(GetAppVersionResponse response) throws Exception {
                Logs.apiResponse(response.toString());
                String versionName ="";
                int appVersion = response.getAppVersion();
                // The force flag is stored before the comparison so updateAppDialog can decide
                // whether to show the "later" button.
                isForceUpdate = response.getIsForceUpdate();
                try {
                    PackageInfo pInfo = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionName = pInfo.versionName;
                    verCode = pInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Only a status of 1 makes the server version count; any other status, or a failed
                // request, goes straight to the next screen.
                if(response.getStatue() == 1){
                    // Compares integer version codes, not names; for example, a server value of 12
                    // against an installed code of 10 shows the prompt, and 10 against 10
                    // proceeds.
                    if(appVersion > verCode ){
                        updateAppDialog();
                    }else{
                        openNextScreen();
                    }
                }else{
                    openNextScreen();
                }
            }

            @Override
            public void onFailure(boolean completed, GetAppVersionResponse model, Exception ex) {
                openNextScreen();
            }
        });
    }

    public void getUpdatedAppVersion() throws NoClassDefFoundError {

        WebServicesHandler.instance.getUpdatedAppVersion(new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());
                if(response.status()){
                    String updatedVersion = response.optString("Version");
                    isAppUpdated(updatedVersion);
                }

            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse model, Exception ex) {
                retryGetUpdatedAppVersionAlert(SplashActivity.this,
                        "Problem!", Constants.GenericErrorMsg + " Would you like to retry?");
            }
        });
    }
    /**
     * Head of the splash chain: on success the doctor country list is stored and getStaticDataAPI
     * starts the next step, while a false status or failure shows the country-code retry alert.
     */
    public void getCountriesCodesForDoctor(String id) {
        WebServicesHandler.instance.getAllPhoneCodesForDoctor(id,  new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());
                if (response.status()) {
                    List<Country> countries = new ArrayList<>();
                    Gson gson = new Gson();
                    JSONArray doctorArray = response.optJSONArray("Countries");
                    // Each array element is turned back into text and mapped by Gson onto a
                    // Country, keeping the server order.
                    for (int i = 0; i < doctorArray.length(); i++) {
                        Country country = gson.fromJson(doctorArray.get(i).toString(), Country.class);
                        countries.add(country);
                    }

                    SharedData.getInstance().setDoctorCountries(countries);
                    getStaticDataAPI();
                }else{
                    retryGetCountriesCodesAlert(SplashActivity.this,
                            "Problem!", Constants.GenericErrorMsg + " Would you like to retry?");
                }
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse model, Exception ex) {
                retryGetCountriesCodesAlert(SplashActivity.this,
                        "Problem!", Constants.GenericErrorMsg + " Would you like to retry?");
            }
        });
    }

    /**
     * Runs alongside the doctor request but does not continue the chain; a false status leaves the
     * patient list unchanged and shows no alert, while a failed request shows the country-code
     * retry alert.
     */
    public void getCountriesCodesForPatient(String id) {
        WebServicesHandler.instance.getAllPhoneCodesForPatient(id,  new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());
                if (response.status()) {

                    List<Country> countries = new ArrayList<>();
                    Gson gson = new Gson();
                    JSONArray doctorArray = response.optJSONArray("Countries");
                    for (int i = 0; i < doctorArray.length(); i++) {
                        Country country = gson.fromJson(doctorArray.get(i).toString(), Country.class);
                        countries.add(country);
                    }

                    SharedData.getInstance().setCountriesForPatient(countries);
                }
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse model, Exception ex) {
                retryGetCountriesCodesAlert(SplashActivity.this,
                        "Problem!", Constants.GenericErrorMsg + " Would you like to retry?");
            }
        });
    }
    public void getStaticData() {
        // A logged-out user is sent as "0"; otherwise the cached user's login id is used.
        String loginId = "0";
        if(CacheManager.getInstance().isUserLoggedIn()){
            loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        }
        WebServicesHandler.instance.getStaticData(loginId, new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse model) throws Exception {
                // A false status ends the chain here with no alert and no navigation, leaving the
                // splash on screen.
                if(model.status()){
                    String sessionId = model.optString("SessionId");
                    String token = model.optString("TokenId");

                    // Chat session id and token are cached before the lists are parsed, so a parse
                    // exception further down still leaves them stored.
                    CacheManager.getInstance().setChatSessionId(sessionId);
                    CacheManager.getInstance().setChatToken(token);

                    JSONArray response = model.getJSONArray("Speciality");
                    List<StaticData> staticData = new ArrayList<>();
                    if(response != null) {
                        int index = 0;
                        while (index < response.length()) {
                            // Each entry needs both an Id and a Title string; they are copied in
                            // server order into StaticData pairs.
                            staticData.add(new StaticData(response.getJSONObject(index).getString("Id"),
                                    response.getJSONObject(index).getString("Title")));
                            index++;
                        }
                    }
                    SharedData.getInstance().setSpecialityList(staticData);

                    List<StaticData> insurances = new ArrayList<>();
                    // A "-1" placeholder is inserted first, so real insurers start at index 1 and
                    // a selector can show the placeholder as its default.
                    insurances.add(new StaticData("-1", "Select Insurace"));
                    JSONArray insuranceResponse = model.getJSONArray("Insurance");

                    if(insuranceResponse != null){
                        int index = 0;
                        while (index < insuranceResponse.length()){
                            insurances.add(new StaticData(insuranceResponse.getJSONObject(index).getString("Id"),
                                    insuranceResponse.getJSONObject(index).getString("Title")));
                            index++;
                        }
                    }
                    SharedData.getInstance().setInsuranceList(insurances);

                    List<StaticData> languages = new ArrayList<>();
                    JSONArray languageResponse = model.getJSONArray("Language");

                    if(languageResponse != null){
                        int index = 0;
                        while (index < languageResponse.length()){
                            languages.add(new StaticData(languageResponse.getJSONObject(index).getString("Id"),
                                    languageResponse.getJSONObject(index).getString("Title")));
                            index++;
                        }
                    }

                    SharedData.getInstance().setLanguageList(languages);

                    // Time zones are requested only after all three lists are stored, keeping the
                    // chain strictly in order.
                    getTimeZones();

                }
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse model, Exception ex) {
                retryGetStaticDataAlert(SplashActivity.this,
                        "Problem!", Constants.GenericErrorMsg + " Would you like to retry?");
            }
        });

        // Runs in parallel with the static-data request; a status of 1 stores the message as the
        // shared API key, and failures are ignored.
        WebServicesHandler.instance.getOpenTokKey(new CustomCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) throws Exception {
                if(model != null && model.status == 1){
                    Constants.API_KEY = model.message;
                }
            }

            @Override
            public void onFailure(boolean completed, BaseResponse model, Exception ex) {

            }
        });
    }

    private void getTimeZones() {
        WebServicesHandler.instance.getTimezone(new CustomCallback<AllTimezone>() {
            @Override
            public void onSuccess(AllTimezone model) throws Exception {
                // A null model stops the chain without an alert; otherwise the time zone list is
                // stored and the version check follows.
                if(model != null){
                    SharedData.getInstance().setTimezoneList(model.getMessage());
                    getAppVersion();
                }
            }

            @Override
            public void onFailure(boolean completed, AllTimezone model, Exception ex) {
                // A time zone failure retries from getStaticDataAPI, so the storage settings and
                // static lists are fetched again as well.
                retryGetStaticDataAlert(SplashActivity.this,
                        "Problem!", Constants.GenericErrorMsg + " Would you like to retry?");
            }
        });
    }

    /**
     * Reads the AWSInfo object into static fields in Constants so later screens can use them;
     * getStaticData starts only after they are set.
     */
    public void getStaticDataAPI() {
        WebServicesHandler.instance.getStaticDataAPI( new CustomCallback<RetrofitJSONResponse>() {

            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                if(response.status()){
                    JSONObject responseObj = response.optJSONObject("AWSInfo");
                    String accessKey = responseObj.optString("accessKey");
                    String secretKey = responseObj.optString("secretKey");
                    String bucketName = responseObj.optString("bucketName");
                    String region = responseObj.optString("region");
                    String baseUrl = responseObj.optString("resourceBaseUrl");

                    // The region value is read above but not stored; only the key, secret, bucket
                    // name and base URL are assigned.
                    Constants.AMAZON_ACCESS_KEY = accessKey;
                    Constants.AMAZON_SECRET_KEY = secretKey;
                    Constants.BUCKET_NAME = bucketName;
                    Constants.BASE_URL = baseUrl;
                    getStaticData();
                }else{
                    retryGetStaticDataAlert(SplashActivity.this,
                            "Problem!", Constants.GenericErrorMsg + " Would you like to retry?");
                }
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse model, Exception ex) {
                retryGetStaticDataAlert(SplashActivity.this,
                        "Problem!", Constants.GenericErrorMsg + " Would you like to retry?");
            }
        });
        // Same key request as in getStaticData, so on a full run the API key is fetched twice and
        // the later successful reply wins.
        WebServicesHandler.instance.getOpenTokKey(new CustomCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse model) throws Exception {
                if(model != null && model.status == 1){
                    Constants.API_KEY = model.message;
                }
            }

            @Override
            public void onFailure(boolean completed, BaseResponse model, Exception ex) {

            }
        });
    }

    /**
     * Shared retry prompt for the storage, static data and time zone steps; retrying always
     * restarts at getStaticDataAPI, and cancelling closes the splash activity.
     */
    public void retryGetStaticDataAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on its own when the positive button is pressed, so
                        // only the request is restarted here.
                        getStaticDataAPI();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * Each failed country request shows its own alert, so if both fail two alerts can be on screen
     * at once.
     */
    public void retryGetCountriesCodesAlert(Context context, String title, String message) {
        AlertDialog alert = null;
        alert =  new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying re-requests both lists, even if only one of them failed.
                        getCountriesCodesForDoctor("0");
                        getCountriesCodesForPatient("0");
                    }
                })
                .setCancelable(false)
                .create();
        // Any exception from showing the alert is printed instead of propagating, so the splash
        // stays up without the prompt.
        try{
            alert.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Built like the other retry prompts: not cancelable, and the cancel button dismisses the
     * alert and finishes the activity.
     */
    public void retryGetUpdatedAppVersionAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .create().show();
    }

}
