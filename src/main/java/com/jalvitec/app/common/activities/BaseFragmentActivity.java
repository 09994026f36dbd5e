/*
 * Hosts one screen fragment at a time and routes the app's navigation through changeFragment.
 * createFragment maps a Constants.Fragment to a new fragment instance. changeFragment handles
 * Logout itself; otherwise it replaces the fragment in R.id.cont_fragment, stores it in
 * currentFragment and updates the header from it. Layout clicks go to currentFragment through
 * onClick, and onBackPressed first closes an open overlay fragment. The header fields must be
 * bound before changeFragment runs, because it writes to them.
 */
package com.jalvitec.app.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvitec.app.R;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.OverlayFragment;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.FragmentChangeHandler;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.Constants;

/**
 * An activity that shows one BaseFragment at a time under a header, swapped in place by
 * changeFragment; subclasses supply a layout with the header views and R.id.cont_fragment.
 */
public abstract class BaseFragmentActivity extends BaseActivity implements FragmentChangeHandler {
    /**
     * The header above the fragment; changeFragment hides it for fragments whose showHeader
     * returns false.
     */
    @BindView(R.id.cont_header)
    ViewGroup contHeader;
    /**
     * Public, and overwritten with each new fragment's title by changeFragment.
     */
    @BindView(R.id.tv_header_title)
    public TextView tvHeaderTitle;
    /**
     * The overlay container; onBackPressed hides it when it closes currentOverlayFragment.
     */
    @BindView(R.id.cont_overlay)
    ViewGroup contOverlay;
    @BindView(R.id.tv_header_title_overlay)
    TextView tvHeaderTitleOverlay;
    @BindView(R.id.cont_content_overlay)
    View contContentOverlay;

    /**
     * The fragment last handed to the transaction in changeFragment. It is set before the
     * transaction runs, so it can name a fragment that is not yet attached.
     */
    protected BaseFragment currentFragment;
    /**
     * Non-null while an overlay is open; this class only reads it and clears it.
     */
    protected OverlayFragment currentOverlayFragment;

    /** The fragment that shows a screen, or null for None and screens without a fragment. */
    public static BaseFragment createFragment(Constants.Fragment fragment) {
        // Each call returns a new instance, so a screen shown again starts without the state of
        // its earlier visit. Switching on a null constant throws NullPointerException, so callers
        // must pass a constant.
        switch (fragment) {
            // dashboards and notifications
            case DoctorHome: return new com.jalvitec.app.doctor.fragments.DoctorHomeFragment();
            case PatientHome: return new com.jalvitec.app.patient.fragments.PatientHomeFragment();
            case PatientDashboard: return new com.jalvitec.app.patient.fragments.PatientDashboardFragment();
            case Notifications: return new com.jalvitec.app.common.fragments.NotificationFragment();
            case Appointments: return new com.jalvitec.app.common.fragments.BookedAppointmentsFragment();
            case CallFragment: return new com.jalvitec.app.common.fragments.CallFragment();
            case ChatFragment: return new com.jalvitec.app.common.fragments.ChatFragment();
            case Inbox: return new com.jalvitec.app.common.fragments.InboxFragment();
            // patient profile
            case PatientProfile: return new com.jalvitec.app.patient.fragments.PatientProfileFragment();
            case EditPatientPersonalInfo: return new com.jalvitec.app.patient.fragments.EditPatientPersonalInfoFragment();
            case FragmentPatientProfileChangeRequest: return new com.jalvitec.app.patient.fragments.FragmentPatientProfileChangeRequest();
            case AddEditEmergencyContact: return new com.jalvitec.app.patient.fragments.AddEditEmergencyContactFragment();
            case AddEditGuardian: return new com.jalvitec.app.patient.fragments.AddEditGuardianFragment();
            case AddEditFamilyMember: return new com.jalvitec.app.patient.fragments.AddEditFamilyMemberFragment();
            case AddPatientPersonalInfo: return new com.jalvitec.app.patient.fragments.AddPatientPersonalInfoFragment();
            case AddPatientMedicalScreening: return new com.jalvitec.app.patient.fragments.AddPatientMedicalScreeningFragment();
            case AddEditDisease: return new com.jalvitec.app.patient.fragments.AddEditDiseaseFragment();
            case AddEditAllergy: return new com.jalvitec.app.patient.fragments.AddEditAllergyFragment();
            case AddEditCurrentMedication: return new com.jalvitec.app.patient.fragments.AddEditCurrentMedicationFragment();
            case AddEditFamilyHistory: return new com.jalvitec.app.patient.fragments.AddEditFamilyHistoryFragment();
            case AddEditHobby: return new com.jalvitec.app.patient.fragments.AddEditHobbyFragment();
            case AddEditHospitalization: return new com.jalvitec.app.patient.fragments.AddEditHospitalizationFragment();
            case AddEditPastPhysician: return new com.jalvitec.app.patient.fragments.AddEditPastPhysicianFragment();
            case AddEditPastSurgery: return new com.jalvitec.app.patient.fragments.AddEditPastSurgeryFragment();
            case AddEditPregnancy: return new com.jalvitec.app.patient.fragments.AddEditPregnancyFragment();
            case AddEditPregnancyDetail: return new com.jalvitec.app.patient.fragments.AddEditPragnencyDetailFragment();
            case AddEditSocialHistory: return new com.jalvitec.app.patient.fragments.AddEditSocialHistoryFragment();
            // records
            case ORDERLIST: return new com.jalvitec.app.common.fragments.FragmentOrderList();
            case Laboratory: return new com.jalvitec.app.common.fragments.FragmentLaboratory();
            case Diagnostic: return new com.jalvitec.app.common.fragments.FragmentDiagnostic();
            // Constant and class names differ in several cases, such as Prescription to
            // FragmentPharmacy and Help to FragmentHelpVideos, so find a screen by its case here.
            case Prescription: return new com.jalvitec.app.common.fragments.FragmentPharmacy();
            case FragmentAddEditPharmacy: return new com.jalvitec.app.common.fragments.FragmentAddEditPharmacy();
            case FragmentDoctorNotes: return new com.jalvitec.app.doctor.fragments.FragmentDoctorNotes();
            case FragmentAddEditNotes: return new com.jalvitec.app.common.fragments.FragmentAddEditNote();
            case FragmentAddEditMedicine: return new com.jalvitec.app.common.fragments.FragmentAddEditMedicine();
            case Referral: return new com.jalvitec.app.common.fragments.ReferralsFragment();
            // account
            case ChangePassword: return new com.jalvitec.app.common.fragments.ChangePasswordFragment();
            case Feedback: return new com.jalvitec.app.common.fragments.FeedBackFragment();
            case Help: return new com.jalvitec.app.common.fragments.FragmentHelpVideos();
            case AboutUs: return new com.jalvitec.app.common.fragments.AboutUsFragment();
            // forum
            case Forum: return new com.jalvitec.app.common.fragments.ForumFragment();
            case ForumPostQuestionFragment: return new com.jalvitec.app.common.fragments.ForumPostQuestionFragment();
            case ForumCommentsFragment: return new com.jalvitec.app.common.fragments.ForumCommentsFragment();
            case Questions: return new com.jalvitec.app.common.fragments.QuestionsFragment();
            // doctor profile
            case DoctorProfile: return new com.jalvitec.app.doctor.fragments.DoctorProfileFragment();
            case EditDoctorPersonalInfo: return new com.jalvitec.app.doctor.fragments.EditDoctorPersonalInfoFragment();
            case FragmentDoctorProfileChangeRequest: return new com.jalvitec.app.doctor.fragments.FragmentDoctorProfileChangeRequest();
            case AddEditSpeciality: return new com.jalvitec.app.doctor.fragments.AddEditSpecialityFragment();
            case AddEditExperience: return new com.jalvitec.app.doctor.fragments.AddEditWorkExperienceFragment();
            case AddEditEducationDetail: return new com.jalvitec.app.doctor.fragments.AddEditEducationDetailFragment();
            case AddEditLanguage: return new com.jalvitec.app.doctor.fragments.AddEditLanguageFragment();
            case AddEditAward: return new com.jalvitec.app.doctor.fragments.AddEditAwardFragment();
            case AddEditMembership: return new com.jalvitec.app.doctor.fragments.AddEditMembershipFragment();
            case AddEditSkillTraining: return new com.jalvitec.app.doctor.fragments.AddEditSkillTrainingFragment();
            case AddEditTrainingProvider: return new com.jalvitec.app.doctor.fragments.AddEditTrainingProviderDetailFragment();
            case AddEditCertificate: return new com.jalvitec.app.doctor.fragments.AddEditCertificationFragment();
            case AddEditAcceptedInsurance: return new com.jalvitec.app.doctor.fragments.AddEditAcceptedInsuranceFragment();
            case AddEditReference: return new com.jalvitec.app.doctor.fragments.AddEditReferenceDetailFragment();
            case AddEditLocation: return new com.jalvitec.app.doctor.fragments.AddEditClinicLocationFragment();
            case AddEditSocialLink: return new com.jalvitec.app.doctor.fragments.AddEditSocialLinkFragment();
            case AddAccountDetail: return new com.jalvitec.app.common.fragments.FragmentNewAccountDetail();
            case ArchivedAppointments: return new com.jalvitec.app.doctor.fragments.ArchivedAppointments();
            // doctors, booking, slots and services
            case DoctorsList: return new com.jalvitec.app.doctor.fragments.DoctorsListFragment();
            case Filters: return new com.jalvitec.app.doctor.fragments.FiltersFragment();
            case SearchDoctor: return new com.jalvitec.app.doctor.fragments.SearchDoctorFragment();
            case SelectTime: return new com.jalvitec.app.doctor.fragments.SelectTimeFragment();
            // BookAppointment falls through to CompleteAppointment, so both constants get a
            // CompleteBookAppointmentFragment.
            case BookAppointment:
            case CompleteAppointment: return new com.jalvitec.app.patient.fragments.CompleteBookAppointmentFragment();
            case SubmitDoctorFeedback: return new com.jalvitec.app.doctor.fragments.SubmitDoctorsFeedbackFragment();
            case PatientsList: return new com.jalvitec.app.patient.fragments.PatientsListFragment();
            case AddAppointmentSlots: return new com.jalvitec.app.doctor.fragments.AddAppointmentSlotsFragment();
            case AddEditService: return new com.jalvitec.app.doctor.fragments.AddEditServiceFragment();
            // subscriptions and payments
            case Subscriptions: return new com.jalvitec.app.common.fragments.PatientUsedSubscriptionFragment();
            case FragmentSubscriptionOne: return new com.jalvitec.app.common.fragments.FragmentSubscriptionOne();
            case FragmentSubscriptionTwo: return new com.jalvitec.app.common.fragments.FragmentSubscriptionTwo();
            case FragmentPayStack: return new com.jalvitec.app.common.fragments.FragmentPayStack();
            case ManualCheckout: return new com.jalvitec.app.common.fragments.FragmentManualCheckout();
            case AddEditPaymentMethod: return new com.jalvitec.app.common.fragments.AddEditPaymentMethodFragment();
            case AddCorporateClientInfo: return new com.jalvitec.app.common.fragments.FragmentCorporateClientInfo();
            case Payments: return new com.jalvitec.app.common.fragments.FragmentDoctorPayments();
            case DoctorPaymentDetails: return new com.jalvitec.app.common.fragments.FragmentDoctorPaymentDetail();
            // None, Logout and any constant without a case land here and return null.
            // changeFragment then does nothing, except for Logout, which it handles before calling
            // this method.
            default:
                return null;
        }
    }

    @Override
    public void changeFragment(Constants.Fragment fragment, Bundle args) {
        // Logout is checked before createFragment because it has no fragment and would otherwise
        // be dropped as null.
        if (fragment == Constants.Fragment.Logout) { logout(); return; }
        BaseFragment next = createFragment(fragment);
        // An unmapped screen leaves the current fragment, header and title as they were.
        if (next == null) return;
        // args may be null, in which case the fragment simply has no arguments.
        next.setArguments(args);
        currentFragment = next;
        // replace removes whatever fragment is in cont_fragment, and no back-stack entry is added,
        // so Back does not return to the previous fragment. The commit runs later on the main
        // thread; if the activity's state is already saved, it still goes ahead instead of
        // throwing, and the change can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cont_fragment, next)
                .commitAllowingStateLoss();
        // The header is updated at once from the new fragment, before its transaction has run, so
        // showHeader and getTitle must work on a fragment that is not yet attached.
        contHeader.setVisibility(next.showHeader() ? View.VISIBLE : View.GONE);
        tvHeaderTitle.setText(next.getTitle());
    }

    /** Tells the server, forgets the user and the chat session, and opens the login screen alone. */
    private void logout() {
        // The server is told only when a user is logged in; the call's result is ignored and
        // nothing waits for it.
        if (CacheManager.getInstance().isUserLoggedIn()) {
            WebServicesHandler.instance.logout(CacheManager.getInstance().getCurrentUser().getLoginId(), new CustomCallback<RetrofitJSONResponse>() {
                @Override
                public void onSuccess(RetrofitJSONResponse response) {
                }

                @Override
                public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                }
            });
        }
        // The local logout and the session teardown run at once, without waiting for the server's
        // reply.
        CacheManager.getInstance().logoutUser();
        OpenTokHandler.getInstance().destroySession();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK ends every activity in this task, this one included,
        // so the login screen is left alone on the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent, true);
    }

    /** Clicks of views whose layout names android:onClick="onClick" go to the fragment shown. */
    public void onClick(View view) {
        // Does nothing while no fragment has been shown yet.
        if (currentFragment != null) currentFragment.onClick(view);
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Empty here; subclasses can override it.
     */
    protected void toggleMenu() {
    }

    /** Called when an appointment alarm fires while this screen is in front. */
    public void onAppointmentBroadcastReceived(boolean isAppointmentStarted) {
    }

    @Override
    public void onBackPressed() {
        // An open overlay is closed first and the back press stops there; the normal back handling
        // runs only when no overlay is open.
        if (currentOverlayFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentOverlayFragment).commitAllowingStateLoss();
            currentOverlayFragment = null;
            // The container is hidden as well as the fragment removed, so no empty overlay area
            // stays on screen.
            contOverlay.setVisibility(View.GONE);
            return;
        }
        // Because changeFragment adds no back-stack entries, this leaves the activity rather than
        // returning to a fragment it showed earlier.
        super.onBackPressed();
    }
}
