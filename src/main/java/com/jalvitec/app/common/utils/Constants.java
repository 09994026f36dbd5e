package com.jalvitec.app.common.utils;

/**
 * App-wide constants: user types, the screens a host can show, alert titles and the values the
 * start-up calls fill in (API key, storage info).
 */
public class Constants {

    public static final String ErrorAlertTitle = "Error";
    public static final String SuccessAlertTitle = "Success";
    public static final String GarduianAlertTitle = "Guardian";
    public static final String GenericErrorMsg = "Something went wrong. Please try again.";

    public static final String ACCOUNT_PENDING = "Pending";
    public static final int ACCOUNT_ACTIVATION_DAYS = 60;
    public static final String ADMIN_ID = "1";
    public static final int PERMISSIONS_CODE_DOCUMENT = 1020;
    public static final String TERMS_AND_CONDITIONS_URL = "https://app.healthportal.example/Patient/TermAndConditionMobile";

    /** OpenTok key, storage credentials and resource base URL, filled in by SplashActivity. */
    public static String API_KEY = "";
    public static String AMAZON_ACCESS_KEY = "";
    public static String AMAZON_SECRET_KEY = "";
    public static String BUCKET_NAME = "";
    public static String BASE_URL = "";

    public static int SELECTED_PLAN_DURATION = 0;
    public static long callStartTime = 0;

    public enum UserType {
        Patient, Doctor;

        public static String getString(UserType type) {
            return type == Doctor ? "doctor" : "patient";
        }
    }

    public enum AppointmentType {
        OFFICE, Tele
    }

    /** Every screen a BaseFragmentActivity can show; hosts pass ordinal() as "FragmentId". */
    public enum Fragment {
        None,
        DoctorHome, PatientHome, PatientDashboard, Notifications, Appointments, DoctorProfile, PatientProfile,
        ChangePassword, Feedback, Help, AboutUs, Logout,
        Forum, ForumPostQuestionFragment, ForumCommentsFragment, Questions, Inbox, ChatFragment, CallFragment,
        Subscriptions, Payments, DoctorPaymentDetails, ArchivedAppointments, Referral,
        EditDoctorPersonalInfo, FragmentDoctorProfileChangeRequest, AddEditSpeciality, AddEditExperience,
        AddEditEducationDetail, AddEditLanguage, AddEditAward, AddEditMembership, AddEditSkillTraining,
        AddEditTrainingProvider, AddEditCertificate, AddEditAcceptedInsurance, AddEditReference, AddEditLocation,
        AddEditSocialLink, AddAccountDetail,
        EditPatientPersonalInfo, FragmentPatientProfileChangeRequest, AddEditEmergencyContact, AddEditGuardian,
        AddEditFamilyMember, AddPatientMedicalScreening,
        DoctorsList, Filters, SearchDoctor, SelectTime, BookAppointment, CompleteAppointment, SubmitDoctorFeedback,
        AddAppointmentSlots, AddEditService,
        PatientsList,
        ORDERLIST, Laboratory, Diagnostic, Prescription, FragmentAddEditPharmacy, FragmentDoctorNotes,
        FragmentAddEditNotes, FragmentAddEditMedicine,
        FragmentSubscriptionOne, FragmentSubscriptionTwo, FragmentPayStack, ManualCheckout, AddEditPaymentMethod,
        AddCorporateClientInfo,
        // patient onboarding and medical history editors
        AddPatientPersonalInfo, AddEditDisease, AddEditAllergy, AddEditCurrentMedication, AddEditFamilyHistory,
        AddEditHobby, AddEditHospitalization, AddEditPastPhysician, AddEditPastSurgery, AddEditPregnancy,
        AddEditPregnancyDetail, AddEditSocialHistory
    }
}
