/*
 * Declares, for Retrofit, each server path this app posts to and the Java types at both ends. A
 * body typed Map<String, Object> or as a model is written to JSON by the shared Gson of
 * RetrofitConfigurator. The declared reply type chooses the parser in RetrofitGSONConverter:
 * RetrofitJSONResponse replies stay raw JSON objects read by key, ArrayList<RetrofitJSONResponse>
 * replies must be JSON arrays, and other types are filled by Gson. A method only builds a Call;
 * nothing is sent until it is enqueued or executed.
 */
package com.jalvitec.app.common.networking;

import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.GeneralResponse;
import com.jalvitec.app.common.models.UpdateTimezoneInput;
import com.jalvitec.app.common.models.Timezone.AllTimezone;
import com.jalvitec.app.common.models.UserNamePassword;
import com.jalvitec.app.common.models.apiInputs.GetAppVersionInput;
import com.jalvitec.app.common.models.apiresponses.GetAppVersionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's API (relative to WebServicesHandler.getBaseUrl()). Every call is a POST with a
 * JSON body; replies carry "Status" (non-zero = success), "Message" and the payload keys.
 */
public interface WebServices {

    /**
     * This call sends its map as URL-encoded form fields, so the Gson body converter is not used;
     * each entry becomes one field. Retrofit refuses to build the request if a key or value is
     * null, and enqueue reports that through onFailure.
     */
    @FormUrlEncoded
    @POST("PaymentPortal/GetTransactionId")
    Call<RetrofitJSONResponse> getUbaTransactionId(@FieldMap Map<String, String> postData);

    // region start-up
    @POST("Common/GetCurrencyRate")
    Call<RetrofitJSONResponse> getCurrencyRate(@Body Map<String, Object> body);

    /**
     * GetAllPhoneCodesForDoctor and GetAllPhoneCodesForPatient differ only in path; both take a
     * free-form map and return raw JSON.
     */
    @POST("Common/GetAllPhoneCodesForDoctor")
    Call<RetrofitJSONResponse> getAllPhoneCodesForDoctor(@Body Map<String, Object> body);

    @POST("Common/GetAllPhoneCodesForPatient")
    Call<RetrofitJSONResponse> getAllPhoneCodesForPatient(@Body Map<String, Object> body);

    /**
     * GetStaticDataAPI and GetStaticData have identical signatures, so calling the wrong one still
     * compiles.
     */
    @POST("Common/GetStaticDataAPI")
    Call<RetrofitJSONResponse> getStaticDataAPI(@Body Map<String, Object> body);

    @POST("Common/GetStaticData")
    Call<RetrofitJSONResponse> getStaticData(@Body Map<String, Object> body);

    /**
     * Raw BaseResponse gives Gson no type argument, so any field typed by its parameter is read as
     * generic JSON values: maps, lists, strings, doubles or booleans.
     */
    @POST("Common/GetOpenTokKey")
    Call<BaseResponse> getOpenTokKey(@Body Map<String, Object> body);

    /**
     * AllTimezone is filled by Gson. An empty reply body yields null, which CustomCallback passes
     * to onFailure with completed true.
     */
    @POST("Common/GetTimezone")
    Call<AllTimezone> getTimezone(@Body Map<String, Object> body);

    /**
     * The body is a GetAppVersionInput model, so its JSON keys come from that class's fields, and
     * null fields are left out.
     */
    @POST("Common/GetAppVersion")
    Call<GetAppVersionResponse> getAppVersion(@Body GetAppVersionInput input);

    @POST("Common/GetUpdatedAppVersion")
    Call<RetrofitJSONResponse> getUpdatedAppVersion(@Body Map<String, Object> body);
    // endregion

    // region account
    @POST("Account/Login")
    Call<RetrofitJSONResponse> login(@Body UserNamePassword credentials);

    /**
     * A map body becomes a JSON object with one member per entry, and Gson drops entries whose
     * value is null, so the server never sees those keys.
     */
    @POST("Account/SocialLogin")
    Call<RetrofitJSONResponse> socialLogin(@Body Map<String, Object> body);

    /**
     * Map values are written by their runtime type: an Integer goes out as a JSON number and a
     * String as a JSON string. Put values in the form the server reads.
     */
    @POST("Account/Register")
    Call<RetrofitJSONResponse> register(@Body Map<String, Object> body);

    /**
     * Gson writes a Double with its fraction, so 5.0 is sent rather than 5; whole-number values
     * belong in the map as Integer or Long.
     */
    @POST("Account/PhoneVerification")
    Call<RetrofitJSONResponse> phoneVerification(@Body Map<String, Object> body);

    @POST("Account/ResendPhoneVerificationCode")
    Call<RetrofitJSONResponse> resendPhoneVerificationCode(@Body Map<String, Object> body);

    @POST("Account/ManualEmail")
    Call<RetrofitJSONResponse> manualEmail(@Body Map<String, Object> body);

    @POST("Account/ValidatePhoneNumber")
    Call<RetrofitJSONResponse> validatePhoneNumber(@Body Map<String, Object> body);

    /**
     * The reply stays a raw JSON object. Reading a missing key with an opt getter gives a default
     * instead of throwing.
     */
    @POST("Account/Logout")
    Call<RetrofitJSONResponse> logout(@Body Map<String, Object> body);

    @POST("Account/ChangePassword")
    Call<RetrofitJSONResponse> changePassword(@Body Map<String, Object> body);

    /**
     * SignPrivacyPolicy and SignAgreement post the same UserIdInput model to different paths; its
     * keys come from that class, not from a map.
     */
    @POST("Patient/SignPrivacyPolicy")
    Call<RetrofitJSONResponse> signPrivacyPolicy(@Body com.jalvitec.app.common.models.apiInputs.UserIdInput input);

    @POST("Patient/SignAgreement")
    Call<RetrofitJSONResponse> signAgreement(@Body com.jalvitec.app.common.models.apiInputs.UserIdInput input);

    @POST("Common/SendEmail")
    Call<RetrofitJSONResponse> sendEmail(@Body Map<String, Object> body);

    @POST("Common/SendFeedback")
    Call<RetrofitJSONResponse> sendFeedback(@Body Map<String, Object> body);

    /**
     * The first type argument is ArrayList<HelpVideo>, not RetrofitJSONResponse, so the converter
     * hands the full nested type to Gson, which fills HelpVideo objects.
     */
    @POST("Common/GetHelpVideos")
    Call<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.HelpVideo>>> getHelpVideos(@Body Map<String, Object> body);
    // endregion

    // region dashboard and notifications
    @POST("Notification/GetNotifications")
    Call<RetrofitJSONResponse> getNotifications(@Body Map<String, Object> body);

    /**
     * Paths have no leading slash, so Retrofit resolves them below the base URL's own path. A
     * leading slash would resolve them against the host root instead.
     */
    @POST("Appointment/GetSchedule")
    Call<RetrofitJSONResponse> getSchedule(@Body Map<String, Object> body);

    @POST("Account/UpdateTimezone")
    Call<GeneralResponse> getUpdateTimezone(@Body UpdateTimezoneInput input);

    @POST("Notification/UpdateNotificationStatus")
    Call<RetrofitJSONResponse> updateNotificationStatus(@Body Map<String, Object> body);
    // endregion

    // region doctor profile
    @POST("Doctor/GetDoctorById")
    Call<RetrofitJSONResponse> getDoctorById(@Body Map<String, Object> body);

    /**
     * GetDoctorById and GetDoctorByLoginId share a signature; only the path and the keys the
     * caller puts in the map tell them apart.
     */
    @POST("Doctor/GetDoctorByLoginId")
    Call<RetrofitJSONResponse> getDoctorByLoginId(@Body Map<String, Object> body);

    @POST("Doctor/SubmitDoctorProfile")
    Call<RetrofitJSONResponse> submitDoctorProfile(@Body Map<String, Object> body);

    @POST("Doctor/DoctorProfileChangeRequest")
    Call<RetrofitJSONResponse> doctorProfileChangeRequest(@Body Map<String, Object> body);

    @POST("Doctor/UpdatePersonalInfo")
    Call<RetrofitJSONResponse> updateDoctorPersonalInfo(@Body Map<String, Object> body);

    /**
     * Unlike its neighbours, this takes a Speciality model written by Gson from its fields, while
     * DeleteSpeciality below takes a free-form map.
     */
    @POST("Doctor/AddEditSpeciality")
    Call<RetrofitJSONResponse> addEditSpeciality(@Body com.jalvitec.app.doctor.models.Speciality speciality);

    @POST("Doctor/DeleteSpeciality")
    Call<RetrofitJSONResponse> deleteSpeciality(@Body Map<String, Object> body);

    /**
     * From here through DeleteSocialLink, each AddEdit path is followed by its Delete path, and
     * all of them take maps, so the compiler cannot check the keys. This Java method is named
     * addDoctorExperience, so search by path string to find it.
     */
    @POST("Doctor/AddEditWorkExperience")
    Call<RetrofitJSONResponse> addDoctorExperience(@Body Map<String, Object> body);

    @POST("Doctor/DeleteWorkExperience")
    Call<RetrofitJSONResponse> deleteWorkExperience(@Body Map<String, Object> body);

    @POST("Doctor/AddEditEducationDetail")
    Call<RetrofitJSONResponse> addEditEducationDetail(@Body Map<String, Object> body);

    @POST("Doctor/DeleteEducationDetail")
    Call<RetrofitJSONResponse> deleteEducationDetail(@Body Map<String, Object> body);

    @POST("Doctor/AddEditLanguage")
    Call<RetrofitJSONResponse> addEditLanguage(@Body Map<String, Object> body);

    @POST("Doctor/DeleteLanguage")
    Call<RetrofitJSONResponse> deleteLanguage(@Body Map<String, Object> body);

    @POST("Doctor/AddEditAward")
    Call<RetrofitJSONResponse> addEditAward(@Body Map<String, Object> body);

    @POST("Doctor/DeleteAward")
    Call<RetrofitJSONResponse> deleteAward(@Body Map<String, Object> body);

    @POST("Doctor/AddEditMembership")
    Call<RetrofitJSONResponse> addEditMembership(@Body Map<String, Object> body);

    @POST("Doctor/DeleteMembership")
    Call<RetrofitJSONResponse> deleteMembership(@Body Map<String, Object> body);

    @POST("Doctor/AddEditSkillTraining")
    Call<RetrofitJSONResponse> addEditSkillTraining(@Body Map<String, Object> body);

    @POST("Doctor/DeleteSkillTraining")
    Call<RetrofitJSONResponse> deleteSkillTraining(@Body Map<String, Object> body);

    @POST("Doctor/AddEditTrainingProviderDetail")
    Call<RetrofitJSONResponse> addEditTrainingProviderDetail(@Body Map<String, Object> body);

    @POST("Doctor/DeleteTrainingProviderDetail")
    Call<RetrofitJSONResponse> deleteTrainingProviderDetail(@Body Map<String, Object> body);

    @POST("Doctor/AddEditCertification")
    Call<RetrofitJSONResponse> addEditCertification(@Body Map<String, Object> body);

    @POST("Doctor/DeleteCertification")
    Call<RetrofitJSONResponse> deleteCertification(@Body Map<String, Object> body);

    @POST("Doctor/AddEditAcceptedInsurance")
    Call<RetrofitJSONResponse> addEditAcceptedInsurance(@Body Map<String, Object> body);

    @POST("Doctor/DeleteAcceptedInsurance")
    Call<RetrofitJSONResponse> deleteAcceptedInsurance(@Body Map<String, Object> body);

    @POST("Doctor/AddEditReferenceDetail")
    Call<RetrofitJSONResponse> addEditReferenceDetail(@Body Map<String, Object> body);

    @POST("Doctor/DeleteReferenceDetail")
    Call<RetrofitJSONResponse> deleteReferenceDetail(@Body Map<String, Object> body);

    @POST("Doctor/AddEditClinicLocation")
    Call<RetrofitJSONResponse> addEditClinicLocation(@Body Map<String, Object> body);

    @POST("Doctor/DeleteClinicLocation")
    Call<RetrofitJSONResponse> deleteClinicLocation(@Body Map<String, Object> body);

    /**
     * The doctor and patient social link calls post to paths under Doctor and Patient; the Java
     * names carry that prefix to tell them apart.
     */
    @POST("Doctor/AddEditSocialLink")
    Call<RetrofitJSONResponse> addEditDoctorSocialLink(@Body Map<String, Object> body);

    @POST("Doctor/DeleteSocialLink")
    Call<RetrofitJSONResponse> deleteDoctorSocialLink(@Body Map<String, Object> body);

    /**
     * DeleteService has no AddEdit partner in this region; AddEditService is declared with the
     * booking calls.
     */
    @POST("Doctor/DeleteService")
    Call<RetrofitJSONResponse> deleteService(@Body Map<String, Object> body);

    /**
     * Request and reply share the DoctorAccount type: one account is posted, and the reply's type
     * argument is a list of them, filled by Gson.
     */
    @POST("Doctor/AddUpdateDoctorAccount")
    Call<BaseResponse<java.util.ArrayList<com.jalvitec.app.doctor.models.DoctorAccount>>> addUpdateDoctorAccount(@Body com.jalvitec.app.doctor.models.DoctorAccount account);

    /**
     * Same shape as the account call, with DoctorPaypalDetail on both sides.
     */
    @POST("Doctor/AddUpdateDoctorPaypal")
    Call<BaseResponse<java.util.ArrayList<com.jalvitec.app.doctor.models.DoctorPaypalDetail>>> addUpdateDoctorPaypal(@Body com.jalvitec.app.doctor.models.DoctorPaypalDetail paypalDetail);

    @POST("Appointment/GetArchivedAppointments")
    Call<RetrofitJSONResponse> getArchivedAppointments(@Body Map<String, Object> body);

    @POST("Appointment/UndoCompleteAppointment")
    Call<RetrofitJSONResponse> undoCompleteAppointment(@Body Map<String, Object> body);
    // endregion

    // region patient profile
    @POST("Patient/GetPatientProfileById")
    Call<RetrofitJSONResponse> getPatientProfileById(@Body Map<String, Object> body);

    /**
     * Patient profile lookups mirror the doctor ones: by id or by login id, with the same raw JSON
     * reply.
     */
    @POST("Patient/GetPatientProfileByLoginId")
    Call<RetrofitJSONResponse> getPatientProfileByLoginId(@Body Map<String, Object> body);

    @POST("Patient/SubmitPatientProfile")
    Call<RetrofitJSONResponse> submitPatientProfile(@Body Map<String, Object> body);

    @POST("Patient/PatientProfileChangeRequest")
    Call<RetrofitJSONResponse> patientProfileChangeRequest(@Body Map<String, Object> body);

    @POST("Patient/UpdatePersonalInfo")
    Call<RetrofitJSONResponse> updatePersonalInfo(@Body Map<String, Object> body);

    /**
     * Emergency contact, guardian and social link each have an AddEdit path and a Delete path.
     * From AddEditAllergy down, the calls have no Delete partner in this interface.
     */
    @POST("Patient/AddEditEmergencyContact")
    Call<RetrofitJSONResponse> addEditEmergencyContact(@Body Map<String, Object> body);

    @POST("Patient/DeleteEmergencyContact")
    Call<RetrofitJSONResponse> deleteEmergencyContact(@Body Map<String, Object> body);

    @POST("Patient/AddEditGuardian")
    Call<RetrofitJSONResponse> addEditGuardian(@Body Map<String, Object> body);

    @POST("Patient/DeleteGuardian")
    Call<RetrofitJSONResponse> deleteGuardian(@Body Map<String, Object> body);

    @POST("Patient/AddEditSocialLink")
    Call<RetrofitJSONResponse> addEditPatientSocialLink(@Body Map<String, Object> body);

    @POST("Patient/DeleteSocialLink")
    Call<RetrofitJSONResponse> deletePatientSocialLink(@Body Map<String, Object> body);

    @POST("Patient/SaveFamilyMember")
    Call<RetrofitJSONResponse> saveFamilyMember(@Body Map<String, Object> body);

    @POST("Patient/DeleteInsurance")
    Call<RetrofitJSONResponse> deleteInsurance(@Body Map<String, Object> body);

    @POST("Patient/AddEditAllergy")
    Call<RetrofitJSONResponse> addEditAllergy(@Body Map<String, Object> body);

    @POST("Patient/AddEditDisease")
    Call<RetrofitJSONResponse> addEditDisease(@Body Map<String, Object> body);

    @POST("Patient/AddEditMedication")
    Call<RetrofitJSONResponse> addEditMedication(@Body Map<String, Object> body);

    @POST("Patient/AddEditFamilyHistory")
    Call<RetrofitJSONResponse> addEditFamilyHistory(@Body Map<String, Object> body);

    @POST("Patient/AddEditHobby")
    Call<RetrofitJSONResponse> addEditHobby(@Body Map<String, Object> body);

    @POST("Patient/AddEditHospitalization")
    Call<RetrofitJSONResponse> addEditHospitalization(@Body Map<String, Object> body);

    @POST("Patient/AddEditPastPhysician")
    Call<RetrofitJSONResponse> addEditPastPhysician(@Body Map<String, Object> body);

    @POST("Patient/AddEditPastSurgery")
    Call<RetrofitJSONResponse> addEditPastSurgery(@Body Map<String, Object> body);

    @POST("Patient/AddMHPregnanciesHistory")
    Call<RetrofitJSONResponse> addMHPregnanciesHistory(@Body Map<String, Object> body);

    @POST("Patient/AddEditPregnancyDetail")
    Call<RetrofitJSONResponse> addEditPregnancyDetail(@Body Map<String, Object> body);

    @POST("Patient/AddEditSocialHistory")
    Call<RetrofitJSONResponse> addEditSocialHistory(@Body Map<String, Object> body);

    /**
     * SearchFamilyMember replies are read by Gson into FamilyMemberResponse rather than kept as
     * raw JSON.
     */
    @POST("Patient/SearchFamilyMember")
    Call<com.jalvitec.app.patient.models.FamilyMemberResponse> searchFamilyMember(@Body Map<String, Object> body);

    /**
     * GetQuestionnaires fills a ScreeningQuestionnaireResponse, and
     * SubmitPatientScreeningQuestionnaire below posts the same type. A loaded object can therefore
     * be filled in and sent back; Gson writes it with the same field-to-key mapping it reads with.
     */
    @POST("Patient/GetQuestionnaires")
    Call<com.jalvitec.app.patient.models.ScreeningQuestionnaireResponse> getQuestionnaires(@Body Map<String, Object> body);

    @POST("Patient/SubmitPatientScreeningQuestionnaire")
    Call<RetrofitJSONResponse> submitPatientScreeningQuestionnaire(@Body com.jalvitec.app.patient.models.ScreeningQuestionnaireResponse answers);
    // endregion

    // region doctors, booking, slots and services
    @POST("Doctor/FindDoctors")
    Call<RetrofitJSONResponse> findDoctors(@Body Map<String, Object> body);

    @POST("Doctor/GetDoctorsListForPatient")
    Call<RetrofitJSONResponse> getDoctorsListForPatient(@Body Map<String, Object> body);

    @POST("Appointment/GetDoctorsAvailableAppointmentSlots")
    Call<RetrofitJSONResponse> getDoctorsAvaiableAppointmentSlots(@Body Map<String, Object> body);

    @POST("Appointment/BookAppointment")
    Call<RetrofitJSONResponse> bookAppointment(@Body Map<String, Object> body);

    @POST("Appointment/AddEditAppointmentSlots")
    Call<RetrofitJSONResponse> addEditAppointmentSlots(@Body Map<String, Object> body);

    @POST("Doctor/AddEditService")
    Call<RetrofitJSONResponse> addEditService(@Body Map<String, Object> body);

    @POST("Doctor/GetPatientList")
    Call<RetrofitJSONResponse> getPatientList(@Body Map<String, Object> body);

    @POST("Doctor/SubmitDoctorFeedback")
    Call<RetrofitJSONResponse> submitDoctorFeedback(@Body Map<String, Object> body);
    // endregion

    // region appointments, calls and chat
    @POST("Chat/ChangeUserStatus")
    Call<RetrofitJSONResponse> changeUserStatus(@Body Map<String, Object> body);

    @POST("Appointment/CompleteAppointment")
    Call<RetrofitJSONResponse> completeAppointment(@Body Map<String, Object> body);

    @POST("Appointment/CancelBookedAppointment")
    Call<RetrofitJSONResponse> cancelBookedAppointment(@Body Map<String, Object> body);

    /**
     * EndAppointmentCall takes an AppointmentCallEndRequest model, so its keys are fixed by that
     * class; the appointment calls around it take maps.
     */
    @POST("Appointment/EndAppointmentCall")
    Call<RetrofitJSONResponse> endAppointmentCall(@Body com.jalvitec.app.common.models.AppointmentCallEndRequest body);

    @POST("Chat/GetDataForCallWithNotification")
    Call<RetrofitJSONResponse> getDataForCallWithNotification(@Body Map<String, Object> body);

    @POST("Chat/GetDataForCallWithoutNotification")
    Call<RetrofitJSONResponse> getDataForCallWithoutNotification(@Body Map<String, Object> body);

    @POST("Chat/NotifyUserForCall")
    Call<RetrofitJSONResponse> notifiyUserForCall(@Body Map<String, Object> body);

    /**
     * StartChat and SendMessage take ChatUsers and ChatMessage models and are the only chat calls
     * with typed bodies; their replies are still raw JSON.
     */
    @POST("Chat/StartChat")
    Call<RetrofitJSONResponse> startChat(@Body com.jalvitec.app.common.models.ChatUsers body);

    @POST("Chat/GetAllChats")
    Call<RetrofitJSONResponse> getAllChats(@Body Map<String, Object> body);

    @POST("Chat/GetChatMessages")
    Call<RetrofitJSONResponse> getChatMessages(@Body Map<String, Object> body);

    @POST("Chat/SendMessage")
    Call<RetrofitJSONResponse> sendChatMessage(@Body com.jalvitec.app.common.models.ChatMessage body);

    @POST("Chat/GetReadCount")
    Call<RetrofitJSONResponse> getReadCount(@Body Map<String, Object> body);

    @POST("Chat/UpdateDeviceToken")
    Call<RetrofitJSONResponse> updateDeviceToken(@Body Map<String, Object> body);
    // endregion

    // region forum
    @POST("Forum/GetAllForums")
    Call<RetrofitJSONResponse> getAllForums(@Body Map<String, Object> body);

    @POST("Forum/PostForumQuestion")
    Call<RetrofitJSONResponse> postForumQuestion(@Body Map<String, Object> body);

    @POST("Forum/GetForumComments")
    Call<RetrofitJSONResponse> getForumComments(@Body Map<String, Object> body);

    @POST("Forum/AddForumComment")
    Call<RetrofitJSONResponse> addForumComment(@Body Map<String, Object> body);
    // endregion

    // region records
    @POST("Doctor/GetOrdersListDoctor")
    Call<com.jalvitec.app.common.models.OrderList> ordersListDoctor(@Body Map<String, Object> body);

    /**
     * Doctor and patient order lists come from different paths but are both filled by Gson into
     * OrderList.
     */
    @POST("Patient/GetOrdersListPatient")
    Call<com.jalvitec.app.common.models.OrderList> ordersListPatient(@Body Map<String, Object> body);

    /**
     * The reply wrapper BaseApiiResponse is a different class from BaseResponse; Gson fills its
     * LabTest list through the nested type argument. The body is a SearchLabInput model.
     */
    @POST("Doctor/GetLabTests")
    Call<com.jalvitec.app.common.models.BaseApiiResponse<java.util.ArrayList<com.jalvitec.app.common.models.LabTest>>> getLabTests(@Body com.jalvitec.app.common.models.SearchLabInput body);

    /**
     * A bare ArrayList reply means the body must be a top-level JSON array. The converter's list
     * branch is skipped because the element type is LaboratoryLab, so Gson reads it.
     */
    @POST("Doctor/GetLaboratoryLabs")
    Call<java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab>> getLaboratoryLabs(@Body Map<String, Object> body);

    /**
     * Lab and test list calls both parse into LaboratoryLab lists, as do the diagnostic lab and
     * test calls below.
     */
    @POST("Doctor/GetLaboratoryTestList")
    Call<java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab>> getLaboratoryTestList(@Body Map<String, Object> body);

    @POST("Doctor/GetAllPatientsLaboratoryTestByPatientId")
    Call<java.util.ArrayList<com.jalvitec.app.common.models.PatientsLaboratoryTestResponse>> getAllPatientsLaboratoryTestByPatientId(@Body Map<String, Object> body);

    /**
     * AddLaboratoryTest replies with the same list type as the get call above, so a caller can
     * read both replies the same way.
     */
    @POST("Doctor/AddLaboratoryTest")
    Call<java.util.ArrayList<com.jalvitec.app.common.models.PatientsLaboratoryTestResponse>> addLaboratoryTest(@Body Map<String, Object> body);

    /**
     * The body is a whole PatientsLaboratoryTestResponse, the element type of the lists above, so
     * an item taken from a list reply can be posted as is. The reply is a raw BaseResponse.
     */
    @POST("Doctor/DeletePatientLaboratoryTest")
    Call<BaseResponse> deletePatientLaboratoryTest(@Body com.jalvitec.app.common.models.PatientsLaboratoryTestResponse body);

    /**
     * Gson reads a bare true or false. An empty body yields null, which CustomCallback routes to
     * onFailure, so onSuccess never gets null.
     */
    @POST("Doctor/SendTestToLaboratory")
    Call<Boolean> sendTestToLaboratory(@Body Map<String, Object> body);

    /**
     * Laboratory and diagnostic completion share MarkDiagnosticCompleteRequest as body and
     * BaseResponse<String> as reply.
     */
    @POST("Doctor/MarkLaboratoryComplete")
    Call<BaseResponse<String>> markLaboratoryComplete(@Body com.jalvitec.app.common.models.apiInputs.MarkDiagnosticCompleteRequest body);

    @POST("Doctor/GetDiagnosticLabs")
    Call<java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab>> getDiagnosticLabs(@Body Map<String, Object> body);

    @POST("Doctor/GetDiagnosticTestList")
    Call<java.util.ArrayList<com.jalvitec.app.common.LaboratoryLab>> getDiagnosticTestList(@Body Map<String, Object> body);

    @POST("Doctor/GetPatientsDiagnosticTestByPatientId")
    Call<java.util.ArrayList<com.jalvitec.app.common.models.PatientDiagnosticTestResponse>> getPatientsDiagnosticTestByPatientId(@Body Map<String, Object> body);

    @POST("Doctor/AddPatientDiagnosticTest")
    Call<java.util.ArrayList<com.jalvitec.app.common.models.PatientDiagnosticTestResponse>> addPatientDiagnosticTest(@Body Map<String, Object> body);

    /**
     * Mirrors the laboratory delete: the body is one item of the diagnostic test lists.
     */
    @POST("Doctor/DeletePatientDiagnosticTest")
    Call<BaseResponse> deletePatientDiagnosticTest(@Body com.jalvitec.app.common.models.PatientDiagnosticTestResponse body);

    @POST("Doctor/SendTestToDiagnostic")
    Call<Boolean> sendTestToDiagnostic(@Body Map<String, Object> body);

    @POST("Doctor/MarkDiagnosticComplete")
    Call<BaseResponse<String>> markDiagnosticComplete(@Body com.jalvitec.app.common.models.apiInputs.MarkDiagnosticCompleteRequest body);

    /**
     * Prescriptions and pharmacy names come back as top-level JSON arrays that Gson reads.
     */
    @POST("Doctor/GetPatientPrescriptionsById")
    Call<java.util.ArrayList<com.jalvitec.app.common.models.PatientPrescriptionResponse>> getPatientPrescriptionsById(@Body Map<String, Object> body);

    @POST("Doctor/GetPharmacyNamesList")
    Call<java.util.ArrayList<com.jalvitec.app.common.models.PharmacyNameslist>> getPharmacyNamesList(@Body Map<String, Object> body);

    @POST("Doctor/GetDoctorNotesUpdated")
    Call<com.jalvitec.app.common.models.DoctorNotes> getDoctorNotesUpdated(@Body com.jalvitec.app.common.models.GetDoctorNotesInput body);

    @POST("Doctor/GetDiagnosis")
    Call<com.jalvitec.app.common.models.GetDiagnosis.GetDiagnosisResponse> getDiagnosis(@Body Map<String, Object> body);

    /**
     * ArrayList<RetrofitJSONResponse> takes the converter's array branch. The reply must be a JSON
     * array of objects; a single object, or a number inside the array, makes parsing throw, and
     * Retrofit delivers that to onFailure with completed false.
     */
    @POST("Doctor/AddDoctorNote")
    Call<java.util.ArrayList<RetrofitJSONResponse>> addDoctorNote(@Body Map<String, Object> body);

    @POST("Doctor/SaveMHPastDiseaseHistory")
    Call<java.util.ArrayList<RetrofitJSONResponse>> saveMHPastDiseaseHistory(@Body Map<String, Object> body);

    /**
     * PatientReferralInput is both the body here and the element type of GetCaseReferrals' reply
     * list, so one class carries the keys for both directions.
     */
    @POST("Doctor/ReferPatient")
    Call<BaseResponse<String>> referPatient(@Body com.jalvitec.app.common.models.apiInputs.PatientReferralInput body);

    @POST("Doctor/GetCaseReferrals")
    Call<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.apiInputs.PatientReferralInput>>> getCaseReferrals(@Body com.jalvitec.app.common.models.apiInputs.IdInput body);
    // endregion

    // region subscriptions and payments
    @POST("Subscription/GetSubscriptionPlanTypes")
    Call<com.jalvitec.app.common.models.BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.SubscriptionModels.PlanType>>> getSubscriptionPlanTypes(@Body com.jalvitec.app.patient.models.GetSubscriptionPlanTypesInput input);

    @POST("Subscription/GetSubscriptionByPlanType")
    Call<com.jalvitec.app.common.models.BaseResponse<com.jalvitec.app.common.models.SubscriptionModels.SubscriptionUpdated.SubscriptionByPlantype>> getSubscriptionByPlanType(@Body com.jalvitec.app.common.models.apiInputs.SubscriptionPlanTypeIdInput input);

    @POST("Subscription/GetAllSubscriptions")
    Call<com.jalvitec.app.common.models.SubscriptionModels.AllSubscriptions> getAllSubscriptions(@Body com.jalvitec.app.common.models.apiInputs.GetSubscriptionsInput input);

    /**
     * The element type is SubscriptionModels.SubscriptionPlan, not
     * com.jalvitec.app.common.models.SubscriptionPlan of the same simple name; only the fully
     * qualified name here picks the right one.
     */
    @POST("Subscription/GetSubscriptionPlans")
    Call<java.util.ArrayList<com.jalvitec.app.common.models.SubscriptionModels.SubscriptionPlan>> getSubscriptionPlans(@Body Map<String, Object> body);

    /**
     * The coupon check uses its own CouponBaseResponse wrapper rather than BaseResponse; Gson
     * reads it with the nested type argument.
     */
    @POST("Subscription/CheckCoupeonCode")
    Call<com.jalvitec.app.common.models.baseResponces.CouponBaseResponse<com.jalvitec.app.common.models.apiresponses.Covid19CuponResponse>> checkCoupeonCode(@Body com.jalvitec.app.common.models.apiInputs.AddCoupon input);

    /**
     * PatientSubscribedFree, PatientSubscribed and ManualCheckout all reply with
     * BaseResponse<String>, and PatientSubscribed and ManualCheckout take the same
     * PatientSubscribedInput body.
     */
    @POST("Subscription/PatientSubscribedFree")
    Call<BaseResponse<String>> patientSubscribedFree(@Body com.jalvitec.app.common.models.apiInputs.AddDiscountInput input);

    @POST("Subscription/PatientSubscribed")
    Call<BaseResponse<String>> patientSubscribed(@Body com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput input);

    /**
     * SavePatientSubscribed is the only call in this region that returns raw JSON.
     */
    @POST("Subscription/SavePatientSubscribed")
    Call<RetrofitJSONResponse> savePatientSubscribed(@Body Map<String, Object> body);

    @POST("Subscription/UpdateSubscription")
    Call<BaseResponse<String>> updateSubscription(@Body com.jalvitec.app.common.models.apiInputs.UpdateSubscriptionRequest input);

    @POST("Subscription/ManualCheckout")
    Call<BaseResponse<String>> manualCheckout(@Body com.jalvitec.app.common.models.apiInputs.PatientSubscribedInput input);

    /**
     * Family-member subscription and specialist payment each have their own request model; both
     * replies are BaseResponse<String>.
     */
    @POST("Subscription/PatientSubscribedFamilyMember")
    Call<BaseResponse<String>> patientSubscribedFamilyMember(@Body com.jalvitec.app.common.models.apiInputs.PatientSubscribedFamilyMemberRequest input);

    @POST("Subscription/SpecialistPayment")
    Call<BaseResponse<String>> specialistPayment(@Body com.jalvitec.app.common.models.apiInputs.SpecialistPaymentRequest input);

    /**
     * IdInput is also the body of GetCaseReferrals, AdditionalInformationCompleted and
     * GetDoctorPayments, so one input class serves several paths.
     */
    @POST("Subscription/UsedPatientSubscription")
    Call<BaseResponse<java.util.ArrayList<com.jalvitec.app.patient.models.PatientUsedSubscriptionsResponse>>> usedPatientSubscription(@Body com.jalvitec.app.common.models.apiInputs.IdInput input);

    @POST("Subscription/GetSubscriptionReminders")
    Call<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.SubscriptionReminder>>> getSubscriptionReminders(@Body com.jalvitec.app.common.models.apiInputs.PatientIdInput input);

    @POST("Patient/AdditionalInformationCompleted")
    Call<com.jalvitec.app.patient.models.responses.AdditionalInformationCompletedResponse> additionalInformationCompleted(@Body com.jalvitec.app.common.models.apiInputs.IdInput input);

    /**
     * The body is SavePatientAdditionalInformationInput, whose coordinates are always present in
     * the JSON even when 0.0. The reply fills BaseResponseUpdated.
     */
    @POST("Patient/SavePatientAdditionalInformation")
    Call<com.jalvitec.app.common.models.BaseResponseUpdated> savePatientAdditionalInformation(@Body com.jalvitec.app.common.models.apiInputs.SavePatientAdditionalInformationInput input);

    /**
     * Payment list and payment detail parse into the same DoctorPayment list type but take
     * different bodies: IdInput and PaymentDetailRequest.
     */
    @POST("Doctor/GetDoctorPayments")
    Call<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.DoctorPayment>>> getDoctorPayments(@Body com.jalvitec.app.common.models.apiInputs.IdInput input);

    @POST("Doctor/GetDoctorPaymentDetail")
    Call<BaseResponse<java.util.ArrayList<com.jalvitec.app.common.models.DoctorPayment>>> getDoctorPaymentDetail(@Body com.jalvitec.app.common.models.apiInputs.PaymentDetailRequest input);
    // endregion
}
