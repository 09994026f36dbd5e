/*
 * Shows one patient's profile header (name, MR number, email, phone and photo) above a four-tab
 * bar that swaps a child fragment for overview, medical history, insurance or attachments. The
 * constructor picks the patient id and edit rights from the SharedData and CacheManager
 * singletons. onResume then either redraws a cached profile or fetches one by login id or by
 * patient id, and setData stores the result, redraws the header and reopens whichever tab type the
 * static currentFragment last held. onClick sends tab taps to changeChildFragment and adjustNavBar
 * and forwards any other view id to the active child. The header also offers logout, editing, and
 * submitting or requesting changes to the profile.
 */
package com.jalvitec.app.patient.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.auth.activities.LoginActivity;
import com.jalvitec.app.common.activities.ActivityAppointmentRoom;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.AlertClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.services.CallService;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.patient.models.PatientProfile;

public class PatientProfileFragment extends BaseFragment {
    public static final String PATIENT_ID = "patient_id";
    public static final String PATIENT_PROFILE = "patient_profile";
    public static final String IS_PATIENT_LOGIN_ID = "is_patient_login_id";
    /**
     * Null until a load succeeds; onClick ignores every tap while it is null, and onResume reloads
     * whenever it is null.
     */
    private PatientProfile profile;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mr_number)
    TextView tvMrNumber;

    @BindView(R.id.tv_patient_personal_phone)
    TextView tvMobile;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    @BindView(R.id.iv_attachment)
    ImageView ivAttachment;
    @BindView(R.id.iv_edit_profile)
    ImageView ivEditProfile;

    @BindView(R.id.iv_insurance)
    ImageView ivInsurance;

    @BindView(R.id.iv_medical_history)
    ImageView ivMedicalHistory;

    @BindView(R.id.iv_overview)
    ImageView ivOverview;

    @BindView(R.id.iv_profile)
    ImageView ivProfile;

    @BindView(R.id.tv_nav_attachment)
    TextView tvNavAttachment;

    @BindView(R.id.tv_nav_insurance)
    TextView tvNavInsurance;

    @BindView(R.id.tv_nav_medical_history)
    TextView tvNavMedicalHistory;

    @BindView(R.id.tv_nav_overview)
    TextView tvNavOverview;

    @BindView(R.id.cont_nav_attachment)
    LinearLayout contAttachments;
    @BindView(R.id.cont_nav_insurance)
    LinearLayout contInsurance;
    @BindView(R.id.cont_nav_medical_history)
    LinearLayout contMedicalHistory;
    @BindView(R.id.cont_nav_overview)
    LinearLayout contOverview;
    @BindView(R.id.btn_profile_change_request)
    Button btnProfileChangeRequest;
    /**
     * Id sent to the profile endpoint; it is a login id when isPatientLoginId is true and a
     * patient id otherwise.
     */
    private String patientId;
    /**
     * Edit right passed to the medical history, insurance and attachments tabs; it also hides the
     * header, and the shared edit-profile flag can force it true.
     */
    private boolean isEditAllowed;
    /**
     * Snapshot of isEditAllowed taken before the shared edit flag is applied, so it is true only
     * when the viewer is the patient; it drives the edit icon, the submit or change-request button
     * and the overview tab.
     */
    private boolean isEditProfileAllowed;
    /**
     * Static, so it outlives this instance; setData uses its type to reopen the same tab after a
     * reload.
     */
    public static BaseFragment currentFragment;
    boolean isPatientLoginId = false;
    @BindView(R.id.iv_logout_pp)
    ImageView ivlogout_pp;

    public PatientProfileFragment() {
        // Resolve which patient to show and whether editing is permitted
        if (SharedData.getInstance().getSelectedPatientLoginId() != null) {
            // A login id wins over every other source and makes loadData call the by-login-id
            // endpoint; loadData clears it afterwards.
            patientId = SharedData.getInstance().getSelectedPatientLoginId();
            isPatientLoginId = true;
        } else if (SharedData.getInstance().getSelectedPatientId() != null) {
            patientId = SharedData.getInstance().getSelectedPatientId();
        } else if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Patient) {
            // A patient viewing their own profile is the only case here that grants edit rights
            // directly.
            patientId = CacheManager.getInstance().getCurrentUser().getUserId();
            isEditAllowed = true;
        } else {
            if (SharedData.getInstance().getSelectedPatient() != null) {
                patientId = SharedData.getInstance().getSelectedPatient().getUserId();
            } else {
                patientId = SharedData.getInstance().getSelectedPatientId();
            }
            isEditAllowed = false;
        }
        // Taken before the override below, so the shared flag unlocks editing in the child tabs
        // but not the personal info controls.
        isEditProfileAllowed = isEditAllowed;
        if (SharedData.getInstance().isEditPatientProfile()){
            isEditAllowed = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here limits the edit-profile grant to one visible session of the screen.
        SharedData.getInstance().setEditPatientProfile(false);
    }

    /**
     * Packs the three keys into a Bundle; the constructor takes its values from SharedData, not
     * from these arguments.
     */
    public static Bundle newInstanceBundle(String patientId,PatientProfile patientProfile,boolean isPatientLoginId){
        Bundle bundle = new Bundle();
        bundle.putString(PATIENT_ID,patientId);
        bundle.putSerializable(PATIENT_PROFILE,patientProfile);
        bundle.putSerializable(PATIENT_PROFILE,patientProfile);
        bundle.putBoolean(IS_PATIENT_LOGIN_ID,isPatientLoginId);
        return bundle;
    }

    @Override
    public boolean showHeader() {
        // The header shows only in read-only mode, for example when staff view a patient without
        // the edit flag.
        return !isEditAllowed;
    }

    @Override
    public String getName() {
        return "PatientProfileFragment";
    }

    @Override
    public String getTitle() {
        return "Patient Profile";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_profile, container, false);
        ButterKnife.bind(this, view);
        ivEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen reads the profile from SharedData, so it is published before the
                // activity starts.
                SharedData.getInstance().setSelectedPatientProfile(profile);
                Intent intent = new Intent(getContext(), SimpleFragmentActivity.class);
                intent.putExtra("FragmentId", Constants.Fragment.EditPatientPersonalInfo.ordinal());
                ((BaseActivity) context).startActivity(intent, true);
            }
        });

        ivlogout_pp.setOnClickListener(v -> {
            logout();
        });

        return view;

    }

    private void logout() {
        // Uses the application's current activity for the progress dialog, the error alert and the
        // restart of LoginActivity.
        Activity activity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
        AlertUtils.showProgress(activity);
        WebServicesHandler.instance.logout(CacheManager.getInstance().getCurrentUser().getLoginId(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                // makeUserOffline reads the login id from CacheManager before it makes its call,
                // so it must run before logoutUser clears the cached user.
                makeUserOffline();
                NotificationManager notificationManager = (NotificationManager) ApplicationManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                CacheManager.getInstance().logoutUser();
                OpenTokHandler.getInstance().destroySession();
                AlertUtils.dismissProgress();
                Intent intent = new Intent(activity, LoginActivity.class);
                // CLEAR_TOP, together with finishing the current activity, leaves LoginActivity as
                // the visible screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                // On failure the user stays logged in and only a generic error is shown.
                AlertUtils.dismissProgress();
                AlertUtils.showAlert(activity, Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /**
     * Sends an offline status for the cached login id and does nothing when no user is logged in;
     * both outcomes only dismiss the progress dialog.
     */
    public void makeUserOffline() {
        if (!CacheManager.getInstance().isUserLoggedIn()) {
            return;
        }
        String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        WebServicesHandler.instance.changeUserStatus(loginId, false, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                AlertUtils.dismissProgress();
                response.status();
            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                AlertUtils.dismissProgress();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Local broadcast tagged close_pop_up_window, so that receivers close any open pop-up once
        // the profile is visible.
        Intent inte = new Intent("broadcast_event");
        inte.putExtra("tag", "close_pop_up_window");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(inte);
        // The first resume always loads because profile starts null; later resumes redraw the
        // cached copy unless SharedData asks for a refresh.
        if (profile != null && !SharedData.getInstance().isRefreshRequired()) {
            setProfileData();
        } else {
            loadData();
        }

        // Points an active screen-sharing capturer at this fragment's view, so the shared screen
        // shows the profile.
        if (CallService.screenSharingCapturer != null){
            CallService.screenSharingCapturer.setContentView(getView());
        }
    }

    /**
     * Publishes the new profile to SharedData for other screens, then redraws the header. The tab
     * is rebuilt by type: if the insurance tab was open when a reload finished, a new
     * InsurancesFragment is created with the fresh profile. Overview is the default when
     * currentFragment is null or of another type.
     */
    private void setData(PatientProfile profile) {
        this.profile = profile;
        SharedData.getInstance().setSelectedPatientProfile(profile);
        setProfileData();
        if (currentFragment instanceof MedicalHistoryFragment) {
            onClick(contMedicalHistory);
        } else if (currentFragment instanceof InsurancesFragment) {
            onClick(contInsurance);
        } else if (currentFragment instanceof AttachmentsFragment) {
            onClick(contAttachments);
        } else {
            onClick(contOverview);
        }
    }

    private void setProfileData() {
        // A submitted profile hides the edit icon and turns the button into a change request. An
        // unsubmitted one shows the edit icon and a submit button, both only when
        // isEditProfileAllowed is true.
        if (profile.getPersonalInfo().isProfileSubmitted()) {
            ivEditProfile.setVisibility(View.GONE);
            if (isEditProfileAllowed){
                btnProfileChangeRequest.setVisibility(View.VISIBLE);
            }else {
                btnProfileChangeRequest.setVisibility(View.GONE);

            }
            btnProfileChangeRequest.setText(getString(R.string.request_profile_change));
            btnProfileChangeRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedData.getInstance().setSelectedPatientProfile(profile);
                    // The change-request screen reads the profile that was just placed in
                    // SharedData.
                    SimpleFragmentActivity.startActivity(getActivity(),
                            Constants.Fragment.FragmentPatientProfileChangeRequest, null);
                }
            });
        } else {
            if (isEditProfileAllowed){
              ivEditProfile.setVisibility(View.VISIBLE);
              btnProfileChangeRequest.setVisibility(View.VISIBLE);
            }else {
              ivEditProfile.setVisibility(View.GONE);
              btnProfileChangeRequest.setVisibility(View.GONE);

            }
            btnProfileChangeRequest.setText(getString(R.string.submit_profile));
            btnProfileChangeRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submits under the logged-in user's id, not under patientId.
                    submitProfile(CacheManager.getInstance().getCurrentUser().getUserId());
                }
            });
        }
        tvName.setText(profile.getPersonalInfo().getFullName());
        tvMrNumber.setText(profile.getPersonalInfo().getMrNumber());
        tvEmail.setText(profile.getPersonalInfo().getEmail());
        tvMobile.setText(profile.getPersonalInfo().getPersonalPhone());

        // Glide gets the application context, so the load follows the application's lifecycle; the
        // placeholder shows while loading and also when the load fails.
        Glide.with(ApplicationManager.getContext()).load(profile.getPersonalInfo().getImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .error(R.drawable.ic_profile_placeholder))
                .into(ivProfile);
    }

    @Override
    public void onClick(View view) {
        if (profile == null) {
            return;
        }
        // The overview tab gets isEditProfileAllowed while the other three get isEditAllowed, so
        // the shared edit flag never unlocks personal info.
        switch (view.getId()) {
            case R.id.cont_nav_attachment:
                changeChildFragment(AttachmentsFragment.create(profile, isEditAllowed));
                adjustNavBar(ivAttachment);
                break;
            case R.id.cont_nav_insurance:
                changeChildFragment(InsurancesFragment.create(profile, isEditAllowed));
                adjustNavBar(ivInsurance);
                break;
            case R.id.cont_nav_medical_history:
                changeChildFragment(MedicalHistoryFragment.create(profile, isEditAllowed));
                adjustNavBar(ivMedicalHistory);
                break;
            case R.id.cont_nav_overview:
                changeChildFragment(PatientPersonalInfoFragment.create(profile, isEditProfileAllowed));
                adjustNavBar(ivOverview);
                break;
            default:
                // Any other view id is forwarded to the active child's onClick.
                if (currentFragment != null) {
                    currentFragment.onClick(view);
                }
                break;
        }
    }

    private void changeChildFragment(BaseFragment fragment) {
        // Recorded before the transaction so that setData can later restore this tab type.
        PatientProfileFragment.currentFragment = fragment;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.cont_inner_content, fragment, fragment.getName());
        // Allowing state loss lets the swap run from a network callback after the state has been
        // saved; the cost is that the swap is not restored with that state.
        transaction.commitAllowingStateLoss();
        // Runs the replace at once, so the child is attached when this method returns.
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Views are compared by reference. The selected tab gets a white icon and white text on
     * light_blue, and the others get icon_green on white. Passing any other view leaves all four
     * tabs unselected.
     */
    private void adjustNavBar(ImageView ivSelected) {
        int color = getResources().getColor(R.color.light_blue);
        int iconGreen = getResources().getColor(R.color.icon_green);
        if (ivOverview == ivSelected) {
            ivOverview.setColorFilter(Color.WHITE);
            contOverview.setBackgroundColor(color);
            tvNavOverview.setTextColor(Color.WHITE);
        } else {
            ivOverview.setColorFilter(iconGreen);
            contOverview.setBackgroundColor(Color.WHITE);
            tvNavOverview.setTextColor(iconGreen);
        }
        if (ivMedicalHistory == ivSelected) {
            ivMedicalHistory.setColorFilter(Color.WHITE);
            contMedicalHistory.setBackgroundColor(color);
            tvNavMedicalHistory.setTextColor(Color.WHITE);
        } else {
            ivMedicalHistory.setColorFilter(iconGreen);
            contMedicalHistory.setBackgroundColor(Color.WHITE);
            tvNavMedicalHistory.setTextColor(iconGreen);
        }
        if (ivInsurance == ivSelected) {
            ivInsurance.setColorFilter(Color.WHITE);
            contInsurance.setBackgroundColor(color);
            tvNavInsurance.setTextColor(Color.WHITE);
        } else {
            ivInsurance.setColorFilter(iconGreen);
            contInsurance.setBackgroundColor(Color.WHITE);
            tvNavInsurance.setTextColor(iconGreen);
        }
        if (ivAttachment == ivSelected) {
            ivAttachment.setColorFilter(Color.WHITE);
            contAttachments.setBackgroundColor(color);
            tvNavAttachment.setTextColor(Color.WHITE);
        } else {
            ivAttachment.setColorFilter(iconGreen);
            contAttachments.setBackgroundColor(Color.WHITE);
            tvNavAttachment.setTextColor(iconGreen);
        }
    }

    private void loadData() {
        AlertUtils.showProgress(getActivity());
        // The endpoint is fixed by the constructor: by login id when one was pending in
        // SharedData, by patient id otherwise.
        if (isPatientLoginId) {
            WebServicesHandler.instance.getPatientProfileByLoginId(patientId, new CustomCallback<RetrofitJSONResponse>() {
                @Override
                public void onSuccess(RetrofitJSONResponse response) throws Exception {
                    // Cleared on both success and failure, so later instances fall back to the
                    // next id source; this instance keeps its flag and will use the same endpoint
                    // again.
                    SharedData.getInstance().setSelectedPatientLoginId(null);
                    Logs.apiResponse(response.toString());
                    AlertUtils.dismissProgress();
                    // A response whose status is false shows the server's message and leaves any
                    // earlier profile in place.
                    if (!response.status()) {
                        AlertUtils.showAlert(PatientProfileFragment.this.getContext(), Constants.ErrorAlertTitle,
                                response.message());
                        return;
                    }
                    // The profile is built from the whole response, and setData then redraws the
                    // screen and restores the tab.
                    PatientProfile profile = new PatientProfile(response);
                    setData(profile);
                }

                @Override
                public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                    SharedData.getInstance().setSelectedPatientLoginId(null);
                    AlertUtils.dismissProgress();
                    AlertUtils.showAlert(PatientProfileFragment.this.getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            });
        } else {
            WebServicesHandler.instance.getPatientProfileById(patientId, new CustomCallback<RetrofitJSONResponse>() {
                @Override
                public void onSuccess(RetrofitJSONResponse response) throws Exception {
                    Logs.apiResponse(response.toString());
                    AlertUtils.dismissProgress();
                    if (!response.status()) {
                        AlertUtils.showAlert(PatientProfileFragment.this.getContext(), Constants.ErrorAlertTitle,
                                response.message());
                        return;
                    }
                    PatientProfile profile = new PatientProfile(response);
                    setData(profile);
                }

                @Override
                public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                    AlertUtils.dismissProgress();
                    AlertUtils.showAlert(PatientProfileFragment.this.getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the selected id lets the next instance fall through to its later id sources.
        SharedData.getInstance().setSelectedPatientId(null);
    }

    /**
     * Asks for confirmation first. When a date of birth is present and gives an age under 18, the
     * profile needs at least one guardian: an age of 16 with an empty or null guardian list shows
     * an error, while an age of 16 with one guardian submits. If the profile, its personal info or
     * its date of birth is missing, it submits without the age check.
     */
    private void submitProfile(String userId) {
        AlertUtils.showConfirmationAlert(getActivity(),
                getResources().getString(R.string.submit_profile),
                getResources().getString(R.string.submit_profile_confirmation),
                getResources().getString(R.string.yes),
                getResources().getString(R.string.no),
                (dialog, which) -> {
                    AlertUtils.showProgress(getActivity());
                    if (profile != null && profile.getPersonalInfo() != null &&
                            profile.getPersonalInfo().getDob() != null) {
                        if (DateTimeUtils.getAgeFromDOB(GenericUtils
                                .getDateFromString(this.profile.getPersonalInfo().getDob())) < 18) {
                            if (this.profile.getGuardians() == null || this.profile.getGuardians().size() == 0) {
                                AlertUtils.dismissProgress();
                                AlertUtils.showErrorAlert(getActivity(), Constants.GarduianAlertTitle,
                                        "Please add at least one guardian to continue");
                            } else {
                                WebServicesHandler.instance
                                        .submitPatientProfile(userId, submitProfileResponseListener);
                            }
                        } else {
                            WebServicesHandler.instance
                                    .submitPatientProfile(userId, submitProfileResponseListener);
                        }
                    } else {
                        WebServicesHandler.instance.submitPatientProfile(userId, submitProfileResponseListener);
                    }
                }, null);
    }

    /**
     * Shared by every submit path. On success it marks the local copy as submitted and redraws it,
     * then finishes the activity, opens the login screen and clears the cached user. A false
     * status shows the server's message instead.
     */
    private CustomCallback<RetrofitJSONResponse> submitProfileResponseListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse response) throws Exception {
            AlertUtils.dismissProgress();
            Logs.apiResponse(response.toString());
            if (!response.status()) {
                AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, response.message());
                return;
            }
            AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Profile submitted successfully",
                    onAlertClickListener);
            profile.getPersonalInfo().setProfileSubmitted(true);
            setData(profile);
            getActivity().finish();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            CacheManager.getInstance().setLoggedInUser(null);
        }

        @Override
        public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };

    /**
     * Tapping the success alert opens the patient dashboard in a new task that replaces the
     * existing one.
     */
    AlertClickListener onAlertClickListener = new AlertClickListener() {
        @Override
        public void onClick() {
            Intent intent = new Intent(getActivity(), SimpleFragmentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("FragmentId", Constants.Fragment.PatientDashboard.ordinal());
            startActivity(intent, null);
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        if(getArguments()!=null) {
            // An argument loadVideo equal to YES opens the appointment room when this fragment
            // detaches; with no arguments, nothing starts.
            if ("YES".equals(getArguments().getString("loadVideo"))) {
                startActivity(new Intent(getContext(), ActivityAppointmentRoom.class));
            }
        }
    }
}
