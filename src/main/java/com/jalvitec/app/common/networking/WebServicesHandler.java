/*
 * Gives the app one object through which it makes every call to its server. Each public method
 * packs its arguments into a request body and enqueues one asynchronous Retrofit call, then
 * returns at once. The body is either a HashMap keyed by the server's field names or a model
 * object passed through as it is. The reply or failure reaches the caller's callback on the
 * Android main thread, because of the callback executor set up in the constructor. Calls whose
 * reply nothing reads share the ignore() callback, which only logs failures. The only shared state
 * is the final service proxy, built once with 60-second timeouts and a base URL read at class
 * load; doctorRecord, patientRecord and idOf build the body shapes that repeat.
 */
package com.jalvitec.app.common.networking;

import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.GeneralResponse;
import com.jalvitec.app.common.models.UpdateTimezoneInput;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.models.Timezone.AllTimezone;
import com.jalvitec.app.common.models.UserNamePassword;
import com.jalvitec.app.common.models.apiInputs.GetAppVersionInput;
import com.jalvitec.app.common.models.apiresponses.GetAppVersionResponse;
import com.jalvitec.app.common.utils.Constants;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The app's calls to its server. Each method enqueues one request and answers on the callback.
 */
public class WebServicesHandler {

    /** The API base; the system property "api.base.url" points the app at another server. */
    private static final String DEFAULT_BASE_URL = "https://app.healthservice.example/api/";

    /**
     * Created eagerly when the class is first loaded, so the base URL and the OkHttp and Retrofit
     * set-up are fixed from that moment. Because the constructor is private, callers reach every
     * request through this one shared object.
     */
    public static WebServicesHandler instance = new WebServicesHandler();
    /**
     * The Retrofit-generated implementation of WebServices. Every public method below passes its
     * body to one of its methods and enqueues the Call that comes back. It is set once in the
     * constructor and never reassigned, so it is the only state the methods share.
     */
    private final WebServices webServices;

    /**
     * Runs once, during class initialisation, on whichever thread first touches the class. The
     * client and Retrofit are built here so every request reuses the same connection settings.
     */
    private WebServicesHandler() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Each timeout bounds one phase of a call: connecting, waiting between reads of the reply,
        // and waiting between writes of the request. A call that stalls longer than 60 seconds in
        // any one phase ends in the callback's onFailure, not onResponse.
        client.readTimeout(60, TimeUnit.SECONDS);
        client.connectTimeout(60, TimeUnit.SECONDS);
        client.writeTimeout(60, TimeUnit.SECONDS);
        // Retrofit rejects a base URL whose path does not end in "/", so a value given through
        // "api.base.url" must keep the trailing slash. The callback executor posts every
        // onResponse and onFailure as a Runnable to a Handler on the main Looper, so callers may
        // update views directly from their callbacks. A new Handler per callback only wraps the
        // existing main Looper.
        webServices = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(RetrofitGSONConverter.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .client(client.build())
                .build()
                .create(WebServices.class);
    }

    /**
     * Reads the system property on each call and falls back to DEFAULT_BASE_URL when it is unset.
     * The service proxy keeps the value seen when the instance was built, so setting the property
     * later changes what this method returns but not where requests go.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base.url", DEFAULT_BASE_URL);
    }

    /** For calls whose reply nobody reads. */
    private static <T> Callback<T> ignore() {
        // Generic so one helper fits calls of any reply type. A fresh anonymous callback is built
        // on each use; it holds no state, so nothing is shared between the calls that use it.
        return new Callback<T>() {
            // Retrofit calls onResponse for every HTTP reply, including error statuses such as 404
            // or 500. Those are discarded here just like successful replies, so a fire-and-forget
            // call can fail on the server without any trace in the app.
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Only failures without a usable HTTP reply get here, such as no network, a
                // timeout or a body the converter could not read. String.valueOf gives the
                // throwable's toString, its class name and message, which is passed to the logger.
                RetrofitConfigurator.LOG(String.valueOf(t));
            }
        };
    }

    // region start-up
    public void getCurrencyRate() {
        // The reply is dropped, so this call matters only for its effect on the server. The body
        // is an empty map because the endpoint takes no input.
        webServices.getCurrencyRate(new HashMap<>()).enqueue(ignore());
    }

    /**
     * The body has the single key "Id". The patient variant below builds the same body and differs
     * only in the endpoint it calls.
     */
    public void getAllPhoneCodesForDoctor(String id, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("Id", id);
        webServices.getAllPhoneCodesForDoctor(postData).enqueue(callback);
    }

    public void getAllPhoneCodesForPatient(String id, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("Id", id);
        webServices.getAllPhoneCodesForPatient(postData).enqueue(callback);
    }

    public void getStaticDataAPI(CustomCallback<RetrofitJSONResponse> callback) {
        // The endpoint takes no input, so an empty map is sent. Unlike getStaticData below,
        // nothing identifies the user.
        webServices.getStaticDataAPI(new HashMap<>()).enqueue(callback);
    }

    /**
     * Sends the user's login id under "LoginId", so the static data can depend on who is signed
     * in.
     */
    public void getStaticData(String loginId, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        webServices.getStaticData(postData).enqueue(callback);
    }

    public void getOpenTokKey(CustomCallback<BaseResponse> callback) {
        // The reply is parsed into a BaseResponse given without a type argument, so the caller
        // reads the payload without a compile-time type.
        webServices.getOpenTokKey(new HashMap<>()).enqueue(callback);
    }

    public void getTimezone(CustomCallback<AllTimezone> callback) {
        // The reply is parsed straight into AllTimezone, not into the generic RetrofitJSONResponse
        // that the calls around it use.
        webServices.getTimezone(new HashMap<>()).enqueue(callback);
    }

    public void getAppVersion(GetAppVersionInput input, CustomCallback<GetAppVersionResponse> callback) {
        // The GetAppVersionInput object itself is the body. Its own fields form the request, with
        // no map built here.
        webServices.getAppVersion(input).enqueue(callback);
    }

    public void getUpdatedAppVersion(CustomCallback<RetrofitJSONResponse> callback) {
        // Takes no input and sends an empty map. Unlike getAppVersion, the reply is left as a
        // RetrofitJSONResponse for the caller to pick apart.
        webServices.getUpdatedAppVersion(new HashMap<>()).enqueue(callback);
    }
    // endregion

    // region account
    public void login(UserNamePassword credentials, CustomCallback<RetrofitJSONResponse> callback) {
        // The credentials object is sent as the body unchanged, so the field names the server
        // expects come from UserNamePassword and not from this class.
        webServices.login(credentials).enqueue(callback);
    }

    public void socialLogin(String socialId, String email, CustomCallback<RetrofitJSONResponse> callback) {
        // Sends the social provider's id with the email under "SocialId" and "Email". Neither
        // value is checked here, and a null simply goes into the map, since HashMap accepts null
        // values.
        Map<String, Object> postData = new HashMap<>();
        postData.put("SocialId", socialId);
        postData.put("Email", email);
        webServices.socialLogin(postData).enqueue(callback);
    }

    public void register(String timeZone, String username, String prefix, String firstName, String lastName, String password,
                         String email, String userType, String imageUrl, String phone, String location, String specialityId,
                         String referral, String cvName, String cvPath, String docType, boolean isMobile,
                         CustomCallback<RetrofitJSONResponse> callback) {
        // Builds a flat map of seventeen keys. Every argument except isMobile is a String, so
        // swapping two arguments at a call site still compiles but sends the wrong value under a
        // key. Callers must keep the parameter order exactly.
        Map<String, Object> postData = new HashMap<>();
        postData.put("TimeZone", timeZone);
        postData.put("Username", username);
        postData.put("Prefix", prefix);
        postData.put("FirstName", firstName);
        postData.put("LastName", lastName);
        postData.put("Password", password);
        postData.put("Email", email);
        postData.put("UserType", userType);
        postData.put("ImageUrl", imageUrl);
        postData.put("Phone", phone);
        postData.put("Location", location);
        postData.put("SpecialityId", specialityId);
        postData.put("Referral", referral);
        postData.put("CvName", cvName);
        postData.put("CvPath", cvPath);
        postData.put("DocType", docType);
        // The boolean is autoboxed to Boolean so it fits the Object-valued map. It is not turned
        // into text.
        postData.put("IsMobile", isMobile);
        webServices.register(postData).enqueue(callback);
    }

    /**
     * In this method and the next two the callback is the first parameter, not the last as in the
     * methods around them. The verification code goes to the server together with the login id it
     * belongs to.
     */
    public void phoneVerification(CustomCallback<RetrofitJSONResponse> callback, String loginId, String code) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        postData.put("Code", code);
        webServices.phoneVerification(postData).enqueue(callback);
    }

    public void resendPhoneVerificationCode(CustomCallback<RetrofitJSONResponse> callback, String loginId) {
        // Only the login id is sent. The server decides where the new code goes.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        webServices.resendPhoneVerificationCode(postData).enqueue(callback);
    }

    public void manualEmail(CustomCallback<RetrofitJSONResponse> callback, String loginId, String name, String email, String userType) {
        // Four keys: "LoginId", "Name", "Email" and "UserType". userType goes as the caller's
        // String, with no enum conversion like the one in getNotifications.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        postData.put("Name", name);
        postData.put("Email", email);
        postData.put("UserType", userType);
        webServices.manualEmail(postData).enqueue(callback);
    }

    public void validatePhoneNumber(String phoneNumber, String countryCode, CustomCallback<RetrofitJSONResponse> callback) {
        // The number and its country code travel as separate keys, so a caller must not join them.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PhoneNumber", phoneNumber);
        postData.put("CountryCode", countryCode);
        webServices.validatePhoneNumber(postData).enqueue(callback);
    }

    public void logout(String loginId, CustomCallback<RetrofitJSONResponse> callback) {
        // Only tells the server. Nothing in this class clears local state, so the caller does that
        // in its callback.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        webServices.logout(postData).enqueue(callback);
    }

    public void changePassword(String loginId, String oldPassword, String newPassword, CustomCallback<RetrofitJSONResponse> callback) {
        // The old and new passwords go together in one request, so the server can check the old
        // one before it changes anything.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        postData.put("OldPassword", oldPassword);
        postData.put("NewPassword", newPassword);
        webServices.changePassword(postData).enqueue(callback);
    }

    public void signPrivacyPolicy(com.jalvitec.app.common.models.apiInputs.UserIdInput input) {
        // Uses ignore(), so the caller never learns whether the signature was recorded. A failure
        // is only logged. A flow that needs confirmation has to add its own callback.
        webServices.signPrivacyPolicy(input).enqueue(ignore());
    }

    public void signAgreement(com.jalvitec.app.common.models.apiInputs.UserIdInput input) {
        // Like signPrivacyPolicy, this takes the same UserIdInput body and gives no feedback
        // beyond a logged failure.
        webServices.signAgreement(input).enqueue(ignore());
    }

    public void sendEmail(String email, String subject, String message, CustomCallback<RetrofitJSONResponse> callback) {
        // Sends the address, subject and text as given. Any checking of the values is left to the
        // caller.
        Map<String, Object> postData = new HashMap<>();
        postData.put("Email", email);
        postData.put("Subject", subject);
        postData.put("Message", message);
        webServices.sendEmail(postData).enqueue(callback);
    }

    public void sendFeedback(String loginId, String subject, String comments, CustomCallback<RetrofitJSONResponse> callback) {
        // Tied to the sender by "LoginId". The text goes under "Comments", not "Message" as in
        // sendEmail.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        postData.put("Subject", subject);
        postData.put("Comments", comments);
        webServices.sendFeedback(postData).enqueue(callback);
    }

    public void getHelpVideos(CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.HelpVideo>>> callback) {
        // Takes no input. The reply is parsed into a typed list of HelpVideo inside BaseResponse,
        // so no JSON picking is needed in the caller.
        webServices.getHelpVideos(new HashMap<>()).enqueue(callback);
    }
    // endregion

    // region dashboard and notifications
    public void getNotifications(User user, CustomCallback<RetrofitJSONResponse> callback) {
        // Builds all three keys from the User, so user must not be null or getLoginId throws a
        // NullPointerException. "ProfileType" is the String that Constants.UserType.getString
        // gives for the user's type enum, not the enum itself.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", user.getLoginId());
        postData.put("ProfileId", user.getUserId());
        postData.put("ProfileType", Constants.UserType.getString(user.getUserType()));
        webServices.getNotifications(postData).enqueue(callback);
    }

    public void getSchedule(String userId, String userType, CustomCallback<RetrofitJSONResponse> callback) {
        // The time zone id is read from the device at each call, for example "Europe/London", so a
        // change of zone between two calls is picked up on the next one.
        Map<String, Object> postData = new HashMap<>();
        postData.put("UserId", userId);
        postData.put("UserType", userType);
        postData.put("TimeZone", java.util.TimeZone.getDefault().getID());
        webServices.getSchedule(postData).enqueue(callback);
    }

    public void getUpdateTimezone(UpdateTimezoneInput input, CustomCallback<GeneralResponse> callback) {
        // The UpdateTimezoneInput object is the body, and the reply is parsed into GeneralResponse
        // rather than RetrofitJSONResponse.
        webServices.getUpdateTimezone(input).enqueue(callback);
    }

    /** Marks the user's notifications of one type (public ones or not) as seen. */
    public void updateNotificationStatus(String profileId, String profileType, String notificationType, boolean isPublic,
                                         CustomCallback<RetrofitJSONResponse> callback) {
        // Here isPublic goes as a real Boolean, while getAllForums sends its flag as the text
        // "true" or "false".
        Map<String, Object> postData = new HashMap<>();
        postData.put("ProfileId", profileId);
        postData.put("ProfileType", profileType);
        postData.put("NotificationType", notificationType);
        postData.put("IsPublic", isPublic);
        webServices.updateNotificationStatus(postData).enqueue(callback);
    }
    // endregion

    // region doctor profile
    /** A doctor's whole profile; viewerId is the other user looking at it, null for the doctor's own. */
    public void getDoctorById(String doctorId, String viewerId, CustomCallback<RetrofitJSONResponse> callback) {
        // For the doctor's own profile, viewerId is null. HashMap stores the null under "UserId"
        // rather than leaving the key out.
        Map<String, Object> postData = new HashMap<>();
        postData.put("DoctorId", doctorId);
        postData.put("UserId", viewerId);
        webServices.getDoctorById(postData).enqueue(callback);
    }

    public void getDoctorByLoginId(String loginId, CustomCallback<RetrofitJSONResponse> callback) {
        // Finds the doctor's profile by login id rather than profile id, for when only the login
        // is known, such as right after sign-in.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        webServices.getDoctorByLoginId(postData).enqueue(callback);
    }

    public void submitDoctorProfile(String doctorId, CustomCallback<RetrofitJSONResponse> callback) {
        // Sends only the doctor's id. What submitting does to the profile is decided by the
        // server.
        Map<String, Object> postData = new HashMap<>();
        postData.put("DoctorId", doctorId);
        webServices.submitDoctorProfile(postData).enqueue(callback);
    }

    /** files and filesPath are comma-terminated lists of the uploaded files' paths and URLs. */
    public void doctorProfileChangeRequest(String userId, boolean isDoctor, boolean isPatient, String homePhone,
                                           String email, String personalPhone, String speciality, String description,
                                           String files, String filesPath, String address,
                                           CustomCallback<RetrofitJSONResponse> callback) {
        // Eleven keys, with the two boolean flags autoboxed. files and filesPath go under
        // "DocumentFile" and "DocumentFilePath" exactly as the caller built them. This method
        // neither splits nor checks those lists.
        Map<String, Object> postData = new HashMap<>();
        postData.put("UserId", userId);
        postData.put("IsDoctor", isDoctor);
        postData.put("IsPatient", isPatient);
        postData.put("HomePhone", homePhone);
        postData.put("Email", email);
        postData.put("PersonalPhone", personalPhone);
        postData.put("Speciality", speciality);
        postData.put("Description", description);
        postData.put("DocumentFile", files);
        postData.put("DocumentFilePath", filesPath);
        postData.put("PrimaryAddress", address);
        webServices.doctorProfileChangeRequest(postData).enqueue(callback);
    }

    /** The doctor's form of updatePersonalInfo. */
    public void updatePersonalInfo(String doctorId, com.jalvitec.app.doctor.models.PersonalInfo personalInfo,
                                   CustomCallback<RetrofitJSONResponse> callback) {
        // The doctor overload of updatePersonalInfo. Java picks it when the argument is a doctor
        // PersonalInfo. It uses doctorRecord, so the body is {"DoctorId": doctorId,
        // "PersonalInfo": personalInfo}, and it calls updateDoctorPersonalInfo, not the patient
        // endpoint used by the overload below.
        webServices.updateDoctorPersonalInfo(doctorRecord(doctorId, "PersonalInfo", personalInfo)).enqueue(callback);
    }

    /** uniqueId "0" adds the speciality. */
    public void addEditSpeciality(com.jalvitec.app.doctor.models.Speciality speciality, CustomCallback<RetrofitJSONResponse> callback) {
        // The Speciality object is the whole body. Unlike the other doctor records, it is not
        // wrapped with a "DoctorId" by doctorRecord.
        webServices.addEditSpeciality(speciality).enqueue(callback);
    }

    public void deleteSpeciality(com.jalvitec.app.doctor.models.Speciality speciality, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // The server finds the speciality by "UniqueId", not "Id", so idOf does not fit here and
        // the map is built by hand.
        postData.put("UniqueId", speciality.getUniqueId());
        webServices.deleteSpeciality(postData).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorExperience". */
    public void addDoctorExperience(String doctorId, com.jalvitec.app.doctor.models.WorkExperience workExperience, CustomCallback<RetrofitJSONResponse> callback) {
        // doctorRecord gives, for doctorId "12", the body {"DoctorId": "12", "WorkExperience":
        // workExperience}. The record's own Id inside it tells an edit from an add.
        webServices.addDoctorExperience(doctorRecord(doctorId, "WorkExperience", workExperience)).enqueue(callback);
    }

    public void deleteWorkExperience(com.jalvitec.app.doctor.models.WorkExperience workExperience, CustomCallback<RetrofitJSONResponse> callback) {
        // Only the record's id goes to the server, in the body {"Id": id} built by idOf.
        webServices.deleteWorkExperience(idOf(workExperience.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorEducation". */
    public void addEditEducationDetail(String doctorId, com.jalvitec.app.doctor.models.EducationDetail educationDetail, CustomCallback<RetrofitJSONResponse> callback) {
        // The body key is "EducationDetail", while the reply uses "DoctorEducation", so code that
        // reads the reply must not reuse the request key.
        webServices.addEditEducationDetail(doctorRecord(doctorId, "EducationDetail", educationDetail)).enqueue(callback);
    }

    public void deleteEducationDetail(com.jalvitec.app.doctor.models.EducationDetail educationDetail, CustomCallback<RetrofitJSONResponse> callback) {
        // Same body shape as every idOf-based delete; only the endpoint differs.
        webServices.deleteEducationDetail(idOf(educationDetail.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorLanguage". */
    public void addEditLanguage(String doctorId, com.jalvitec.app.doctor.models.Language language, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"DoctorId", "Language"} from doctorRecord.
        webServices.addEditLanguage(doctorRecord(doctorId, "Language", language)).enqueue(callback);
    }

    public void deleteLanguage(com.jalvitec.app.doctor.models.Language language, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the language record's id through idOf.
        webServices.deleteLanguage(idOf(language.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorAward". */
    public void addEditAward(String doctorId, com.jalvitec.app.doctor.models.Award award, CustomCallback<RetrofitJSONResponse> callback) {
        // The body key "Award" differs from the reply key "DoctorAward".
        webServices.addEditAward(doctorRecord(doctorId, "Award", award)).enqueue(callback);
    }

    public void deleteAward(com.jalvitec.app.doctor.models.Award award, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the award record's id.
        webServices.deleteAward(idOf(award.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorMembership". */
    public void addEditMembership(String doctorId, com.jalvitec.app.doctor.models.Membership membership, CustomCallback<RetrofitJSONResponse> callback) {
        // The body key "Membership" differs from the reply key "DoctorMembership".
        webServices.addEditMembership(doctorRecord(doctorId, "Membership", membership)).enqueue(callback);
    }

    public void deleteMembership(com.jalvitec.app.doctor.models.Membership membership, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the membership record's id.
        webServices.deleteMembership(idOf(membership.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorSkill". */
    public void addEditSkillTraining(String doctorId, com.jalvitec.app.doctor.models.SkillTraining skillTraining, CustomCallback<RetrofitJSONResponse> callback) {
        // Sent under "SkillTraining" but echoed under "DoctorSkill", so the two key names differ
        // more than just by the "Doctor" prefix.
        webServices.addEditSkillTraining(doctorRecord(doctorId, "SkillTraining", skillTraining)).enqueue(callback);
    }

    public void deleteSkillTraining(com.jalvitec.app.doctor.models.SkillTraining skillTraining, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the skill-training record's id.
        webServices.deleteSkillTraining(idOf(skillTraining.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorTrainingProvider". */
    public void addEditTrainingProviderDetail(String doctorId, com.jalvitec.app.doctor.models.TrainingProviderDetail trainingProviderDetail, CustomCallback<RetrofitJSONResponse> callback) {
        // Sent under "TrainingProviderDetail" and echoed under "DoctorTrainingProvider".
        webServices.addEditTrainingProviderDetail(doctorRecord(doctorId, "TrainingProviderDetail", trainingProviderDetail)).enqueue(callback);
    }

    public void deleteTrainingProviderDetail(com.jalvitec.app.doctor.models.TrainingProviderDetail trainingProviderDetail, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the training-provider record's id.
        webServices.deleteTrainingProviderDetail(idOf(trainingProviderDetail.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "Certificate". */
    public void addEditCertification(String doctorId, com.jalvitec.app.doctor.models.Certification certification, CustomCallback<RetrofitJSONResponse> callback) {
        // Sent under "Certification" but echoed under "Certificate", with no "Doctor" prefix,
        // unlike the records around it.
        webServices.addEditCertification(doctorRecord(doctorId, "Certification", certification)).enqueue(callback);
    }

    public void deleteCertification(com.jalvitec.app.doctor.models.Certification certification, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the certification record's id.
        webServices.deleteCertification(idOf(certification.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorAcceptedInsurance". */
    public void addEditAcceptedInsurance(String doctorId, com.jalvitec.app.doctor.models.AcceptedInsurance acceptedInsurance, CustomCallback<RetrofitJSONResponse> callback) {
        // Sent under "AcceptedInsurance" and echoed under "DoctorAcceptedInsurance".
        webServices.addEditAcceptedInsurance(doctorRecord(doctorId, "AcceptedInsurance", acceptedInsurance)).enqueue(callback);
    }

    public void deleteAcceptedInsurance(com.jalvitec.app.doctor.models.AcceptedInsurance acceptedInsurance, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the accepted-insurance record's id.
        webServices.deleteAcceptedInsurance(idOf(acceptedInsurance.getId())).enqueue(callback);
    }

    /** The reply echoes the saved item under "DoctorReference". */
    public void addEditReferenceDetail(String doctorId, com.jalvitec.app.doctor.models.ReferenceDetail referenceDetail, CustomCallback<RetrofitJSONResponse> callback) {
        // Sent under "ReferenceDetail" and echoed under "DoctorReference".
        webServices.addEditReferenceDetail(doctorRecord(doctorId, "ReferenceDetail", referenceDetail)).enqueue(callback);
    }

    public void deleteReferenceDetail(com.jalvitec.app.doctor.models.ReferenceDetail referenceDetail, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the reference record's id.
        webServices.deleteReferenceDetail(idOf(referenceDetail.getId())).enqueue(callback);
    }

    /** Sent in the keys ClinicLocation reads back; an Id no location has adds one. */
    public void addEditClinicLocation(String doctorId, com.jalvitec.app.doctor.models.ClinicLocation clinicLocation, CustomCallback<RetrofitJSONResponse> callback) {
        // Unlike the other doctor records, the ClinicLocation is not sent as an object. It is
        // copied into an eleven-key map because several getters do not match the server's keys:
        // getAddress goes to "StreetAddress", and getCityName, getStateName and getCountryName go
        // to "City", "State" and "Country". The map is then nested under "ClinicLocation" by
        // doctorRecord. A new field on ClinicLocation reaches the server only if it is added here.
        Map<String, Object> location = new HashMap<>();
        location.put("Id", clinicLocation.getId());
        location.put("StreetAddress", clinicLocation.getAddress());
        location.put("PostalCode", clinicLocation.getPostalCode());
        location.put("City", clinicLocation.getCityName());
        location.put("State", clinicLocation.getStateName());
        location.put("Country", clinicLocation.getCountryName());
        location.put("Radius", clinicLocation.getRadius());
        location.put("Latitude", clinicLocation.getLatitude());
        location.put("Longitude", clinicLocation.getLongitude());
        location.put("StartTime", clinicLocation.getStartTime());
        location.put("EndTime", clinicLocation.getEndTime());
        webServices.addEditClinicLocation(doctorRecord(doctorId, "ClinicLocation", location)).enqueue(callback);
    }

    public void deleteClinicLocation(com.jalvitec.app.doctor.models.ClinicLocation clinicLocation, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the location's id, the same value sent under "Id" when it was saved.
        webServices.deleteClinicLocation(idOf(clinicLocation.getId())).enqueue(callback);
    }

    /** A doctor's or a patient's link, by the owner's type; a doctor's reply echoes it under "DoctorSocialLink". */
    public void addEditSocialLink(String userId, com.jalvitec.app.doctor.models.SocialLink socialLink, Constants.UserType userType,
                                  CustomCallback<RetrofitJSONResponse> callback) {
        // The reference comparison with the enum constant sends only Patient to the patient
        // endpoint. Every other type, and a null userType, takes the doctor path.
        if (userType == Constants.UserType.Patient) {
            // Delegates to addEditPatientSocialLink, whose body carries "PatientId" instead of
            // "DoctorId".
            addEditPatientSocialLink(userId, socialLink, callback);
        } else {
            // The doctor's body is {"DoctorId": userId, "SocialLink": socialLink}, so userId must
            // be the doctor's profile id here.
            webServices.addEditDoctorSocialLink(doctorRecord(userId, "SocialLink", socialLink)).enqueue(callback);
        }
    }

    public void deleteSocialLink(com.jalvitec.app.doctor.models.SocialLink socialLink, Constants.UserType userType, CustomCallback<RetrofitJSONResponse> callback) {
        // The same Patient-only test as addEditSocialLink, so both methods send a link of one
        // owner type to the same side of the server.
        if (userType == Constants.UserType.Patient) {
            deletePatientSocialLink(socialLink, callback);
        } else {
            // A doctor's link is deleted by its id alone, while the patient path sends the whole
            // SocialLink object.
            webServices.deleteDoctorSocialLink(idOf(socialLink.getId())).enqueue(callback);
        }
    }

    public void deleteService(com.jalvitec.app.doctor.models.Service service, CustomCallback<RetrofitJSONResponse> callback) {
        // Deletes by the service's id. The matching add or edit is addEditService, in the booking
        // region.
        webServices.deleteService(idOf(service.getId())).enqueue(callback);
    }

    /** The reply's Data is the doctor's bank accounts after the save. */
    public void addUpdateDoctorAccount(com.jalvitec.app.doctor.models.DoctorAccount account,
                                       CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.doctor.models.DoctorAccount>>> callback) {
        // The account object is the body. The typed reply gives the full list after the save, so
        // callers can replace their list rather than merge into it.
        webServices.addUpdateDoctorAccount(account).enqueue(callback);
    }

    /** The reply's Data is the doctor's PayPal details after the save. */
    public void addUpdateDoctorPaypal(com.jalvitec.app.doctor.models.DoctorPaypalDetail paypalDetail,
                                      CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.doctor.models.DoctorPaypalDetail>>> callback) {
        // Same pattern as addUpdateDoctorAccount: the object goes as the body and the reply lists
        // every PayPal detail after the save.
        webServices.addUpdateDoctorPaypal(paypalDetail).enqueue(callback);
    }

    /** The doctor's appointments that are over, under "ArchivedAppointments". */
    public void getArchivedAppointments(String doctorId, CustomCallback<RetrofitJSONResponse> callback) {
        // The device's time zone id is sent so the server can return appointment times in the zone
        // the doctor sees.
        Map<String, Object> postData = new HashMap<>();
        postData.put("DoctorId", doctorId);
        postData.put("TimeZone", java.util.TimeZone.getDefault().getID());
        webServices.getArchivedAppointments(postData).enqueue(callback);
    }

    /** Makes a completed booking open again. */
    public void undoCompleteAppointment(String bookedAppointmentId, CustomCallback<RetrofitJSONResponse> callback) {
        // Uses the same "BookedAppointmentId" key as completeAppointment, which it reverses.
        Map<String, Object> postData = new HashMap<>();
        postData.put("BookedAppointmentId", bookedAppointmentId);
        webServices.undoCompleteAppointment(postData).enqueue(callback);
    }

    /** The body of a doctor profile record's add/edit call: the doctor's id and the record (with its Id when editing). */
    private static Map<String, Object> doctorRecord(String doctorId, String key, Object record) {
        // A fresh map is built on each call, so bodies of concurrent requests never share a map.
        // The record is put by reference, not copied. For doctorId "7" and key "Award" the result
        // is {"DoctorId": "7", "Award": record}.
        Map<String, Object> postData = new HashMap<>();
        postData.put("DoctorId", doctorId);
        postData.put(key, record);
        return postData;
    }

    /** The body of a doctor profile record's delete call. */
    private static Map<String, Object> idOf(String id) {
        // Builds the single-key body {"Id": id}. A null id is stored as a null value rather than
        // rejected.
        Map<String, Object> postData = new HashMap<>();
        postData.put("Id", id);
        return postData;
    }
    // endregion

    // region patient profile
    public void getPatientProfileById(String patientId, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // Looks up by profile id under "PatientId". The next method looks up the same profile by
        // login id.
        postData.put("PatientId", patientId);
        webServices.getPatientProfileById(postData).enqueue(callback);
    }

    public void getPatientProfileByLoginId(String loginId, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // For when only the login is known, mirroring getDoctorByLoginId for doctors.
        postData.put("LoginId", loginId);
        webServices.getPatientProfileByLoginId(postData).enqueue(callback);
    }

    public void submitPatientProfile(String userId, CustomCallback<RetrofitJSONResponse> callback) {
        // The patient's id goes under "UserId", not "PatientId" as in the profile lookups above.
        Map<String, Object> postData = new HashMap<>();
        postData.put("UserId", userId);
        webServices.submitPatientProfile(postData).enqueue(callback);
    }

    public void patientProfileChangeRequest(String userId, boolean isDoctor, boolean isMember, String maritalStatus,
                                            String homePhone, String email, String personalPhone, String currentOccupation,
                                            String remarks, String documentFile, String documentFilePath,
                                            String emergencyContactRelation, String emergencyContactName,
                                            String emergencyContactPhone, String primaryAddress,
                                            CustomCallback<RetrofitJSONResponse> callback) {
        // Fifteen keys, with two booleans autoboxed. remarks is sent under
        // "PatientProfileChangeRequestRemarks", and the document file and path strings pass
        // through unchanged. As with register, most parameters are Strings, so argument order at
        // the call site must match.
        Map<String, Object> postData = new HashMap<>();
        postData.put("UserId", userId);
        postData.put("IsDoctor", isDoctor);
        postData.put("IsMember", isMember);
        postData.put("MaritalStatus", maritalStatus);
        postData.put("HomePhone", homePhone);
        postData.put("Email", email);
        postData.put("PersonalPhone", personalPhone);
        postData.put("CurrentOccupation", currentOccupation);
        postData.put("PatientProfileChangeRequestRemarks", remarks);
        postData.put("DocumentFile", documentFile);
        postData.put("DocumentFilePath", documentFilePath);
        postData.put("EmergencyContactRelation", emergencyContactRelation);
        postData.put("EmergencyContactName", emergencyContactName);
        postData.put("EmergencyContactPhone", emergencyContactPhone);
        postData.put("PrimaryAddress", primaryAddress);
        webServices.patientProfileChangeRequest(postData).enqueue(callback);
    }

    public void updatePersonalInfo(String userId, String loginId, String identityNumber, com.jalvitec.app.patient.models.PersonalInfo personalInfo,
                                   CustomCallback<RetrofitJSONResponse> callback) {
        // The patient overload, chosen when a patient PersonalInfo is passed. Unlike the doctor
        // form it also sends "LoginId" and "IdentityNumber", and it calls the updatePersonalInfo
        // endpoint rather than updateDoctorPersonalInfo.
        Map<String, Object> postData = new HashMap<>();
        postData.put("UserId", userId);
        postData.put("LoginId", loginId);
        postData.put("IdentityNumber", identityNumber);
        postData.put("PersonalInfo", personalInfo);
        webServices.updatePersonalInfo(postData).enqueue(callback);
    }

    public void addEditEmergencyContact(String userId, com.jalvitec.app.patient.models.EmergencyContact emergencyContact, CustomCallback<RetrofitJSONResponse> callback) {
        // patientRecord gives {"PatientId": userId, "EmergencyContact": emergencyContact}. The
        // contact's own id tells an edit from an add.
        webServices.addEditEmergencyContact(patientRecord(userId, "EmergencyContact", emergencyContact)).enqueue(callback);
    }

    public void deleteEmergencyContact(com.jalvitec.app.patient.models.EmergencyContact emergencyContact, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // The contact is identified by "EmergencyContactId", not "Id", so idOf's shape would not
        // match this endpoint.
        postData.put("EmergencyContactId", emergencyContact.getEmergencyContactId());
        webServices.deleteEmergencyContact(postData).enqueue(callback);
    }

    public void addEditGuardian(String userId, com.jalvitec.app.patient.models.Guardian guardian, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"PatientId", "Guardian"} built by patientRecord.
        webServices.addEditGuardian(patientRecord(userId, "Guardian", guardian)).enqueue(callback);
    }

    public void deleteGuardian(com.jalvitec.app.patient.models.Guardian guardian, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // Deletes by "Id", the same shape idOf builds, written out here by hand.
        postData.put("Id", guardian.getId());
        webServices.deleteGuardian(postData).enqueue(callback);
    }

    /** A patient's social link; the reply echoes it under "PatientSocialLink". */
    public void addEditPatientSocialLink(String userId, com.jalvitec.app.doctor.models.SocialLink socialLink,
                                         CustomCallback<RetrofitJSONResponse> callback) {
        // The body carries "PatientId" from patientRecord, so userId must be the patient's profile
        // id. This is also the path addEditSocialLink takes for patients.
        webServices.addEditPatientSocialLink(patientRecord(userId, "SocialLink", socialLink)).enqueue(callback);
    }

    public void deletePatientSocialLink(com.jalvitec.app.doctor.models.SocialLink socialLink, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // Sends the whole SocialLink object under "SocialLink", not just its id as the doctor
        // delete does.
        postData.put("SocialLink", socialLink);
        webServices.deletePatientSocialLink(postData).enqueue(callback);
    }

    public void searchFamilyMember(String firstName, String lastName, String email, String identityNumber,
                                   Callback<com.jalvitec.app.patient.models.FamilyMemberResponse> callback) {
        // All four search fields are sent as given, including nulls. A plain Retrofit Callback is
        // taken and the reply is parsed into FamilyMemberResponse.
        Map<String, Object> postData = new HashMap<>();
        postData.put("FirstName", firstName);
        postData.put("LastName", lastName);
        postData.put("Email", email);
        postData.put("IdentityNumber", identityNumber);
        webServices.searchFamilyMember(postData).enqueue(callback);
    }

    public void saveFamilyMember(String userId, String familyMemberId, boolean isApproved, String createdDate,
                                 String relationship, Callback<RetrofitJSONResponse> callback) {
        // userId goes under "PatientId", and the relationship goes under the key spelled
        // "RelationShip" with a capital S, which must be kept as it is. createdDate is a String
        // the caller formats.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", userId);
        postData.put("FamilyMemberId", familyMemberId);
        postData.put("IsApproved", isApproved);
        postData.put("CreatedDate", createdDate);
        postData.put("RelationShip", relationship);
        webServices.saveFamilyMember(postData).enqueue(callback);
    }

    public void deleteInsurance(com.jalvitec.app.patient.models.Insurance insurance, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // Deletes the insurance by its "Id".
        postData.put("Id", insurance.getId());
        webServices.deleteInsurance(postData).enqueue(callback);
    }

    public void addEditAllergy(String userId, com.jalvitec.app.patient.models.Allergy allergy, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"PatientId", "Allergy"} from patientRecord.
        webServices.addEditAllergy(patientRecord(userId, "Allergy", allergy)).enqueue(callback);
    }

    public void addEditDisease(String userId, com.jalvitec.app.patient.models.Disease disease, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"PatientId", "Disease"}.
        webServices.addEditDisease(patientRecord(userId, "Disease", disease)).enqueue(callback);
    }

    public void addEditMedication(String userId, com.jalvitec.app.patient.models.CurrentMedication medication, CustomCallback<RetrofitJSONResponse> callback) {
        // The CurrentMedication model is sent under the shorter key "Medication".
        webServices.addEditMedication(patientRecord(userId, "Medication", medication)).enqueue(callback);
    }

    public void addEditFamilyHistory(String userId, com.jalvitec.app.patient.models.FamilyHistory familyHistory, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"PatientId", "FamilyHistory"}.
        webServices.addEditFamilyHistory(patientRecord(userId, "FamilyHistory", familyHistory)).enqueue(callback);
    }

    public void addEditHobby(String userId, com.jalvitec.app.patient.models.Hobby hobby, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"PatientId", "Hobby"}.
        webServices.addEditHobby(patientRecord(userId, "Hobby", hobby)).enqueue(callback);
    }

    public void addEditHospitalization(String userId, com.jalvitec.app.patient.models.Hospitalization hospitalization, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"PatientId", "Hospitalization"}.
        webServices.addEditHospitalization(patientRecord(userId, "Hospitalization", hospitalization)).enqueue(callback);
    }

    public void addEditPastPhysician(String userId, com.jalvitec.app.patient.models.PastPhysician physician, CustomCallback<RetrofitJSONResponse> callback) {
        // The PastPhysician model is sent under "Physician", without the "Past" prefix.
        webServices.addEditPastPhysician(patientRecord(userId, "Physician", physician)).enqueue(callback);
    }

    public void addEditPastSurgery(String userId, com.jalvitec.app.patient.models.PastSurgery surgery, CustomCallback<RetrofitJSONResponse> callback) {
        // The PastSurgery model is sent under "Surgery".
        webServices.addEditPastSurgery(patientRecord(userId, "Surgery", surgery)).enqueue(callback);
    }

    public void addMHPregnanciesHistory(String userId, com.jalvitec.app.patient.models.PregnanciesHistory pregnanciesHistory, CustomCallback<RetrofitJSONResponse> callback) {
        // Add only, by its name, though it builds the same patientRecord body as the add-or-edit
        // calls.
        webServices.addMHPregnanciesHistory(patientRecord(userId, "PregnanciesHistory", pregnanciesHistory)).enqueue(callback);
    }

    public void addEditPregnancyDetail(String userId, com.jalvitec.app.patient.models.PregnancyDetail pregnancyDetail, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"PatientId", "PregnancyDetail"}.
        webServices.addEditPregnancyDetail(patientRecord(userId, "PregnancyDetail", pregnancyDetail)).enqueue(callback);
    }

    public void addEditSocialHistory(String userId, com.jalvitec.app.patient.models.SocialHistory socialHistory, CustomCallback<RetrofitJSONResponse> callback) {
        // The body is {"PatientId", "SocialHistory"}.
        webServices.addEditSocialHistory(patientRecord(userId, "SocialHistory", socialHistory)).enqueue(callback);
    }

    public void getQuestionnaires(Callback<com.jalvitec.app.patient.models.ScreeningQuestionnaireResponse> callback) {
        // The reply type, ScreeningQuestionnaireResponse, is also the body of
        // submitPatientScreeningQuestionnaire. The questionnaire fetched here can be filled in and
        // sent back as the same object.
        webServices.getQuestionnaires(new HashMap<>()).enqueue(callback);
    }

    public void submitPatientScreeningQuestionnaire(com.jalvitec.app.patient.models.ScreeningQuestionnaireResponse answers, Callback<RetrofitJSONResponse> callback) {
        // The answers object is the whole body, with no patient id added here, so it must already
        // say whose answers they are.
        webServices.submitPatientScreeningQuestionnaire(answers).enqueue(callback);
    }

    /** The body of a patient record's add/edit call: the patient's id and the record (with its Id when editing). */
    private static Map<String, Object> patientRecord(String patientId, String key, Object record) {
        // The patient counterpart of doctorRecord. Each call makes a new map holding the patient
        // id and the record under the given key; for patientId "3" and key "Hobby" the result is
        // {"PatientId": "3", "Hobby": record}.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", patientId);
        postData.put(key, record);
        return postData;
    }
    // endregion

    // region doctors, booking, slots and services
    // Slot times go to the server in UTC; the device's time zone ("TimeZone") tells it the zone to
    // give slot times back in, and the zone of a searched day and time window.

    /**
     * Doctors for a patient's search ("0" = any speciality; an empty value leaves that filter
     * out), under "Recommended", "Available" and "Specialists".
     */
    public void findDoctors(String specialityId, String doctorName, String condition, String appointmentDate,
                            String startTime, String endTime, CustomCallback<RetrofitJSONResponse> callback) {
        // Seven keys. The search values pass through unchanged, so "0" and the empty string keep
        // the meanings the server gives them. The device's zone id is added so the day and the
        // start and end times are read in the patient's zone.
        Map<String, Object> postData = new HashMap<>();
        postData.put("SpecialityId", specialityId);
        postData.put("DoctorName", doctorName);
        postData.put("Condition", condition);
        postData.put("AppointmentDate", appointmentDate);
        postData.put("StartTime", startTime);
        postData.put("EndTime", endTime);
        postData.put("TimeZone", java.util.TimeZone.getDefault().getID());
        webServices.findDoctors(postData).enqueue(callback);
    }

    /** Every doctor with their free slots, under "DoctorList". */
    public void getDoctorsListForPatient(String patientId, CustomCallback<RetrofitJSONResponse> callback) {
        // The device's time zone id goes with the patient id so the listed slots come back in
        // local time.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", patientId);
        postData.put("TimeZone", java.util.TimeZone.getDefault().getID());
        webServices.getDoctorsListForPatient(postData).enqueue(callback);
    }

    /** A doctor's free slots still to come, under "Appointments". */
    public void getDoctorsAvaiableAppointmentSlots(String doctorId, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // Sends the doctor's id with the device's zone id, for the same reason as the lists above.
        postData.put("DoctorId", doctorId);
        postData.put("TimeZone", java.util.TimeZone.getDefault().getID());
        webServices.getDoctorsAvaiableAppointmentSlots(postData).enqueue(callback);
    }

    /** Books a doctor's free slot for a patient; the booking comes back under "BookedAppointment". */
    public void bookAppointment(String appointmentId, String patientId, CustomCallback<RetrofitJSONResponse> callback) {
        // Both ids are needed: AppointmentId names the doctor's free slot and PatientId the
        // patient who books it.
        Map<String, Object> postData = new HashMap<>();
        postData.put("AppointmentId", appointmentId);
        postData.put("PatientId", patientId);
        webServices.bookAppointment(postData).enqueue(callback);
    }

    /**
     * Adds a doctor's slots between startTime and endTime (UTC), one per duration minutes, or
     * edits the slot appointmentId; they come back under "DoctorAppointments".
     */
    public void addEditAppointmentSlots(String appointmentId, String doctorId, String type, String date, String startTime,
                                        String endTime, String duration, String location, String notes,
                                        CustomCallback<RetrofitJSONResponse> callback) {
        // The slot's id goes under "Id". Date, times and duration are Strings the caller formats,
        // and the device's zone id is added. duration is sent as text, not parsed into a number
        // here.
        Map<String, Object> postData = new HashMap<>();
        postData.put("Id", appointmentId);
        postData.put("DoctorId", doctorId);
        postData.put("Type", type);
        postData.put("AppointmentDate", date);
        postData.put("StartTime", startTime);
        postData.put("EndTime", endTime);
        postData.put("Duration", duration);
        postData.put("PhysicalLocation", location);
        postData.put("Notes", notes);
        postData.put("TimeZone", java.util.TimeZone.getDefault().getID());
        webServices.addEditAppointmentSlots(postData).enqueue(callback);
    }

    /** Adds a doctor's service (no id) or edits it; it comes back under "DoctorService". */
    public void addEditService(String doctorId, com.jalvitec.app.doctor.models.Service service, CustomCallback<RetrofitJSONResponse> callback) {
        // Builds by hand the same shape doctorRecord would give for the key "Service".
        Map<String, Object> postData = new HashMap<>();
        postData.put("DoctorId", doctorId);
        postData.put("Service", service);
        webServices.addEditService(postData).enqueue(callback);
    }

    /** The patients who booked with the doctor, under "Patients". */
    public void getPatientList(String doctorId, CustomCallback<RetrofitJSONResponse> callback) {
        // Only the doctor's id is needed. The reply's patient list is left for the caller to read
        // from the JSON.
        Map<String, Object> postData = new HashMap<>();
        postData.put("DoctorId", doctorId);
        webServices.getPatientList(postData).enqueue(callback);
    }

    /** A patient's ratings (0 to 5) of a doctor; the feedback comes back under "Feedback". */
    public void submitDoctorFeedback(String doctorId, String patientId, String waitTime, boolean isRecommended,
                                     float easeOfAppointment, float accurateDiagnosis, float followUp, float promptness,
                                     float bedsideManner, float medicalKnowledge, float courteousStaff,
                                     float spendingTimeWithMe, String reason, String description,
                                     CustomCallback<RetrofitJSONResponse> callback) {
        // Fourteen keys. The eight float ratings are autoboxed to Float and sent without clamping,
        // so keeping them between 0 and 5 is up to the caller. isRecommended is sent as a Boolean.
        Map<String, Object> postData = new HashMap<>();
        postData.put("DoctorId", doctorId);
        postData.put("PatientId", patientId);
        postData.put("WaitTime", waitTime);
        postData.put("IsRecommended", isRecommended);
        postData.put("EaseOfAppointment", easeOfAppointment);
        postData.put("AccurateDiagnosis", accurateDiagnosis);
        postData.put("FollowUp", followUp);
        postData.put("Promptness", promptness);
        postData.put("BedsideManner", bedsideManner);
        postData.put("MedicalKnowledge", medicalKnowledge);
        postData.put("CourteousStaff", courteousStaff);
        postData.put("SpendingTimeWithMe", spendingTimeWithMe);
        postData.put("Reason", reason);
        postData.put("Description", description);
        webServices.submitDoctorFeedback(postData).enqueue(callback);
    }
    // endregion

    // region appointments, calls and chat
    public void changeUserStatus(String loginId, boolean isOnline, CustomCallback<RetrofitJSONResponse> callback) {
        // The presence flag goes as a Boolean together with the login id it applies to.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        postData.put("IsOnline", isOnline);
        webServices.changeUserStatus(postData).enqueue(callback);
    }

    public void completeAppointment(String bookedAppointmentId, CustomCallback<RetrofitJSONResponse> callback) {
        // Marks the booking complete. undoCompleteAppointment reverses it using the same key.
        Map<String, Object> postData = new HashMap<>();
        postData.put("BookedAppointmentId", bookedAppointmentId);
        webServices.completeAppointment(postData).enqueue(callback);
    }

    /** cancelType "patient" frees the slot for booking again; "slot" withdraws the slot too. */
    public void cancelBookedAppointment(String bookedAppointmentId, String appointmentId, String reason, String cancelType,
                                        CustomCallback<RetrofitJSONResponse> callback) {
        // cancelType passes through unchecked, so a value other than the two the comment names
        // goes to the server as it is. Both the booking id and its slot id are sent.
        Map<String, Object> postData = new HashMap<>();
        postData.put("BookedAppointmentId", bookedAppointmentId);
        postData.put("AppointmentId", appointmentId);
        postData.put("Reason", reason);
        postData.put("CancelType", cancelType);
        webServices.cancelBookedAppointment(postData).enqueue(callback);
    }

    public void endAppointmentCall(com.jalvitec.app.common.models.AppointmentCallEndRequest request) {
        // Uses ignore(), so the end of a call is reported without waiting, and a failure only
        // reaches the log.
        webServices.endAppointmentCall(request).enqueue(ignore());
    }

    /** The video session of an appointment; the other user is told that the call starts. */
    public void getDataForCallWithNotification(String fromLoginId, String toLoginId, String fromName, String callType,
                                               int appointmentId, CustomCallback<RetrofitJSONResponse> callback) {
        // Unlike the call without notification, this one also sends "CallType". The int
        // appointmentId is autoboxed to Integer, so it goes as a number, not text.
        Map<String, Object> postData = new HashMap<>();
        postData.put("FromLoginId", fromLoginId);
        postData.put("ToLoginId", toLoginId);
        postData.put("FromName", fromName);
        postData.put("CallType", callType);
        postData.put("AppointmentId", appointmentId);
        webServices.getDataForCallWithNotification(postData).enqueue(callback);
    }

    /** The call session between two users (appointmentId 0 = no appointment). */
    public void getDataForCallWithoutNotification(String fromLoginId, String toLoginId, String fromName,
                                                  int appointmentId, CustomCallback<RetrofitJSONResponse> callback) {
        // Same body as the notifying call minus "CallType". An appointmentId of 0 marks a call
        // outside any appointment.
        Map<String, Object> postData = new HashMap<>();
        postData.put("FromLoginId", fromLoginId);
        postData.put("ToLoginId", toLoginId);
        postData.put("FromName", fromName);
        postData.put("AppointmentId", appointmentId);
        webServices.getDataForCallWithoutNotification(postData).enqueue(callback);
    }

    public void notifiyUserForCall(String receiverId, String message, CustomCallback<RetrofitJSONResponse> callback) {
        // Sends the receiver's id and the message text for the server to pass on.
        Map<String, Object> postData = new HashMap<>();
        postData.put("ReceiverId", receiverId);
        postData.put("Message", message);
        webServices.notifiyUserForCall(postData).enqueue(callback);
    }

    public void startChat(com.jalvitec.app.common.models.ChatUsers chatUsers, CustomCallback<RetrofitJSONResponse> callback) {
        // The ChatUsers object is the body, naming the users of the new chat.
        webServices.startChat(chatUsers).enqueue(callback);
    }

    public void getAllChats(String loginId, CustomCallback<RetrofitJSONResponse> callback) {
        // Lists the chats of the given login.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        webServices.getAllChats(postData).enqueue(callback);
    }

    /** The messages of a chat; those sent to loginId are then counted as read. */
    public void getChatMessages(String chatId, String loginId, CustomCallback<RetrofitJSONResponse> callback) {
        // Fetching has a side effect: the messages to loginId become read, which lowers what
        // getReadCount reports next.
        Map<String, Object> postData = new HashMap<>();
        postData.put("ChatId", chatId);
        postData.put("LoginId", loginId);
        webServices.getChatMessages(postData).enqueue(callback);
    }

    public void sendChatMessage(com.jalvitec.app.common.models.ChatMessage message, CustomCallback<RetrofitJSONResponse> callback) {
        // The ChatMessage object is the whole body.
        webServices.sendChatMessage(message).enqueue(callback);
    }

    /** "TotalCount": the chats of this user with messages not yet read. */
    public void getReadCount(String loginId, CustomCallback<RetrofitJSONResponse> callback) {
        Map<String, Object> postData = new HashMap<>();
        // A count of chats, not of messages, so three unread messages in one chat count as one.
        postData.put("LoginId", loginId);
        webServices.getReadCount(postData).enqueue(callback);
    }

    /** The push token the server sends this user's messages to. */
    public void updateDeviceToken(String loginId, String deviceToken) {
        // "DeviceType" is fixed to "android". With ignore(), a failed upload is only logged and
        // not retried here, so the caller must call again to register a token.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        postData.put("DeviceToken", deviceToken);
        postData.put("DeviceType", "android");
        webServices.updateDeviceToken(postData).enqueue(ignore());
    }
    // endregion

    // region forum
    /** Public questions (isPublic "true"), or the private ones the user may read ("false"). */
    public void getAllForums(String loginId, String isPublic, CustomCallback<RetrofitJSONResponse> callback) {
        // isPublic is a String here, "true" or "false", not a boolean.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        postData.put("IsPublic", isPublic);
        webServices.getAllForums(postData).enqueue(callback);
    }

    /**
     * The callback is a raw CustomCallback, so passing it to enqueue is an unchecked conversion;
     * the annotation silences that warning. The reply type is whatever the caller's callback
     * expects.
     */
    @SuppressWarnings("unchecked")
    public void postForumQuestion(String loginId, String userId, String doctorProfileId, String specialityId, String question,
                                  String isAnonymous, String isPublic, String imageUrl, String fileType, String postType,
                                  CustomCallback callback) {
        // Ten keys, all Strings, including the flags "IsAnonymous" and "IsPublic", which the
        // caller passes as text.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LoginId", loginId);
        postData.put("UserId", userId);
        postData.put("DoctorProfileId", doctorProfileId);
        postData.put("SpecialityId", specialityId);
        postData.put("Question", question);
        postData.put("IsAnonymous", isAnonymous);
        postData.put("IsPublic", isPublic);
        postData.put("ImageUrl", imageUrl);
        postData.put("FileType", fileType);
        postData.put("PostType", postType);
        webServices.postForumQuestion(postData).enqueue(callback);
    }

    public void getForumComments(String questionId, CustomCallback<RetrofitJSONResponse> callback) {
        // Lists the comments of one question by its id.
        Map<String, Object> postData = new HashMap<>();
        postData.put("QuestionId", questionId);
        webServices.getForumComments(postData).enqueue(callback);
    }

    public void addForumComment(String questionId, String loginId, String comment, CustomCallback<RetrofitJSONResponse> callback) {
        // Ties the comment to its question and author by their ids.
        Map<String, Object> postData = new HashMap<>();
        postData.put("QuestionId", questionId);
        postData.put("LoginId", loginId);
        postData.put("Comment", comment);
        webServices.addForumComment(postData).enqueue(callback);
    }
    // endregion

    // region records
    /** The orders of the doctor's patients (userId = the doctor's profile id). */
    public void ordersListDoctor(String userId, Callback<com.jalvitec.app.common.models.OrderList> callback) {
        // userId is the doctor's profile id, sent under "DoctorId". The reply is parsed into
        // OrderList.
        Map<String, Object> postData = new HashMap<>();
        postData.put("DoctorId", userId);
        webServices.ordersListDoctor(postData).enqueue(callback);
    }

    /** The orders of a patient (userId = the patient's profile id). */
    public void ordersListPatient(String userId, Callback<com.jalvitec.app.common.models.OrderList> callback) {
        // The patient counterpart, sending the id under "PatientId" and sharing the OrderList
        // reply type.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", userId);
        webServices.ordersListPatient(postData).enqueue(callback);
    }

    /** The lab tests of the catalogue whose name contains the text. */
    public void getLabTests(String text, CustomCallback<com.jalvitec.app.common.models.BaseApiiResponse<java.util.ArrayList<com.jalvitec.app.common.models.LabTest>>> callback) {
        // The search text is wrapped in a SearchLabInput instead of a map, so its key comes from
        // that class.
        webServices.getLabTests(new com.jalvitec.app.common.models.SearchLabInput(text)).enqueue(callback);
    }

    public void getLaboratoryLabs(Callback<java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab>> callback) {
        // Takes no input. Laboratories and the test list are both parsed into lists of
        // LaboratoryLab.
        webServices.getLaboratoryLabs(new HashMap<>()).enqueue(callback);
    }

    public void getLaboratoryTestList(Callback<java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab>> callback) {
        // Reuses the LaboratoryLab list type for the test catalogue.
        webServices.getLaboratoryTestList(new HashMap<>()).enqueue(callback);
    }

    /** The laboratory tests ordered for a patient at an appointment. */
    public void getAllPatientsLaboratoryTestByPatientId(String patientId, String appointmentId,
                                                        Callback<java.util.ArrayList<com.jalvitec.app.common.models.PatientsLaboratoryTestResponse>> callback) {
        // One order per patient and appointment, so both ids are required.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", patientId);
        postData.put("AppointmentId", appointmentId);
        webServices.getAllPatientsLaboratoryTestByPatientId(postData).enqueue(callback);
    }

    /** Adds a test to the patient's laboratory order; the reply is the order's tests. */
    public void addLaboratoryTest(String labTestId, String laboratoryId, String patientId, String doctorId, String appointmentId,
                                  String labTestName, boolean isActive,
                                  Callback<java.util.ArrayList<com.jalvitec.app.common.models.PatientsLaboratoryTestResponse>> callback) {
        // Seven keys, with isActive boxed to Boolean. Unlike the diagnostic version it also names
        // the laboratory by "LaboratoryId".
        Map<String, Object> postData = new HashMap<>();
        postData.put("LabTestId", labTestId);
        postData.put("LaboratoryId", laboratoryId);
        postData.put("PatientId", patientId);
        postData.put("DoctorId", doctorId);
        postData.put("AppointmentId", appointmentId);
        postData.put("LabTestName", labTestName);
        postData.put("IsActive", isActive);
        webServices.addLaboratoryTest(postData).enqueue(callback);
    }

    public void deletePatientLaboratoryTest(com.jalvitec.app.common.models.PatientsLaboratoryTestResponse test, CustomCallback<BaseResponse> callback) {
        // Sends back the same test object that the listing call returned, as the body of the
        // delete.
        webServices.deletePatientLaboratoryTest(test).enqueue(callback);
    }

    /** Sends the patient's laboratory order of the appointment to the laboratory. */
    public void sendTestToLaboratory(String patientId, String doctorId, String appointmentId, Callback<Boolean> callback) {
        // The reply body is parsed as a bare Boolean rather than a response object.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", patientId);
        postData.put("DoctorId", doctorId);
        postData.put("AppointmentId", appointmentId);
        webServices.sendTestToLaboratory(postData).enqueue(callback);
    }

    public void markLaboratoryComplete(com.jalvitec.app.common.models.apiInputs.MarkDiagnosticCompleteRequest request,
                                       CustomCallback<BaseResponse<String>> callback) {
        // Takes the same MarkDiagnosticCompleteRequest type as markDiagnosticComplete. Only the
        // endpoint tells the two apart.
        webServices.markLaboratoryComplete(request).enqueue(callback);
    }

    public void getDiagnosticLabs(Callback<java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab>> callback) {
        // Takes no input and reuses the LaboratoryLab list type for diagnostic centres.
        webServices.getDiagnosticLabs(new HashMap<>()).enqueue(callback);
    }

    public void getDiagnosticTestList(Callback<java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab>> callback) {
        // The diagnostic test catalogue, parsed like the laboratory one.
        webServices.getDiagnosticTestList(new HashMap<>()).enqueue(callback);
    }

    /** The diagnostic tests ordered for a patient at an appointment. */
    public void getPatientsDiagnosticTestByPatientId(String patientId, String appointmentId,
                                                     Callback<java.util.ArrayList<com.jalvitec.app.common.models.PatientDiagnosticTestResponse>> callback) {
        // Keyed by patient and appointment, like the laboratory listing.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", patientId);
        postData.put("AppointmentId", appointmentId);
        webServices.getPatientsDiagnosticTestByPatientId(postData).enqueue(callback);
    }

    /** Adds a test to the patient's diagnostic order; the reply is the order's tests. */
    public void addPatientDiagnosticTest(String labTestId, String appointmentId, String patientId, String doctorId,
                                         String labTestName, boolean isActive,
                                         Callback<java.util.ArrayList<com.jalvitec.app.common.models.PatientDiagnosticTestResponse>> callback) {
        // Six keys. There is no laboratory id, unlike addLaboratoryTest.
        Map<String, Object> postData = new HashMap<>();
        postData.put("LabTestId", labTestId);
        postData.put("AppointmentId", appointmentId);
        postData.put("PatientId", patientId);
        postData.put("DoctorId", doctorId);
        postData.put("LabTestName", labTestName);
        postData.put("IsActive", isActive);
        webServices.addPatientDiagnosticTest(postData).enqueue(callback);
    }

    public void deletePatientDiagnosticTest(com.jalvitec.app.common.models.PatientDiagnosticTestResponse test, CustomCallback<BaseResponse> callback) {
        // Sends back the test object from the listing as the body.
        webServices.deletePatientDiagnosticTest(test).enqueue(callback);
    }

    /** Sends the patient's diagnostic order of the appointment to the diagnostic centre. */
    public void sendTestToDiagnostic(String patientId, String doctorId, String appointmentId, Callback<Boolean> callback) {
        // Like sendTestToLaboratory, the reply is a bare Boolean.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", patientId);
        postData.put("DoctorId", doctorId);
        postData.put("AppointmentId", appointmentId);
        webServices.sendTestToDiagnostic(postData).enqueue(callback);
    }

    public void markDiagnosticComplete(com.jalvitec.app.common.models.apiInputs.MarkDiagnosticCompleteRequest request,
                                       CustomCallback<BaseResponse<String>> callback) {
        // Uses the same request type as markLaboratoryComplete.
        webServices.markDiagnosticComplete(request).enqueue(callback);
    }

    /** Every medication prescribed to the patient (id = the patient's profile id). */
    public void getPatientPrescriptionsById(String id, Callback<java.util.ArrayList<com.jalvitec.app.common.models.PatientPrescriptionResponse>> callback) {
        // The patient's profile id goes under the generic key "Id".
        Map<String, Object> postData = new HashMap<>();
        postData.put("Id", id);
        webServices.getPatientPrescriptionsById(postData).enqueue(callback);
    }

    public void getPharmacyNamesList(Callback<java.util.ArrayList<com.jalvitec.app.common.models.PharmacyNameslist>> callback) {
        // Takes no input and returns a typed list of pharmacy names.
        webServices.getPharmacyNamesList(new HashMap<>()).enqueue(callback);
    }

    public void getDoctorNotesUpdated(com.jalvitec.app.common.models.GetDoctorNotesInput input,
                                      CustomCallback<com.jalvitec.app.common.models.DoctorNotes> callback) {
        // The input object is the body, and the reply is parsed into DoctorNotes.
        webServices.getDoctorNotesUpdated(input).enqueue(callback);
    }

    public void getDiagnosis(CustomCallback<com.jalvitec.app.common.models.GetDiagnosis.GetDiagnosisResponse> callback) {
        // Takes no input. Its reply lists the diagnoses that addDoctorNote's diagnosis string is
        // built from.
        webServices.getDiagnosis(new HashMap<>()).enqueue(callback);
    }

    /** Saves a SOAP note of the appointment; diagnosis is the chosen diagnosis codes, "A, B, ". */
    public void addDoctorNote(String appointmentId, String doctorId, String patientId, com.jalvitec.app.common.models.Soap soap,
                              String diagnosis, Callback<java.util.ArrayList<RetrofitJSONResponse>> callback) {
        // The Soap object is nested under "Soap". diagnosis passes as the caller's joined string,
        // so splitting or trimming it is left to the server. The reply is parsed as a list.
        Map<String, Object> postData = new HashMap<>();
        postData.put("AppointmentId", appointmentId);
        postData.put("DoctorId", doctorId);
        postData.put("PatientId", patientId);
        postData.put("Soap", soap);
        postData.put("Diagnosis", diagnosis);
        webServices.addDoctorNote(postData).enqueue(callback);
    }

    /** Adds a past disease to the patient's medical history. */
    public void saveMHPastDiseaseHistory(String patientId, String name, String notes, Callback<java.util.ArrayList<RetrofitJSONResponse>> callback) {
        // Three keys. Like addDoctorNote, the reply is parsed as a list of RetrofitJSONResponse.
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", patientId);
        postData.put("Name", name);
        postData.put("Notes", notes);
        webServices.saveMHPastDiseaseHistory(postData).enqueue(callback);
    }

    public void referPatient(com.jalvitec.app.common.models.apiInputs.PatientReferralInput input, CustomCallback<BaseResponse<String>> callback) {
        // The referral object is the body, and the reply carries a String payload.
        webServices.referPatient(input).enqueue(callback);
    }

    public void getCaseReferrals(com.jalvitec.app.common.models.apiInputs.IdInput input, CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.apiInputs.PatientReferralInput>>> callback) {
        // The reply reuses PatientReferralInput as the item type of the returned list.
        webServices.getCaseReferrals(input).enqueue(callback);
    }
    // endregion

    // region subscriptions and payments
    public void getSubscriptionPlanTypes(com.jalvitec.app.patient.models.GetSubscriptionPlanTypesInput input,
                                         CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.SubscriptionModels.PlanType>>> callback) {
        // From here on most calls send a model object as the body and read a typed reply, with no
        // map built.
        webServices.getSubscriptionPlanTypes(input).enqueue(callback);
    }

    public void getSubscriptionByPlanType(com.jalvitec.app.common.models.apiInputs.SubscriptionPlanTypeIdInput input,
                                          CustomCallback<BaseResponse<com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated.SubscriptionByPlantype>> callback) {
        // Sends the plan-type id object and reads one SubscriptionByPlantype in the reply.
        webServices.getSubscriptionByPlanType(input).enqueue(callback);
    }

    public void getAllSubscriptions(com.jalvitec.app.common.models.apiInputs.GetSubscriptionsInput input,
                                    CustomCallback<com.jalvitec.app.common.models.SubscriptionModels.AllSubscriptions> callback) {
        // The reply is parsed straight into AllSubscriptions, without a BaseResponse wrapper.
        webServices.getAllSubscriptions(input).enqueue(callback);
    }

    public void getSubscriptionPlans(CustomCallback<java.util.ArrayList<com.jalvitec.app.common.models.SubscriptionModels.SubscriptionPlan>> callback) {
        // Takes no input and sends an empty map.
        webServices.getSubscriptionPlans(new HashMap<>()).enqueue(callback);
    }

    public void checkCoupeonCode(com.jalvitec.app.common.models.apiInputs.AddCoupon input,
                                 CustomCallback<com.jalvitec.app.common.models.baseResponces.CouponBaseResponse<com.jalvitec.app.common.models.apiresponses.Covid19CuponResponse>> callback) {
        // The reply is wrapped in CouponBaseResponse, not BaseResponse like its neighbours.
        webServices.checkCoupeonCode(input).enqueue(callback);
    }

    public void patientSubscribedFree(com.jalvitec.app.common.models.apiInputs.AddDiscountInput input, CustomCallback<BaseResponse<String>> callback) {
        // Takes an AddDiscountInput body and reads a String payload.
        webServices.patientSubscribedFree(input).enqueue(callback);
    }

    public void patientSubscribed(com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput input, CustomCallback<BaseResponse<String>> callback) {
        // Shares PatientSubscribedInput with manualCheckout. The two differ only in the endpoint
        // called.
        webServices.patientSubscribed(input).enqueue(callback);
    }

    public void savePatientSubscribed(String patientId, String planTypeDetailId, CustomCallback<RetrofitJSONResponse> callback) {
        // One of the few calls here that still builds a map: "PatientId" and "PlanTypeDetailId".
        Map<String, Object> postData = new HashMap<>();
        postData.put("PatientId", patientId);
        postData.put("PlanTypeDetailId", planTypeDetailId);
        webServices.savePatientSubscribed(postData).enqueue(callback);
    }

    public void updateSubscription(com.jalvitec.app.common.models.apiInputs.UpdateSubscriptionRequest input, CustomCallback<BaseResponse<String>> callback) {
        // The request object is the body, and the reply carries a String payload.
        webServices.updateSubscription(input).enqueue(callback);
    }

    public void manualCheckout(com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput input, CustomCallback<BaseResponse<String>> callback) {
        // The same input type as patientSubscribed, sent to a different endpoint.
        webServices.manualCheckout(input).enqueue(callback);
    }

    public void patientSubscribedFamilyMember(com.jalvitec.app.common.models.apiInputs.PatientSubscribedFamilyMemberRequest input,
                                              CustomCallback<BaseResponse<String>> callback) {
        // The family-member request object is the body.
        webServices.patientSubscribedFamilyMember(input).enqueue(callback);
    }

    public void specialistPayment(com.jalvitec.app.common.models.apiInputs.SpecialistPaymentRequest input, CustomCallback<BaseResponse<String>> callback) {
        // The payment request object is the body, and the reply carries a String payload.
        webServices.specialistPayment(input).enqueue(callback);
    }

    public void usedPatientSubscription(com.jalvitec.app.common.models.apiInputs.IdInput input,
                                        CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.patient.models.PatientUsedSubscriptionsResponse>>> callback) {
        // The generic IdInput is the body, and the reply lists PatientUsedSubscriptionsResponse.
        webServices.usedPatientSubscription(input).enqueue(callback);
    }

    public void getSubscriptionReminders(com.jalvitec.app.common.models.apiInputs.PatientIdInput input,
                                         CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.SubscriptionReminder>>> callback) {
        // Takes a PatientIdInput, not the generic IdInput used by the calls around it.
        webServices.getSubscriptionReminders(input).enqueue(callback);
    }

    public void additionalInformationCompleted(com.jalvitec.app.common.models.apiInputs.IdInput input,
                                               CustomCallback<com.jalvitec.app.patient.models.responses.AdditionalInformationCompletedResponse> callback) {
        // The reply is parsed into AdditionalInformationCompletedResponse without a BaseResponse
        // wrapper.
        webServices.additionalInformationCompleted(input).enqueue(callback);
    }

    public void savePatientAdditionalInformation(com.jalvitec.app.common.models.apiInputs.SavePatientAdditionalInformationInput input,
                                                 CustomCallback<com.jalvitec.app.common.models.BaseResponseUpdated> callback) {
        // The reply type is BaseResponseUpdated, not BaseResponse.
        webServices.savePatientAdditionalInformation(input).enqueue(callback);
    }

    public void getDoctorPayments(com.jalvitec.app.common.models.apiInputs.IdInput input,
                                  CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.DoctorPayment>>> callback) {
        // IdInput in, list of DoctorPayment out.
        webServices.getDoctorPayments(input).enqueue(callback);
    }

    public void getDoctorPaymentDetail(com.jalvitec.app.common.models.apiInputs.PaymentDetailRequest input,
                                       CustomCallback<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.DoctorPayment>>> callback) {
        // Uses a PaymentDetailRequest body but the same DoctorPayment list reply as
        // getDoctorPayments.
        webServices.getDoctorPaymentDetail(input).enqueue(callback);
    }
    // endregion
}
