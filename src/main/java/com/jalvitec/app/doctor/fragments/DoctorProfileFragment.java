/*
 * Shows one doctor's profile: a header with name, photo and contact or rating, plus a four-tab nav
 * bar whose selected tab's content lives in a child fragment. The constructor picks the doctor id
 * from SharedData, onCreate picks the starting tab, and onResume calls loadData. A successful
 * response flows through setData into setProfileData, which fills the header, sets up the edit and
 * submit controls and installs the tab's child. Nav clicks go through onClick, which swaps the
 * child via changeChildFragment and recolours the bar with adjustNavBar, while SharedData carries
 * the selected doctor, tab, profile and refresh flags between this screen and others.
 */
package com.jalvitec.app.doctor.fragments;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.doctor.models.DoctorProfile;

public class DoctorProfileFragment extends BaseFragment {

    /**
     * Tab indexes compared against selectedTab in onCreateView and setProfileData; the tab stored
     * in SharedData uses the same values.
     */
    public interface DoctorProfileTabs {
        int PERSONAL_INFO_TAB = 0;
        int APPOINTMENTS_TAB = 1;
        int SERVICES_TAB = 2;
        int REVIEWS_TAB = 3;
    }

    public static final String DOCTOR_ID = "doctor_id";
    public static final String SELECTED_TAB = "selected_tab";
    public static final String IS_PERSONAL_PROFILE = "is_personal_profile";

    /**
     * Static, so shared by every instance: it holds the child installed last by
     * changeChildFragment, and onClick forwards the clicks it does not handle to it.
     */
    public static BaseFragment currentFragment;
    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_speciality)
    TextView tvSpeciality;
    /**
     * Made visible only when SharedData has a selected doctor, the case in which the rating is
     * shown.
     */
    @BindView(R.id.iv_star)
    ImageView ivStart;

    @BindView(R.id.iv_overview)
    ImageView ivOverview;

    @BindView(R.id.iv_appointment)
    ImageView ivAppointments;

    @BindView(R.id.iv_services)
    ImageView ivServices;

    @BindView(R.id.iv_reviews)
    ImageView ivReviews;

    @BindView(R.id.tv_nav_overview)
    TextView tvNavOverview;

    @BindView(R.id.tv_nav_appointments)
    TextView tvNavAppointments;

    @BindView(R.id.tv_nav_services)
    TextView tvNavServices;

    @BindView(R.id.tv_nav_review)
    TextView tvNavFeedback;

    @BindView(R.id.cont_nav_overview)
    LinearLayout contOverview;

    @BindView(R.id.cont_nav_appointment)
    LinearLayout contAppointments;

    @BindView(R.id.cont_nav_services)
    LinearLayout contServices;

    @BindView(R.id.cont_nav_reviews)
    LinearLayout contReview;

    /**
     * Holds the personal phone number, or the formatted overall rating when SharedData has a
     * selected doctor.
     */
    @BindView(R.id.tv_personal_phone)
    TextView tvMobile;

    @BindView(R.id.iv_edit_profile)
    ImageView ivEditProfile;

    @BindView(R.id.btn_profile_change_request)
    Button btnProfileChangeRequest;

    /**
     * Null until the first successful load; onResume and onClick treat null as not loaded yet.
     */
    private DoctorProfile profile;
    /**
     * Static, so the last instance to set it decides which nav container setProfileData
     * re-selects.
     */
    private static LinearLayout selectedContainer;

    /**
     * True when doctorId came from the login-id slot of SharedData, which sends loadData to the
     * login-id endpoint.
     */
    private boolean isDoctorLoginId = false;

    private String doctorId;
    /**
     * True only when the signed-in user is a doctor viewing their own profile; it hides the
     * header, shows the edit and submit controls and leaves out the viewer id in the profile
     * request.
     */
    private boolean isPersonalProfile;
    int selectedTab;

    /**
     * Sources are tried in priority order: a pending login id, a selected doctor id, the signed-in
     * user if they are a doctor, then a selected doctor object. If none applies, doctorId stays
     * null and both flags stay false. This runs on every construction, including through
     * newInstance.
     */
    public DoctorProfileFragment() {
        if (SharedData.getInstance().getSelectedDoctorLoginId() != null) {
            doctorId = SharedData.getInstance().getSelectedDoctorLoginId();
            isDoctorLoginId = true;
        } else if (SharedData.getInstance().getSelectedDoctorId() != null) {
            doctorId = SharedData.getInstance().getSelectedDoctorId();
        } else if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor) {
            doctorId = CacheManager.getInstance().getCurrentUser().getUserId();
            isPersonalProfile = true;
        } else if (SharedData.getInstance().getSelectedDoctor() != null) {
            doctorId = SharedData.getInstance().getSelectedDoctor().getUserId();
            isPersonalProfile = false;
        }
    }

    /**
     * The tab passed here overrides the one stored in SharedData when onCreate reads it.
     */
    public static DoctorProfileFragment newInstance(
            final int tab) {
        DoctorProfileFragment doctorProfileFragment = new DoctorProfileFragment();
        final Bundle args = new Bundle();
        args.putInt(SELECTED_TAB, tab);
        doctorProfileFragment.setArguments(args);
        return doctorProfileFragment;
    }

    @Override
    public String getName() {
        return "DoctorProfileFragment";
    }

    /**
     * The header is hidden only for a doctor's own profile.
     */
    @Override
    public boolean showHeader() {
        return !isPersonalProfile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab comes from the argument, else from the one SharedData names for this opening.
        if (getArguments() != null && getArguments().containsKey(SELECTED_TAB)) {
            selectedTab = getArguments().getInt(SELECTED_TAB);
        } else {
            selectedTab = SharedData.getInstance().getSelectedDoctorProfileTab();
        }
        // Reset after reading, so the next opening without an argument starts on the personal info
        // tab.
        SharedData.getInstance().setSelectedDoctorProfileTab(DoctorProfileTabs.PERSONAL_INFO_TAB);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_profile, container, false);
        ButterKnife.bind(this, view);
        // Any value other than 0, 1 or 3, including SERVICES_TAB and out-of-range values, falls to
        // the services container; for example 7 selects contServices.
        if (selectedTab == DoctorProfileTabs.PERSONAL_INFO_TAB) {
            selectedContainer = contOverview;
        } else if (selectedTab == DoctorProfileTabs.APPOINTMENTS_TAB) {
            selectedContainer = contAppointments;
        } else if(selectedTab == DoctorProfileTabs.REVIEWS_TAB){
            selectedContainer = contReview;
        }else {
            selectedContainer = contServices;
        }
        initHelper();
        ivEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra carries the enum's ordinal, so its value shifts if Constants.Fragment
                // is reordered.
                Intent intent = new Intent(context, SimpleFragmentActivity.class);
                intent.putExtra("FragmentId", Constants.Fragment.EditDoctorPersonalInfo.ordinal());
                ((BaseActivity)context).startActivity(intent,true);
            }
        });
        return view;

    }

    @Override
    public String getTitle() {
        return "Doctor Profile";
    }

    /**
     * The first resume always fetches the profile. Later resumes fetch it again only when
     * SharedData asks for a refresh (set by the add/edit screens), and otherwise redraw from the
     * cached profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (profile == null) {
            loadData();
        } else {
            if (SharedData.getInstance().getRefreshViaServerHit() || SharedData.getInstance().isRefreshRequired()) {
                // Both flags are cleared before the fetch so the next resume redraws from cache
                // unless a screen sets them again.
                SharedData.getInstance().setRefreshViaServerHit(false);
                SharedData.getInstance().setRefreshRequired(false);
                loadData();
            } else {
                setProfileData();
            }
        }
    }


    /**
     * Publishes the profile to SharedData so screens opened from here can read it, then redraws.
     */
    private void setData(DoctorProfile profile) {
        this.profile = profile;
        SharedData.getInstance().setSelectedDoctorProfile(profile);
        setProfileData();

        if(currentFragment instanceof AppointmentsFragment){
        }else if (currentFragment instanceof ServicesFragment) {
        }else if (currentFragment instanceof FeedbackFragment) {
        }
    }

    /**
     * Needs profile non-null and views bound. Submitted profiles hide the edit icon and turn the
     * button into a change request shown only to the owner; unsubmitted ones show edit and submit
     * only to the owner. setOnClickListener replaces the earlier listener, so each redraw leaves
     * just one handler on the button.
     */
    private void setProfileData() {
        tvName.setText(profile.getPersonalInfo().getFullName());

        if (profile.getPersonalInfo().isProfileSubmitted()) {
            ivEditProfile.setVisibility(View.GONE);
            if (isPersonalProfile) {
                btnProfileChangeRequest.setVisibility(View.VISIBLE);
            } else {
                btnProfileChangeRequest.setVisibility(View.GONE);
            }

            btnProfileChangeRequest.setText(getString(R.string.request_profile_change));
            btnProfileChangeRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Republished right before launching so the change-request screen reads this
                    // profile.
                    SharedData.getInstance().setSelectedDoctorProfile(profile);
                    SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.FragmentDoctorProfileChangeRequest, null);
                }
            });
        } else {
            if (isPersonalProfile) {
                ivEditProfile.setVisibility(View.VISIBLE);
                btnProfileChangeRequest.setVisibility(View.VISIBLE);
            } else {
                ivEditProfile.setVisibility(View.GONE);
                btnProfileChangeRequest.setVisibility(View.GONE);
            }

            btnProfileChangeRequest.setText(getString(R.string.submit_profile));
            btnProfileChangeRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submits under the signed-in user's id, which equals doctorId whenever
                    // isPersonalProfile is true, the only case in which this button is visible.
                    submitProfile(CacheManager.getInstance().getCurrentUser().getUserId());
                }
            });
        }

        //If user has come from doctor search, display specialty in doctor profile
        if (SharedData.getInstance().getSelectedDoctor() != null) {
            String speciality = SharedData.getInstance().getSelectedDoctor().getSpeciality();
            tvSpeciality.setText(speciality);

            // %.1f rounds half up to one decimal in the default locale, so a rating of 4.25 shows
            // as "4.3".
            tvMobile.setText(String.format("%.1f", profile.getFeedbackOverallRating()));
            ivStart.setVisibility(View.VISIBLE);
        } else {
            // Without a selected doctor, the speciality view shows the email and the phone view
            // shows the phone number.
            tvSpeciality.setText(profile.getPersonalInfo().getPrimaryEmail());
            tvMobile.setText(profile.getPersonalInfo().getPersonalPhone());
        }

        // The reviews tab has no branch here; its child is installed only by the onClick call at
        // the end of this method.
        if (selectedTab == DoctorProfileTabs.PERSONAL_INFO_TAB) {
            changeChildFragment(DoctorPersonalInfoFragment.create(profile, isPersonalProfile));

        } else if (selectedTab == DoctorProfileTabs.APPOINTMENTS_TAB) {
            changeChildFragment(AppointmentsFragment.create(profile, isPersonalProfile, Constants.AppointmentType.OFFICE));

        } else if (selectedTab == DoctorProfileTabs.SERVICES_TAB) {
            changeChildFragment(ServicesFragment.create(profile, isPersonalProfile));
        }
        // The same drawable serves as placeholder and error image, so it shows while loading and
        // when the URL fails to load.
        Glide.with(ApplicationManager.getContext())
                .load(profile.getPersonalInfo().getProfileImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder))
                .into(ivProfile);

        // Runs the nav-click path for the stored container, which installs that tab's child again
        // and highlights it in the bar.
        onClick(selectedContainer);
    }

    @Override
    public void onClick(View view) {
        // Nav clicks before the first load are ignored because each child is built from the
        // profile.
        if (profile == null) {
            return;
        }
        // Each nav case installs the tab's child, remembers its container for later redraws, and
        // highlights its icon.
        switch (view.getId()) {
            case R.id.cont_nav_overview:
                changeChildFragment(DoctorPersonalInfoFragment.create(profile, isPersonalProfile));
                selectedContainer = (LinearLayout) view;
                adjustNavBar(ivOverview);
                break;

            case R.id.cont_nav_appointment:
                changeChildFragment(AppointmentsFragment.create(profile, isPersonalProfile, Constants.AppointmentType.Tele));
                selectedContainer = (LinearLayout) view;
                adjustNavBar(ivAppointments);
                break;

            case R.id.cont_nav_services:
                changeChildFragment(ServicesFragment.create(profile, isPersonalProfile));
                selectedContainer = (LinearLayout) view;
                adjustNavBar(ivServices);
                break;

            case R.id.cont_nav_reviews:
                changeChildFragment(FeedbackFragment.create(profile, !isPersonalProfile));
                selectedContainer = (LinearLayout) view;
                adjustNavBar(ivReviews);
                break;

            // Clicks on other views are passed to the child last installed, if there is one.
            default:
                if(currentFragment != null) {
                    currentFragment.onClick(view);
                }
                break;
        }
    }

    /**
     * currentFragment is set before the transaction so forwarded clicks reach the new child.
     * commitAllowingStateLoss lets the swap run after the activity has saved state, at the cost of
     * the change being lost on restore, and executePendingTransactions applies it at once so the
     * child is attached when this returns.
     */
    private void changeChildFragment(BaseFragment fragment) {
        currentFragment = fragment;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.cont_inner_content, fragment, fragment.getName());
        transaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    /**
     * Compares by reference: the matching tab gets the white icon, light blue background, white
     * tint and white label, every other tab the gray icon, icon_green tint and label on white. A
     * view matching none leaves all four unhighlighted.
     */
    private void adjustNavBar(ImageView selectedImageView) {
        int activeBgColor = getResources().getColor(R.color.light_blue);
        int activeTextColor = getResources().getColor(R.color.icon_green);

        if (ivOverview == selectedImageView) {
            ivOverview.setImageResource(R.drawable.overview_updated_white);
            contOverview.setBackgroundColor(activeBgColor);
            ivOverview.setColorFilter(Color.WHITE);
            tvNavOverview.setTextColor(Color.WHITE);
        } else {
            ivOverview.setImageResource(R.drawable.overview_updated_grey);
            ivOverview.setColorFilter(activeTextColor);
            contOverview.setBackgroundColor(Color.WHITE);
            tvNavOverview.setTextColor(activeTextColor);
        }

        if (ivAppointments == selectedImageView) {
            ivAppointments.setImageResource(R.drawable.ic_appointment_white);
            contAppointments.setBackgroundColor(activeBgColor);
            ivAppointments.setColorFilter(Color.WHITE);
            tvNavAppointments.setTextColor(Color.WHITE);
        } else {
            ivAppointments.setImageResource(R.drawable.ic_appointment_gray);
            ivAppointments.setColorFilter(activeTextColor);
            contAppointments.setBackgroundColor(Color.WHITE);
            tvNavAppointments.setTextColor(activeTextColor);
        }

        if (ivServices == selectedImageView) {
            ivServices.setImageResource(R.drawable.ic_services_white);
            contServices.setBackgroundColor(activeBgColor);
            ivServices.setColorFilter(Color.WHITE);
            tvNavServices.setTextColor(Color.WHITE);
        } else {
            ivServices.setImageResource(R.drawable.ic_services_gray);
            ivServices.setColorFilter(activeTextColor);
            contServices.setBackgroundColor(Color.WHITE);
            tvNavServices.setTextColor(activeTextColor);
        }

        if (ivReviews == selectedImageView) {
            ivReviews.setImageResource(R.drawable.ic_review_white);
            contReview.setBackgroundColor(activeBgColor);
            ivReviews.setColorFilter(Color.WHITE);
            tvNavFeedback.setTextColor(Color.WHITE);
        } else {
            ivReviews.setImageResource(R.drawable.ic_review_gray);
            ivReviews.setColorFilter(activeTextColor);
            contReview.setBackgroundColor(Color.WHITE);
            tvNavFeedback.setTextColor(activeTextColor);
        }
    }

    /**
     * Shows progress, then calls the login-id or the id endpoint; each callback dismisses it. A
     * response with a true status becomes a DoctorProfile passed to setData, otherwise the server
     * message or a generic error is shown.
     */
    public void loadData() {
        AlertUtils.showProgress(getActivity());
        if (isDoctorLoginId) {
            try {
                WebServicesHandler.instance.getDoctorByLoginId(doctorId, new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        AlertUtils.dismissProgress();
                        // The login id is cleared from SharedData on either outcome, so later
                        // constructions fall through to the other sources; this instance keeps it
                        // in doctorId.
                        SharedData.getInstance().setSelectedDoctorLoginId(null);
                        Logs.apiResponse(response.toString());
                        if (response.status()) {
                            DoctorProfile doctorProfile = new DoctorProfile(response);
                            setData(doctorProfile);
                        } else {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                        }
                    }

                    @Override
                    public void onFailure(boolean isParsing, RetrofitJSONResponse errorObject, Exception e) {
                        SharedData.getInstance().setSelectedDoctorLoginId(null);
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });

            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException raised while starting the call is printed and not
                // rethrown.
                e.printStackTrace();
            }
        } else {
            try {
                // The second argument is null for one's own profile and the viewer's user id
                // otherwise.
                WebServicesHandler.instance.getDoctorById(doctorId, isPersonalProfile ? null : CacheManager.getInstance().getCurrentUser().getUserId(), new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        AlertUtils.dismissProgress();
                        Logs.apiResponse(response.toString());
                        if (response.status()) {
                            DoctorProfile doctorProfile = new DoctorProfile(response);
                            setData(doctorProfile);
                        } else {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                        }
                    }

                    @Override
                    public void onFailure(boolean isParsing, RetrofitJSONResponse errorObject, Exception e) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later instance's constructor does not pick up this doctor id.
        SharedData.getInstance().setSelectedDoctorId(null);
    }

    private void initHelper() {

    }


    //region : Methods for submit profile

    private CustomCallback<RetrofitJSONResponse> submitProfileResponseListener = new CustomCallback<RetrofitJSONResponse>() {
        @Override
        public void onSuccess(RetrofitJSONResponse response) throws Exception {
            AlertUtils.dismissProgress();
            Logs.apiResponse(response.toString());
            if (response.status()) {
                AlertUtils.showAlert(getActivity(), Constants.SuccessAlertTitle, "Profile submitted successfully");
                // The local profile is marked submitted and redrawn instead of refetched, which
                // switches the button to change-request mode.
                profile.getPersonalInfo().setProfileSubmitted(true);
                setData(profile);
            } else {
                AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, response.message());
            }
        }

        @Override
        public void onFailure(boolean isParsing, RetrofitJSONResponse errorObject, Exception e) {
            AlertUtils.dismissProgress();
            AlertUtils.showAlert(getActivity(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
        }
    };

    /**
     * Progress shown here is dismissed in submitProfileResponseListener on either outcome.
     */
    private void submitProfile(String docId) {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.submitDoctorProfile(docId, submitProfileResponseListener);
    }

    //endregion
}
