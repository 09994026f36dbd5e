/*
 * Base class for the app's fragments that wires each one into the shared chat, notification and
 * video-session machinery. On every resume it points the shared screen-sharing capturer at its
 * view and reports the user online. A successful reply caches the chat session and token, starts
 * the OpenTok session and makes this fragment the session listener. Incoming chat messages and
 * live notifications are dropped unless the user is logged in and the item is addressed to them,
 * and otherwise raise a system notification. A local broadcast about a dropped session triggers
 * the same status call again.
 */
package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.OnChatMessageReceivedListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.ChatWrapper;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.LiveNotifications;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.services.CallService;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.NotificationUtils;
import com.jalvitec.app.common.utils.ScreenSharingCapturer;
import com.jalvitec.app.common.utils.TinyDB;
import com.jalvitec.app.patient.activities.PatientDashboardActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public abstract class BaseFragment extends Fragment implements OnChatMessageReceivedListener {


    /**
     * Must run before start or stop; the view passed in has to contain shimmer_view_container,
     * otherwise the field stays null.
     */
    public void initializeShimmer(View view){
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Throws a NullPointerException with the given message when initializeShimmer was not called
     * or found no view. The animation is stopped before the view is hidden.
     */
    public void stopShimmerAnimation(){
        Objects.requireNonNull(shimmerFrameLayout, "Shimmer not initialized. Initialize the shimmer in child fragment by calling initializeShimmer.");
        shimmerFrameLayout.stopShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.GONE);
    }
    /**
     * The view is made visible before the animation starts, the reverse of the stop order.
     */
    public void startShimmerAnimation(){
        Objects.requireNonNull(shimmerFrameLayout, "Shimmer not initialized. Initialize the shimmer in child fragment by calling initializeShimmer.");
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
    }

    public abstract String getTitle();
    public abstract String getName();

    /**
     * Static, so one flag is shared by every BaseFragment instance. It is set to true when a
     * status-change reply succeeds.
     */
    static boolean openTokSessionStarted;

    /**
     * Null until initializeShimmer finds the container.
     */
    ShimmerFrameLayout shimmerFrameLayout;

    public boolean showHeader() {
        return false;
    }

    /**
     * Set only between onAttach and onDetach and null outside that window.
     */
    protected Context context;

    Bundle bundle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context=null;
    }

    /**
     * Default no-op that subclasses may override.
     */
    public void onClick(View v) {

    }

    /**
     * The notification is built from the whole wrapper and stamped with the current month's full
     * name.
     */
    @Override
    public void onMessageReceived(ChatWrapper chatWrapper) {
        if (!CacheManager.getInstance().isUserLoggedIn()) return; // this check will avoid receiving messages when app is logged out.

        if (chatWrapper != null && chatWrapper.getChatMessage() != null) {
            // Compares the receiver's login id, not the profile id, with the logged-in user's
            // login id.
            if (!chatWrapper.getChatMessage().getReceiverLoginId().equals(CacheManager.getInstance().getCurrentUser().getLoginId())) {
                return; // the message is meant for another user
            }
            new NotificationUtils(ApplicationManager.getContext())
                    .showNotificationMessageForMessage(chatWrapper, new SimpleDateFormat("MMMM").format(new Date()), new Intent());

            Activity currentActivity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
            if (currentActivity != null && currentActivity.getClass() == SimpleFragmentActivity.class
                    && ((SimpleFragmentActivity) currentActivity).getCurrentFragment().getName().equals("ChatFragment")) {
            }
        }
    }

    /**
     * Runs the same login and receiver checks as the wrapper version, then notifies with a fixed
     * title and the message text.
     */
    @Override
    public void onMessageReceived(ChatMessage data) {
        if (!CacheManager.getInstance().isUserLoggedIn()) return; // this check will avoid receiving messages when app is logged out.

        if (!data.getReceiverLoginId().equals(CacheManager.getInstance().getCurrentUser().getLoginId())) {
            return; // the message is meant for another user
        }
        new NotificationUtils(ApplicationManager.getContext())
                .showNotificationMessageForMessage("You have a Message", data.getMsg(), new SimpleDateFormat("MMMM").format(new Date()), new Intent());

        // the chat screen is already open, so the message is not marked as unread
        Activity currentActivity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
        if (currentActivity != null && currentActivity.getClass() == SimpleFragmentActivity.class
                && ((SimpleFragmentActivity) currentActivity).getCurrentFragment().getName().equals("ChatFragment")) {
            return;
        }
        // The flag is stored under the chat id plus a suffix; for chat id "42" the key is "42
        // hasUnReadMessages".
        new TinyDB(getActivity()).putBoolean(data.getChatId() + " hasUnReadMessages", true);
    }

    @Override
    public void onCommentReceived(ForumComment forumComment) {

    }

    /**
     * Each notification that passes the checks is passed to showNotificationPopup together with
     * the host activity.
     */
    @Override
    public void onNotificationReceived(LiveNotifications data) {
        if (!CacheManager.getInstance().isUserLoggedIn()) return; // this check will avoid receiving messages when app is logged out.

        String userLoginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        String userProfileId = CacheManager.getInstance().getCurrentUser().getUserId();

       // The "doctor" and "patient" types are matched against the profile id, and the login types
       // against the login id. The login types are compared with single quotes included in the
       // string, so only those exact values match. Any unmatched type is dropped.
       if(data.getProfileType().equals("doctor")){
            if(!data.getProfileId().equals(userProfileId)){
                return; // if data.getProfileId is equal to doctorID/PatientID  then process further otherwise return.
            }
            showNotificationPopup( data, getActivity());
        }else if(data.getProfileType().equals("'doctorLogin'")){
            if(!data.getProfileId().equals(userLoginId)){
                return; // if data.getProfileId is equal to loginID then process further otherwise return.
            }
            showNotificationPopup( data, getActivity());
        } else if(data.getProfileType().equals("'patientLogin'")){
            if(!data.getProfileId().equals(userLoginId)){
                return; // if data.getProfileId is equal to loginID then process further otherwise return.
            }
            showNotificationPopup( data, getActivity());
        }else if (data.getProfileType().equals("patient")){
           if(!data.getProfileId().equals(userProfileId)){
               return; // if data.getProfileId is equal to doctorID/PatientID then process further otherwise return.
           }
           showNotificationPopup( data, getActivity());
       }

    }


    /**
     * One dialog per fragment is reused. A showing one is dismissed, and it is only built on the
     * first call. The text and both button listeners are set again on every call.
     */
    public void showMessagePopup(ChatMessage data, Activity context) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
            // requestWindowFeature has to run before setContentView, because Android rejects
            // window feature requests once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.new_message_dialog);
        }
        TextView message = dialog.findViewById(R.id.dialog_msg);
        message.setText("You have received a message  \n "+ data.getMsg());
        TextView title = dialog.findViewById(R.id.dialog_title);
        title.setText("New Message ");
        final Button btnReject = dialog.findViewById(R.id.btn_reject);
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btnAccept = dialog.findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Uses the app's current activity at click time rather than the activity passed
                // in, and casts it to BaseActivity, so that activity must be a BaseActivity.
                Activity context = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
                Intent intent = new Intent(context, SimpleFragmentActivity.class);
                // Sends the Inbox entry's ordinal as FragmentId, so the receiving activity looks
                // up the fragment by its position in that enum.
                intent.putExtra("FragmentId", Constants.Fragment.Inbox.ordinal());
                ((BaseActivity) context).startActivity(intent, true);
            }
        });

        dialog.show();

    }
    
    /**
     * Built lazily by showMessagePopup and kept for later calls.
     */
    private Dialog dialog;

    /**
     * The system notification is raised first, whatever screen is in front.
     */
    public void showNotificationPopup(LiveNotifications data, Activity context) {
        new NotificationUtils(context)
                .showNotificationMessage(getActivity(),"You have a Message",data.getMessage(),new SimpleDateFormat("MMMM").format(new Date()),new Intent(),"NOTIFICATION","");


        Activity currentActivity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
        if(currentActivity != null){
            if(currentActivity.getClass() == SimpleFragmentActivity.class){
                SimpleFragmentActivity simpleFragmentActivity = (SimpleFragmentActivity) currentActivity;
                if(simpleFragmentActivity
                        .getCurrentFragment()
                        .getName()
                        .equals("CallFragment")
                ){
                    return;
                }
            } else if(currentActivity.getClass() == PatientDashboardActivity.class){
                PatientDashboardActivity patientDashboardActivity = (PatientDashboardActivity) currentActivity;
                if(patientDashboardActivity
                        .getCurrentFragment()
                        .getName()
                        .equals("PatientHomeFragment")
                ){
                }
            }
        }
    }

    /**
     * Default entry animation; subclasses can override it to return another animation resource.
     */
    public int getOpeningAnimation() {
        return R.anim.slide_in_up;
    }

    /**
     * The capturer is a static shared by the whole app. It is created on the first resume, and on
     * each later resume it is pointed at the view of the fragment now showing.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(CallService.screenSharingCapturer == null){
            CallService.screenSharingCapturer = new ScreenSharingCapturer(getActivity(), getView());
        }

        if(CallService.screenSharingCapturer != null) {
            CallService.screenSharingCapturer.setContentView(getView());
        }
        // Runs on every resume, so each time a fragment comes back the user is reported online
        // again and the session is set up again.
        changeUserStatus();
    }

    public void onDismissOverlayFragment(Object data) {

    }


    /**
     * Reports the logged-in user as online. No action is taken on failure, so the next resume or
     * reconnect broadcast is what triggers another attempt.
     */
    public void changeUserStatus(){
        if(!CacheManager.getInstance().isUserLoggedIn()) return; // this check will avoid logic execution when app is logged out.

        String loginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        WebServicesHandler.instance.changeUserStatus(loginId, true, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                 // The session and token are cached before the session is initialised, because
                 // initializeSession runs after them. The listener is then set to the fragment
                 // that made the request, unless it is gone by now.
                 if (response.status()) {
                        String chatSessionId = response.optString("SessionId");
                        String chatToken = response.optString("TokenId");
                    CacheManager.getInstance().setChatSessionId(chatSessionId);
                    CacheManager.getInstance().setChatToken(chatToken);

                    OpenTokHandler.getInstance().initializeSession();
                    // isAdded guards against setting a fragment that has already left its activity
                    // as the session listener.
                    if (isAdded()) OpenTokHandler.getInstance().setListener(BaseFragment.this);
                     openTokSessionStarted=true;
                 }
            }

            @Override
            public void onFailure(boolean networkError, RetrofitJSONResponse response, Exception ex) {

            }
        });
    }

    /**
     * Listens for the "broadcast_event" action. Only the tag "open_tok_session_disconnected"
     * triggers a new status call, and the intent must carry a tag extra.
     */
    public BroadcastReceiver broadCastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("Open Talk Session","request received to reconnect open tok session");
            String tag = intent.getStringExtra("tag");
            if (tag.equals("open_tok_session_disconnected") ) {
                changeUserStatus();

            }
        }
    };
    /**
     * Registered here and unregistered in onDestroy, so the receiver is active for the whole life
     * of the fragment instance.
     */
    @Override
    public void onCreate(Bundle saveInstance){
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadCastReceiver,new IntentFilter("broadcast_event"));
        super.onCreate(saveInstance);
    }


    /**
     * Removing the OpenTok listener stops the shared handler from calling back into a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadCastReceiver);
        OpenTokHandler.getInstance().removeListener(this);
        super.onDestroy();


    }


}
