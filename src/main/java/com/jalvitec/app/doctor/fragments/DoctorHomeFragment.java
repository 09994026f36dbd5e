/*
 * Drives the doctor's home screen. It binds the header and badge views and shows the cached user's
 * name, email, device time zone and photo. Taps on the profile area and the section tiles are sent
 * to other screens through the hosting context. When the view is created it sends the device's
 * time zone ID to the server for the logged-in user. Each resume, incoming chat message, chat
 * wrapper, live notification or local FIREBASE_MESSAGE broadcast asks again for notification
 * counts and the unread chat count. Those counts are stored in SharedData and drawn as numeric
 * badges.
 */
package com.jalvitec.app.doctor.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.badge.BadgeDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.listeners.FragmentChangeHandler;
import com.jalvitec.app.common.listeners.PopUpWindowListener;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.ChatWrapper;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.GeneralResponse;
import com.jalvitec.app.common.models.LiveNotifications;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.Timezone.Timezone;
import com.jalvitec.app.common.models.UpdateTimezoneInput;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.models.drugsApiResponse.DrugsMainResponse;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.DrugBankWebServicesHandler;
import com.jalvitec.app.common.networking.NetworkResponseParser;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.receiver.AlarmManagerBroadcastReceiver;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.doctor.models.Appointment;
import com.jalvitec.app.doctor.models.DoctorProfile;

import java.util.TimeZone;

/**
 * Home screen shown with a header titled Home. Its badge views take their numbers from counters
 * kept in SharedData, not from fields of this class.
 */
public class DoctorHomeFragment extends BaseFragment {

    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.ll_name_email)
    LinearLayout llNameEmail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.iv_appointments_badge)
    ImageView ivAppointmentsBadge;
    @BindView(R.id.iv_conversations_badge)
    ImageView ivConversationsBadge;
    @BindView(R.id.iv_forum_comments_badge)
    ImageView ivForumCommentsBadge;
    @BindView(R.id.iv_questions_badge)
    ImageView ivQuestionsBadge;
    /**
     * Login ID of the cached current user, read in onCreateView before either time zone call. Both
     * update paths pass it to Integer.parseInt, so a non-numeric ID throws NumberFormatException.
     */
    public String loginId;
    @BindView(R.id.tv_timezone)
    TextView tv_TimezoneD;

    private int selectedTimezoneIndex = 0;
    private int selectedCountryIndex = 0;
    /**
     * Assigned only inside the suggestion listener built in updateTimezone, so it stays null until
     * a suggestion is picked there.
     */
    public Timezone selectedTimezone;

    private void initHelper() {
    }


    @Override
    public String getName() {
        return "DoctorHomeFragment";
    }

    @Override
    public String getTitle() {
        return "Home";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    /**
     * Captured in onAttach only when the host implements PopUpWindowListener; otherwise it stays
     * null.
     */
    PopUpWindowListener popUpWindowListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PopUpWindowListener) {
            popUpWindowListener = (PopUpWindowListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_doctor_home, container, false);
        // Binding must come before updateTimezone and setData touch the @BindView fields, which
        // are null until ButterKnife.bind runs.
        ButterKnife.bind(this, view);

        // Must be set before updateTZ, because the request is built from this value.
        loginId = CacheManager.getInstance().getCurrentUser().getLoginId();

        // The device's default zone ID is reported to the server every time the view is created,
        // not only when it changes.
        updateTZ();
        updateTimezone();

        // The photo and the name/email block both open the doctor profile screen.
        this.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorHomeFragment.this.open(Constants.Fragment.DoctorProfile);

            }
        });

        this.llNameEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorHomeFragment.this.open(Constants.Fragment.DoctorProfile);

            }
        });
        return view;
    }


    /**
     * Reads the time zone list from SharedData and builds a suggestion listener. When an item is
     * picked, the listener shows the zone's key, clears the country-code flag and sends the zone's
     * value with the numeric login ID.
     */
    private void updateTimezone() {
        SharedData.getInstance().getTimezoneList();
        new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {

            @Override
            public void onSuggestionSelected(int index, SuggestionListItem item) {
                selectedTimezone = (Timezone) item.getSuggestionListItem();
                tv_TimezoneD.setText(selectedTimezone.getKey());

                SharedData.getInstance().setGetCountryCodes(false);
                // The label shows the selected zone's key, but the server receives its value.
                UpdateTimezoneInput timezoneInput = new UpdateTimezoneInput(Integer.parseInt(loginId), selectedTimezone.getValue());

                // Success is only logged and failure is dropped silently. The label has already
                // changed before this request is sent.
                WebServicesHandler.instance.getUpdateTimezone(timezoneInput, new CustomCallback<GeneralResponse>() {
                    @Override
                    public void onSuccess(GeneralResponse object) throws Exception {
                        Log.d("UPDATEDTIMEZONE: ", "Hitting" + object);
                    }

                    @Override
                    public void onFailure(boolean networkNotAvailable, GeneralResponse errorResponse, Exception e) {

                    }
                });
            }
        };
        this.tv_TimezoneD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }


    /**
     * Sends TimeZone.getDefault().getID() for the logged-in user. The result is only logged, so
     * nothing on screen waits for it, and a failure is not retried.
     */
    public void updateTZ() {
        UpdateTimezoneInput timezoneInput = new UpdateTimezoneInput(Integer.parseInt(loginId), TimeZone.getDefault().getID());

        WebServicesHandler.instance.getUpdateTimezone(timezoneInput, new CustomCallback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse object) throws Exception {
                Log.d("UPDSTEDTIMEZONE: ", "Hitting" + object);
            }

            @Override
            public void onFailure(boolean networkNotAvailable, GeneralResponse errorResponse, Exception e) {

            }
        });
    }

    /**
     * Shows a progress indicator, queries the drug service with the given text and logs the
     * returned products. The indicator is dismissed on both the success path and the failure path.
     */
    private void loadDrugsFromDrugBank(String query) {

        AlertUtils.showProgress(getActivity());

        DrugBankWebServicesHandler.instance.getDrugsFromDrugBank(query, new CustomCallback<DrugsMainResponse>() {
            @Override
            public void onSuccess(DrugsMainResponse object) throws Exception {

                Log.i("DrugBank api response", "" + object.getProducts());

                AlertUtils.dismissProgress();

            }

            @Override
            public void onFailure(boolean networkNotAvailable, DrugsMainResponse errorResponse, Exception e) {

                Log.i("DrugBank api response", " error");

                AlertUtils.dismissProgress();
            }
        });
    }


    /**
     * @param seconds                 will start alarm manager to execute his broadcast after this period
     * @param isAlarmStartsAppointment tells you, alarm is set to start appointment or to end appointment
     */
    private void startAlarmManager(int seconds, boolean isAlarmStartsAppointment) {

        // Targets AlarmManagerBroadcastReceiver. The extras mark this as an appointment alarm, say
        // whether it starts or ends the appointment, and carry a serialized empty
        // BookedAppointment.
        Intent intent = new Intent(getActivity().getApplicationContext(), AlarmManagerBroadcastReceiver.class);
        intent.putExtra("IS_APPOINTMENT_STARTED", isAlarmStartsAppointment);
        intent.putExtra("IS_ALARM_FOR_APPOINTMENT", true);
        intent.putExtra("APPOINTMENT", GenericUtils.getByteArrayFromCustomObject(new BookedAppointment()));
        // The delay in seconds is also used as the request code. Two calls with the same delay,
        // such as 30 and 30, share one PendingIntent: FLAG_UPDATE_CURRENT replaces the first one's
        // extras and the second set replaces its alarm. Delays of 30 and 90 stay separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(),
                seconds, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        // seconds * 1000 is computed in int before it is added to the long time. A delay of 90
        // adds 90,000 ms, but the product overflows for delays above 2,147,483 seconds.
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        // Setting alarm manager here to execution after particular seconds with system time of device
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000, pendingIntent);
    }

    /**
     * @param startAppointmentMilliseconds will set start alarm manager for this time
     * @param endAppointmentMilliseconds will set end alarm manager for this time
     */
    private void setAlarmForStartAndEnd(int startAppointmentMilliseconds, int endAppointmentMilliseconds) {

        // Both arguments go to startAlarmManager, which treats each one as a delay in seconds.
        // Between the two alarms an empty Appointment is stored as SharedData's current
        // appointment.
        startAlarmManager(startAppointmentMilliseconds, true);
        SharedData.getInstance().setCurrentAppointment(new Appointment());
        startAlarmManager(endAppointmentMilliseconds, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData runs here because onCreateView has already bound the views it fills.
        setData();
    }

    private void setData() {
        User user = CacheManager.getInstance().getCurrentUser();

        this.tvName.setText(user.getFullName());
        this.tvEmail.setText(user.getEmail());

        // The label shows the device zone's display name from getDisplayName. The user's stored
        // zone is only logged on the next line.
        this.tv_TimezoneD.setText(java.util.TimeZone.getDefault().getDisplayName());

        Log.d("KEY in Doc", "Key Is(Doc home Fragment) ::: " + user.getTimeZone());

        // The placeholder is shown while the image loads and also when the URL fails to load.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_profile_placeholder)
                .error(R.drawable.ic_profile_placeholder);

        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than this fragment's.
        Glide.with(ApplicationManager.getContext())
                .load(user.getImageUrl())
                .apply(requestOptions)
                .into(this.ivProfile);
    }


    /**
     * Reads the unread chat count that getReadCount stores. A count of 3 shows a badge reading 3;
     * a count of 0 or less hides the badge.
     */
    public void applyConversationBadge() {
        int unseenConversations = SharedData.getInstance().getUnSeenConversations();

        if (unseenConversations > 0) {
            applyBadge(this.ivConversationsBadge, unseenConversations);
        } else {
            this.ivConversationsBadge.setVisibility(View.GONE);
        }
    }

    public void applyNotificationBadges() {
        SharedData.getInstance().getUnSeenAppointments();
        int unseenForumComments = SharedData.getInstance().getUnSeenForumComments();
        int unSeenQuestions = SharedData.getInstance().getUnSeenQuestions();
        int unSeenQuestionComments = SharedData.getInstance().getUnSeenQuestionComments();


        // A zero or negative count hides the badge instead of showing 0.
        if (unseenForumComments > 0) {
            applyBadge(this.ivForumCommentsBadge, unseenForumComments);
        } else {
            this.ivForumCommentsBadge.setVisibility(View.GONE);
        }

        // Questions and question comments share one badge. For example, 2 unseen questions and 1
        // unseen comment show 3.
        int totalQuestions = unSeenQuestions + unSeenQuestionComments;

        if (totalQuestions > 0) {
            applyBadge(this.ivQuestionsBadge, totalQuestions);
        } else {
            this.ivQuestionsBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a numbered BadgeDrawable of builder type 1 and makes the view visible again, undoing
     * any earlier GONE set for a zero count.
     */
    public void applyBadge(ImageView view, int count) {

        BadgeDrawable badge = new BadgeDrawable.Builder()
                .type(1)
                .number(count)
                .build();
        view.setVisibility(View.VISIBLE);
        view.setImageDrawable(badge);
    }

    /**
     * Maps each section tile's ID to its screen. Any other ID matches no case and does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.cont_chat:
                open(Constants.Fragment.Inbox);
                break;
            case R.id.cont_questions:
                open(Constants.Fragment.Questions);
                break;
            case R.id.cont_appointment:
                open(Constants.Fragment.Appointments);
                break;
            case R.id.cont_public_forum:
                open(Constants.Fragment.Forum);
                break;
            case R.id.cont_patients_list:
                open(Constants.Fragment.PatientsList);
                break;
            case R.id.cont_create_appointment_slots:
                // Stores tab index 1 in SharedData before opening, so the profile screen can read
                // which tab to start on.
                SharedData.getInstance().setSelectedDoctorProfileTab(1);
                open(Constants.Fragment.DoctorProfile);
                break;
        }
    }

    /**
     * Navigation happens only when the fragment's context implements FragmentChangeHandler;
     * otherwise the tap has no effect. No arguments are passed to the new screen.
     */
    private void open(Constants.Fragment fragment) {
        if (this.context instanceof FragmentChangeHandler)
            ((FragmentChangeHandler) this.context).changeFragment(fragment, null);
    }


    @Override
    public void onResume() {
        super.onResume();

        //request notification data
        getNotificationsData();
        getReadCount();
        loadDoctorProfile();
        // Registered here and unregistered in onPause, so the receiver acts only while the screen
        // is resumed. Each onResume is matched by exactly one unregister.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,
                new IntentFilter("FIREBASE_MESSAGE"));
    }

    /**
     * Any local FIREBASE_MESSAGE broadcast triggers the same two refreshes as onResume, but it
     * does not reload the doctor profile.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getNotificationsData();
            getReadCount();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Only when the response status is true is the GetNotification array handed to
     * NetworkResponseParser, after which the badges are redrawn from SharedData. A false status or
     * a failure leaves the badges as they were.
     */
    public void getNotificationsData() {
        User user = CacheManager.getInstance().getCurrentUser();

        WebServicesHandler.instance.getNotifications(user, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse object) throws Exception {

                Logs.apiResponse(object.toString());

                if (object.status()) {
                    NetworkResponseParser.getNotifications(object.getJSONArray("GetNotification"));

                    //apply all saved badges for notificaitons page
                    applyNotificationBadges();
                }
            }

            @Override
            public void onFailure(boolean networkNotAvailable, RetrofitJSONResponse errorResponse, Exception e) {

            }
        });
    }
    /**
     * Fetches the unread chat total for the current login ID. On a true status, TotalCount
     * replaces the stored unseen conversation count and the chat badge is redrawn from it.
     */
    public void getReadCount() {
        User user = CacheManager.getInstance().getCurrentUser();

        WebServicesHandler.instance.getReadCount(user.getLoginId(), new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse object) throws Exception {

                Logs.apiResponse(object.toString());

                if (object.status()) {

                    final int TotalCount = object.optInt("TotalCount");
                    SharedData.getInstance().setUnSeenConversations(TotalCount);
                    applyConversationBadge();
                }
            }

            // A failed request is not retried here; the count is refreshed again on the next
            // resume, broadcast or message.
            @Override
            public void onFailure(boolean networkNotAvailable, RetrofitJSONResponse errorResponse, Exception e) {
            }
        });
    }

    /**
     * Chooses whose profile to load: a doctor user loads their own, and any other user type loads
     * the doctor selected in SharedData.
     */
    public void loadDoctorProfile() {

        String doctorId = "";
        if (CacheManager.getInstance().getCurrentUser().getUserType() == Constants.UserType.Doctor) {
            doctorId = CacheManager.getInstance().getCurrentUser().getUserId();
        } else {
            doctorId = SharedData.getInstance().getSelectedDoctor().getUserId();
        }
        try {
            // A false status shows an error alert with the server message and keeps the previously
            // stored profile. A true status parses the response into a DoctorProfile that replaces
            // SharedData's selected doctor profile. The catch only prints an
            // IllegalArgumentException raised while issuing the request.
            WebServicesHandler.instance.getDoctorById(doctorId, null, new CustomCallback<RetrofitJSONResponse>() {
                @Override
                public void onSuccess(RetrofitJSONResponse object) throws Exception {
                    Logs.apiResponse(object.toString());
                    if (!object.status()) {
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, object.message());
                        return;
                    }
                    DoctorProfile doctorProfile = new DoctorProfile(object);
                    SharedData.getInstance().setSelectedDoctorProfile(doctorProfile);
                }

                @Override
                public void onFailure(boolean networkNotAvailable, RetrofitJSONResponse errorResponse, Exception e) {

                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each incoming chat message repeats the notification and read-count refresh so the badges
     * follow new activity without waiting for a resume.
     */
    @Override
    public void onMessageReceived(ChatMessage message) {
        super.onMessageReceived(message);
        getNotificationsData();
        getReadCount();

    }

    /**
     * Wrapped chat messages trigger the same two refreshes as single messages.
     */
    @Override
    public void onMessageReceived(ChatWrapper message) {
        super.onMessageReceived(message);
        getNotificationsData();
        getReadCount();
    }

    /**
     * Live notifications also refresh both the notification badges and the chat badge.
     */
    @Override
    public void onNotificationReceived(LiveNotifications notification) {
        super.onNotificationReceived(notification);
        getNotificationsData();
        getReadCount();
    }

    /**
     * Forum comments are only passed to the base class. The forum badge changes on the next
     * notification refresh.
     */
    @Override
    public void onCommentReceived(ForumComment comment) {
        super.onCommentReceived(comment);
    }

}
