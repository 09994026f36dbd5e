/*
 * Drives the patient home screen. When the view is created it binds the views, sends the device
 * time zone to the server, checks whether the patient's additional information is complete, and
 * fills the name, email, time zone and photo from the cached current user. While the screen is
 * resumed it fetches notifications, the unread conversation count and subscription reminders. A
 * local broadcast receiver and the inherited message callbacks repeat the first two fetches. Badge
 * counts pass through SharedData: the fetch callbacks store them there, and the apply methods read
 * them back to draw number badges or hide the image. The personal info and discount dialogs report
 * back through the listener methods, which check a coupon, keep its discount id, then subscribe
 * the patient with it and open the dashboard.
 */
package com.jalvitec.app.patient.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.badge.BadgeDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.fragments.BaseFragment;
import com.jalvitec.app.common.fragments.FragmentAddDiscount;
import com.jalvitec.app.common.fragments.FragmentInvoice;
import com.jalvitec.app.common.fragments.FragmentSuggestionDialog;
import com.jalvitec.app.common.fragments.PersonalInfoNewFragment;
import com.jalvitec.app.common.listeners.FragmentChangeHandler;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.ChatWrapper;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.GeneralResponse;
import com.jalvitec.app.common.models.LiveNotifications;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.SubscriptionReminder;
import com.jalvitec.app.common.models.SuggestionListItem;
import com.jalvitec.app.common.models.Timezone.Timezone;
import com.jalvitec.app.common.models.UpdateTimezoneInput;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.models.apiInputs.AddCoupon;
import com.jalvitec.app.common.models.apiInputs.AddDiscountInput;
import com.jalvitec.app.common.models.apiInputs.IdInput;
import com.jalvitec.app.common.models.apiInputs.PatientIdInput;
import com.jalvitec.app.common.models.apiresponses.Covid19CuponResponse;
import com.jalvitec.app.common.models.baseResponces.CouponBaseResponse;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.NetworkResponseParser;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.DateTimeUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.doctor.fragments.FiltersFragment;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;
import com.jalvitec.app.patient.models.responses.AdditionalInformationCompletedResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements both dialog listeners so that the dialogs opened from checkForAdditionalInfo and
 * onInfoSaved call back into this fragment.
 */
public class PatientHomeFragment extends BaseFragment implements PersonalInfoNewFragment.PersonalInfoNewFragmentListener, FragmentAddDiscount.FragmentAddDiscountListener {

    /**
     * These fields are assigned by PatientHomeFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView. Each of the four badge images either shows a number badge or is hidden,
     * depending on the counts held in SharedData.
     */
    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.iv_appointments_badge)
    ImageView ivAppointmentsBadge;
    @BindView(R.id.iv_forum_comments_badge)
    ImageView ivForumCommentsBadge;
    @BindView(R.id.iv_questions_badge)
    ImageView ivQuestionsBadge;
    @BindView(R.id.iv_conversations_badge)
    ImageView ivConversationsBadge;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_timezone)
    TextView tvTimezone;
    @BindView(R.id.ll_name_email)
    LinearLayout llNameEmail;
    /**
     * Bundle key that the Filters screen receives, set to true when that screen is opened from the
     * request-appointment button.
     */
    public static final String IS_FROM_HOME = "IS_FROM_HOME";

    /**
     * Set when an entry is picked in the time zone suggestion listener: its key is shown in
     * tvTimezone and its value is posted to the server.
     */
    public Timezone selectedTimezone;

    /**
     * Filled from a coupon check that returns status 1 in onAddDiscountTapped, and sent inside
     * AddDiscountInput by applyDiscountAndMove. It stays 0 until such a check succeeds.
     */
    int discountID = 0;
    /**
     * Both values are read from the cached current user while the fragment instance is built, so a
     * user must already be cached by then. loginIdInt parses the login id, so "42" gives 42, and a
     * missing or non-numeric id throws NumberFormatException during construction.
     */
    String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
    int loginIdInt =Integer.parseInt(CacheManager.getInstance().getCurrentUser().getLoginId());

    /**
     * True only when the arguments built by newInstanceBundle(true) are attached. It decides
     * whether checkForAdditionalInfo may open the discount dialog.
     */
    boolean isFromLogin = false;
    private int selectedTimezoneIndex = 0;
    private int selectedCountryIndex = 0;

    /**
     * Builds the argument bundle that onCreate reads back under the same IS_FROM_LOGIN key.
     * Callers attach it to the fragment themselves.
     */
    public static Bundle newInstanceBundle(boolean isFromLogin) {
        Bundle args = new Bundle();
        args.putBoolean("IS_FROM_LOGIN", isFromLogin);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isFromLogin keeps its default of false, so the discount dialog after
        // the info check never opens.
        if (getArguments() != null) {
            isFromLogin = getArguments().getBoolean("IS_FROM_LOGIN");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_patient_home, container, false);
        // Binding must happen before any bound field is touched. updateTimezone sets a listener on
        // tvTimezone, and the buttons get their listeners further down.
        ButterKnife.bind(this, view);
        FiltersFragment filtersFragment = new FiltersFragment();

        // These steps only start work. The time zone update and the additional-info check both
        // return through network callbacks after the view has been returned.
        updateTimezone();
        updateTZ();
        checkForAdditionalInfo();

        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Constants.Fragment.PatientProfile);
            }
        });

        llNameEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(Constants.Fragment.PatientProfile);
            }
        });

        // Opens the filters screen in a separate activity and passes IS_FROM_HOME as true.
        btnReqAppFromHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(IS_FROM_HOME, true);
                SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.Filters, bundle);
            }
        });

        btnSubExpiration.setOnClickListener(v -> {

        });

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound text views and profile image already exist when
        // setData fills them.
        setData();
    }

    /**
     * Asks the server, using the numeric login id, whether the patient's additional information is
     * filled in. The progress dialog shown first is dismissed in both callbacks.
     */
    private void checkForAdditionalInfo() {
        AlertUtils.showProgress(getActivity());

        WebServicesHandler.instance.additionalInformationCompleted(
                (new IdInput(loginIdInt)), new CustomCallback<AdditionalInformationCompletedResponse>() {


                    @Override
                    public void onSuccess(AdditionalInformationCompletedResponse response) throws Exception {

                        AlertUtils.dismissProgress();
                        // Only status 1 is acted on. Any other status, or a null response, closes
                        // the progress dialog and shows nothing further.
                        if (response != null && response.getStatus() == 1 ) {

                            // Incomplete information opens the personal info dialog. Its save
                            // callback, onInfoSaved, then opens the discount dialog.
                            if(!response.getResult()) {
                                PersonalInfoNewFragment personalInfoNewFragment = PersonalInfoNewFragment.newInstance();
                                personalInfoNewFragment.show(getChildFragmentManager());
                            }
                            // When the information is complete but no subscription exists, the
                            // discount dialog opens only if the fragment was created with the
                            // login flag. Other entries to this screen skip it.
                            if(response.getResult() && !response.getIsSubscriptionAvailable()){
                                if(isFromLogin){
                                    FragmentManager fm = getChildFragmentManager();
                                    FragmentAddDiscount fragmentAddDiscount = FragmentAddDiscount.newInstance("Some title");
                                    fragmentAddDiscount.show(fm, "fragment_alert");
                                    Bundle bundle = newInstanceBundle(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(boolean isConnectionError, AdditionalInformationCompletedResponse response, Exception e) {
                        AlertUtils.dismissProgress();
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fills the header from the cached user. The time zone label shows the display name of the
     * device's default zone; the user's stored zone is only logged. Glide shows the placeholder
     * while the photo loads and when loading fails.
     */
    private void setData() {
        User user = CacheManager.getInstance().getCurrentUser();
        tvName.setText(user.getFullName());
        tvEmail.setText(user.getEmail());
        tvTimezone.setText(TimeZone.getDefault().getDisplayName());
        Log.d("KEY","Key Is ::: "+user.getTimeZone());

        Glide.with(ApplicationManager.getContext()).load(user.getImageUrl()).apply(new RequestOptions()
                .placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder)).into(ivProfile);
    }


    /**
     * Requests the time zone list from SharedData and builds a suggestion listener. When that
     * listener is invoked with an item, it shows the item's key, clears the country-code flag in
     * SharedData and posts the chosen zone value for the current login id.
     */
    private void updateTimezone() {

        SharedData.getInstance().getTimezoneList();

        FragmentSuggestionDialog.FragmentSuggestionDialogListener fragmentSuggestionDialogListener = new FragmentSuggestionDialog.FragmentSuggestionDialogListener() {
            @Override
            public void onSuggestionSelected(int index, SuggestionListItem suggestionListItem) {
                // The suggestion item's payload must be a Timezone; anything else makes this cast
                // throw ClassCastException.
                selectedTimezone = (Timezone) suggestionListItem.getSuggestionListItem();
                tvTimezone.setText(selectedTimezone.getKey());
                SharedData.getInstance().setGetCountryCodes(false);
                // The label is already updated before this request, and the failure callback does
                // nothing, so a failed update leaves the new key on screen.
                WebServicesHandler.instance.getUpdateTimezone(
                        (new UpdateTimezoneInput(Integer.parseInt(loginId), selectedTimezone.getValue())), new CustomCallback<GeneralResponse>() {

                            @Override
                            public void onSuccess(GeneralResponse response) throws Exception {

                                Log.d("UPDATEDTIMEZONE: ", "Hitting"+ selectedTimezone);
                                Toast.makeText(getContext(),"TimeZone Updated " + selectedTimezone.getValue(),Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(boolean isConnectionError, GeneralResponse response, Exception e) {
                            }
                        });
            }
        };

        tvTimezone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Posts the ID of the device's default zone, for example "Europe/London", for the current
     * login. Both callbacks only log or do nothing, so nothing on screen waits for this call.
     */
    public void updateTZ() {
        WebServicesHandler.instance.getUpdateTimezone(
                (new UpdateTimezoneInput(Integer.parseInt(loginId), TimeZone.getDefault().getID())), new CustomCallback<GeneralResponse>() {

                    @Override
                    public void onSuccess(GeneralResponse response) throws Exception {

                        Log.d("UPDSTEDTIMEZONE: ", "Hitting" +response);
                    }

                    @Override
                    public void onFailure(boolean isConnectionError, GeneralResponse response, Exception e) {

                    }
                });
    }
    /**
     * Reads the unread conversation total that getReadCount stored in SharedData. A value of zero
     * or less hides the badge.
     */
    public void applyConversationBadge() {
        int unSeenConversations = SharedData.getInstance().getUnSeenConversations();
        if (unSeenConversations > 0) {
            applyBadge(ivConversationsBadge, unSeenConversations);
        } else {
            ivConversationsBadge.setVisibility(View.GONE);
        }
    }

    public void applyNotificationBadges() {
        // Despite its name, this local holds the unseen appointment count, and it drives the
        // appointments badge.
        int unSeenConversations = SharedData.getInstance().getUnSeenAppointments();
        int unSeenFComments = SharedData.getInstance().getUnSeenForumComments();
        int unSeenQuestions = SharedData.getInstance().getUnSeenQuestions();
        int unSeenQuestionComments = SharedData.getInstance().getUnSeenQuestionComments();
        if (unSeenConversations > 0) {
            applyBadge(ivAppointmentsBadge, unSeenConversations);
        } else {
            ivAppointmentsBadge.setVisibility(View.GONE);
        }
        if (unSeenFComments > 0) {
            applyBadge(ivForumCommentsBadge, unSeenFComments);
        } else {
            ivForumCommentsBadge.setVisibility(View.GONE);
        }
        // Questions and question comments share one badge: 2 unseen questions plus 3 unseen
        // comments show 5.
        unSeenQuestions += unSeenQuestionComments;
        if (unSeenQuestions > 0) {
            applyBadge(ivQuestionsBadge, unSeenQuestions);
        } else {
            ivQuestionsBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the image with a number badge drawable and makes it visible again, undoing any
     * earlier GONE.
     */
    public void applyBadge(ImageView iv, int count) {
        BadgeDrawable drawable = new BadgeDrawable.Builder()
                .type(BadgeDrawable.TYPE_NUMBER)
                .number(count)
                .build();
        iv.setVisibility(View.VISIBLE);
        iv.setImageDrawable(drawable);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Maps each home tile id to a screen that is opened through open; ids not listed do
        // nothing. The create-appointment-slots tile opens Inbox, and the treatment-plan tile
        // opens ORDERLIST.
        switch (view.getId()) {
            case R.id.cont_public_forum:
                open(Constants.Fragment.Forum);
                break;
            case R.id.cont_doc_list:
                open(Constants.Fragment.DoctorsList);
                break;
            case R.id.cont_appointment:
                open(Constants.Fragment.Appointments);
                break;
            case R.id.cont_questions:
                open(Constants.Fragment.Questions);
                break;
            case R.id.cont_create_appointment_slots:
                open(Constants.Fragment.Inbox);
                break;

            case R.id.cont_treatment_plan:
                open(Constants.Fragment.ORDERLIST);
                break;
        }
    }

    /**
     * The screen change is handed to the host only when the host implements FragmentChangeHandler;
     * otherwise the request is dropped. No arguments are passed to the new screen.
     */
    private void open(Constants.Fragment item) {
        if (context instanceof FragmentChangeHandler)
            ((FragmentChangeHandler) context).changeFragment(item, null);
    }

    /**
     * Fetches notifications for the cached user. When the status is true, the GetNotification
     * array goes to the parser, and applyNotificationBadges then rereads the counts from
     * SharedData. A failure leaves the badges unchanged.
     */
    public void getNotificationsData() {
        User user = CacheManager.getInstance().getCurrentUser();
        WebServicesHandler.instance.getNotifications(user, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse jsonResponse) throws Exception {
                Logs.apiResponse(jsonResponse.toString());
                if (jsonResponse.status()) {
                    NetworkResponseParser.getNotifications(jsonResponse.getJSONArray("GetNotification"));
                    applyNotificationBadges();
                }
            }

            @Override
            public void onFailure(boolean isConnectionError, RetrofitJSONResponse response, Exception e) {
            }
        });
    }

    public void getReadCount() {
        User user = CacheManager.getInstance().getCurrentUser();
        // A null login id is sent as "-1".
        WebServicesHandler.instance.getReadCount(user.getLoginId() != null ? user.getLoginId() : "-1", new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse jsonResponse) throws Exception {
                Logs.apiResponse(jsonResponse.toString());
                if (jsonResponse.status()) {
                    // optInt yields 0 when TotalCount is absent, and a count of 0 hides the
                    // conversation badge.
                    int totalCount = jsonResponse.optInt("TotalCount");
                    SharedData.getInstance().setUnSeenConversations(totalCount);
                    applyConversationBadge();
                }
            }

            @Override
            public void onFailure(boolean isConnectionError, RetrofitJSONResponse response, Exception e) {
                // A failed request is not retried here; the count is refreshed again on the next
                // resume or broadcast.
            }
        });
    }

    /**
     * Refreshes all three data sets each time the screen returns to the foreground, then registers
     * the receiver. onPause unregisters it, so these two calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        getNotificationsData();
        getReadCount();
        getSubscriptionReminders();
        // Local broadcasts with the action FIREBASE_MESSAGE refresh the notifications and the read
        // count only while this screen is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,
                new IntentFilter("FIREBASE_MESSAGE"));
    }

    /**
     * Requests the patient's subscription reminders by user id. Only the first entry of a
     * non-empty list is kept and shown; an empty list or a failure leaves the button as it was.
     */
    private void getSubscriptionReminders() {
        WebServicesHandler.instance.getSubscriptionReminders(new PatientIdInput(CacheManager.getInstance().getCurrentUser().getUserId()), new CustomCallback<BaseResponse<ArrayList<SubscriptionReminder>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<SubscriptionReminder>> response) throws Exception {
                if(response != null && response.getResponseObject() != null && response.getResponseObject().size() > 0){
                    subscriptionReminder =   response.getResponseObject().get(0);
                    remindSubscription();
                }
            }

            @Override
            public void onFailure(boolean isConnectionError, BaseResponse<ArrayList<SubscriptionReminder>> response, Exception e) {

            }
        });

    }

    /**
     * Declared here, but bound together with the other views in the binding class.
     */
    @BindView(R.id.btnreqappfromhome)
    Button btnReqAppFromHome;

    @BindView(R.id.btn_sub_expiration)
    Button btnSubExpiration;

    /**
     * Set by getSubscriptionReminders before remindSubscription runs, and read when the invoice
     * dialog opens.
     */
    private SubscriptionReminder subscriptionReminder;


    /**
     * Kept so that onActivityResult can forward results to the invoice dialog that was opened
     * last.
     */
    private FragmentInvoice fragmentInvoice;
    /**
     * Shows the expiration button and replaces its click listener from onCreateView with one that
     * opens the invoice for the stored reminder. It then writes the day count into the button text
     * and into SharedData.
     */
    private void remindSubscription() {

        btnSubExpiration.setVisibility(View.VISIBLE);
        btnSubExpiration.setOnClickListener( view -> {
            fragmentInvoice = FragmentInvoice.newInstance(subscriptionReminder);
            fragmentInvoice.show(getChildFragmentManager());

        });
        // The day count is computed twice, once for the text and once for SharedData, each time
        // against a fresh current date.
        Date date = GenericUtils.getDateTimeFromString(subscriptionReminder.getReminderDate());
        btnSubExpiration.setText("Your Subscription expires in " + DateTimeUtils.getDaysBetweenTwoDates(date, new Date()) + " days");
        SharedData.getInstance().setRemainingSubDays(DateTimeUtils.getDaysBetweenTwoDates(date, new Date()));

    }

    /**
     * Held as a field so that the same receiver instance is registered in onResume and
     * unregistered in onPause. Unregistering any other instance would leave this one registered.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getNotificationsData();
            getReadCount();
        }
    };
    @Override
    public String getName() {
        return "PatientHomeFragment";
    }

    @Override
    public String getTitle() {
        return "Patient's Profile";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public void onMessageReceived(ChatMessage chatMessage) {
        super.onMessageReceived(chatMessage);
        getNotificationsData();
        getReadCount();
    }

    @Override
    public void onMessageReceived(ChatWrapper chatWrapper) {
        super.onMessageReceived(chatWrapper);
        getNotificationsData();
        getReadCount();
    }

    @Override
    public void onNotificationReceived(LiveNotifications liveNotifications) {
        super.onNotificationReceived(liveNotifications);
        getNotificationsData();
        getReadCount();
    }

    @Override
    public void onCommentReceived(ForumComment comment) {
        super.onCommentReceived(comment);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no broadcasts reach the fragment while it is
        // paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragmentInvoice != null){
            fragmentInvoice.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onInfoSaved() {
        FragmentAddDiscount fragmentAddDiscount = new FragmentAddDiscount();
        fragmentAddDiscount.show(getChildFragmentManager());
    }

    @Override
    public void onAddDiscountTapped(String discount) {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.checkCoupeonCode(new AddCoupon(discount),
                new CustomCallback<CouponBaseResponse<Covid19CuponResponse>>() {
                    @Override
                    public void onSuccess(CouponBaseResponse<Covid19CuponResponse> response) throws Exception {
                        AlertUtils.dismissProgress();
                        // A successful coupon relies on this id being stored before
                        // applyDiscountAndMove uses it.
                        if (response != null && response.getStatus() == 1) {
                            discountID = response.getDiscountId();
                            // Only the exact message "Valid Coupen Code!" together with status 1
                            // counts as valid. Any other message with status 1 just shows a toast.
                            if (response.getMessage().equals("Valid Coupen Code!") && response.getStatus() == 1) {
                                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                                applyDiscountAndMove(discount);
                            } else if (response.getStatus() == 0) {
                                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null response shows the generic error string instead of a server
                            // message.
                            Toast.makeText(context, response != null ? response.getMessage() : getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(boolean isConnectionError, CouponBaseResponse<Covid19CuponResponse> response, Exception e) {
                        AlertUtils.dismissProgress();
                        Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBuyNewPlanTapped() {

        SimpleFragmentActivity.startActivity(getActivity(), Constants.Fragment.AddPatientMedicalScreening, null);

    }
    /**
     * Posts the coupon, the numeric user id and the stored discountID. Status 1 shows the message
     * and opens the patient dashboard activity; status 0 shows a fixed invalid-code alert; any
     * other status shows the server message. A user id that is not numeric throws
     * NumberFormatException before the request is sent.
     */
    private void applyDiscountAndMove(String coupon) {

        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.patientSubscribedFree
                (new AddDiscountInput(coupon, Integer.parseInt(CacheManager.getInstance().getCurrentUser().getUserId()), discountID), new CustomCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) throws Exception {
                        AlertUtils.dismissProgress();

                        if (response != null && response.getStatus() == 1) {

                            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getActivity(), PatientDashboardActivity.class));
                        } else if (response != null && response.getStatus() == 0) {
                            AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, "Invalid Discount Code");
                        } else {
                            AlertUtils.showErrorAlert(getActivity(), Constants.ErrorAlertTitle, response != null ? response.getMessage() : getResources().getString(R.string.something_went_wrong));
                        }

                    }

                    @Override
                    public void onFailure(boolean isConnectionError, BaseResponse<String> response, Exception e) {
                        AlertUtils.dismissProgress();
                        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
