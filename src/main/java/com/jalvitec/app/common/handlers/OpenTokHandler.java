/*
 * Keeps one OpenTok session and uses it only as a signalling channel for chat messages, forum
 * comments, live notifications and the setup of voice and video calls. Each send method serialises
 * a model with Gson and sends it under a fixed type string, and returns silently while no session
 * exists, so initializeSession must run first. onSignalReceived parses incoming signals by type,
 * keeps those addressed to the current user from CacheManager, and passes them to weakly held
 * listeners or drives the incoming-call popup. The popup, its ringtone and a one-second timer are
 * shared fields, and connection events report user presence to a web service.
 */
package com.jalvitec.app.common.handlers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.CallActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.listeners.CallStatusListener;
import com.jalvitec.app.common.listeners.OnChatMessageReceivedListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.CallData;
import com.jalvitec.app.common.models.CallSignal;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.ChatWrapper;
import com.jalvitec.app.common.models.ForumComment;
import com.jalvitec.app.common.models.ForumCommentWrapper;
import com.jalvitec.app.common.models.LiveNotifications;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.services.CallService;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.Logs;
import com.jalvitec.app.common.utils.NotificationUtils;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * initializeSession registers this object for session, signal and connection callbacks, but not
 * for reconnection callbacks.
 */
public class OpenTokHandler
        implements Session.SessionListener,
        Session.SignalListener
        , Session.ReconnectionListener
        , Session.ConnectionListener {


    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to get an instance.
     */
    private static final OpenTokHandler ourInstance = new OpenTokHandler();
    /**
     * Signal type strings must match, character for character, the types that peers send, because
     * onSignalReceived dispatches on exact equality.
     */
    public static final String SIGNAL_TYPE_CHAT = "msg";
    public static final String SIGNAL_TYPE_NOTIFICATION = "notification";
    public static final String SIGNAL_TYPE_COMMENT = "comment";
    public static final String SIGNAL_TYPE_CALL = "begincall";
    public static final String SIGNAL_TYPE_CALL_CANCEL = "cancelcall";
    public static final String SIGNAL_TYPE_CALL_ACCEPTED = "acceptcall";
    public static final String SIGNAL_TYPE_CALL_NOT_PICKED = "call_not_picked";
    public static final String SIGNAL_TYPE_CALL_REJECTED = "call_rejected";
    public static final String CALL_END = "endcall";
    /**
     * Values written into CallSignal.status; callAcceptanceStatus compares against them to tell an
     * accepted call from a rejected one.
     */
    public static final String CALL_ACCEPTED_YES = "yes";
    public static final String CALL_ACCEPTED_NO = "no";
    public static final String NO_RESPONSE = "no_response";


    private final static String LOG_TAG = OpenTokHandler.class.getSimpleName();
    /**
     * Only setSessionConnected changes this; onConnected and onDisconnected leave it as it is.
     */
    private boolean isSessionConnected;
    private Session session;
    /**
     * Weak references keep this long-lived singleton from holding a screen in memory; get() can
     * return null once the screen is collected, so each use checks both the reference and its
     * target.
     */
    private WeakReference<OnChatMessageReceivedListener> onChatMessageReceivedListener;
    private WeakReference<CallStatusListener> callStatusListenerWeakReference;
    private Ringtone ringtone;
    private Dialog dialog;

    private int Call_NOTIFICATION_ID = 1222;


    /**
     * Timer state for the incoming-call popup: startTime is the uptime when the popup opened, and
     * timeInMilliseconds is the elapsed time since then.
     */
    private long timeInMilliseconds = 0L;
    private long startTime = 0L;
    /**
     * 1000 * 35 = 35000 ms, so an unanswered popup rings for about 35 seconds.
     */
    private long callAcceptenceTime = 1000 * 35;
    private Handler customHandler;
    /**
     * Polls once a second after showCallPopup posts it. For example, with startTime 10000, a run
     * at uptime 44000 sees 34000 elapsed and posts itself again, while a run at 45000 sees 35000,
     * which is at least 35000, so it closes the popup and stops.
     */
    private Runnable checkTimerThread = new Runnable() {

        public boolean shutdown = false;

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            if (timeInMilliseconds >= callAcceptenceTime) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // showCallPopup assigns ringtone right after posting this runnable, and the first
                // run comes one second later on the same thread, so the field is set by the time
                // this runs.
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
                // Removing pending callbacks and not posting again together end the polling loop.
                customHandler.removeCallbacks(checkTimerThread);

            } else {
                // Posts itself again, so the check repeats every second until the limit is
                // reached.
                customHandler.postDelayed(this, 1000);
            }

        }

        /**
         * Sets the shutdown flag
         */
        public void shutdown() {
            shutdown = true;
        }
    };

    private OpenTokHandler() {

    }

    public static OpenTokHandler getInstance() {
        return ourInstance;
    }

    public void setSessionConnected(boolean sessionConnected) {
        isSessionConnected = sessionConnected;
    }

    public boolean isSessionConnected() {
        return isSessionConnected;
    }

    /**
     * Replaces any earlier call-status listener; callCancelled and callAcceptanceStatus report to
     * whichever one is held last.
     */
    public void intializeListerner(CallStatusListener onChatMessageReceivedListener) {
        callStatusListenerWeakReference = new WeakReference<>(onChatMessageReceivedListener);
    }


    /**
     * Disconnects but keeps the reference; onDisconnected clears the field once the SDK reports
     * it. destroySession clears it at once instead.
     */
    public void disconnectSession() {
        if (session == null) {
            return;
        }
        session.disconnect();
    }

    /**
     * Does nothing while a session object exists, so a new session is built only after
     * onDisconnected or destroySession has set the field to null.
     */
    public void initializeSession() {
        Log.d(LOG_TAG, "Chat session init started");
        if (session != null) {
            return;
        }
        // The session id and token come from CacheManager and must be stored there before this
        // runs; connect is asynchronous, and onConnected reports when it completes.
        String sessionId = CacheManager.getInstance().getChatSessionId();
        String CHAT_TOKEN = CacheManager.getInstance().getChatToken();

        session = new Session.Builder(ApplicationManager.getContext(), Constants.API_KEY, sessionId).build();
        session.setSessionListener(this);
        session.setSignalListener(this);
        session.setConnectionListener(this);
        session.connect(CHAT_TOKEN);

    }

    /**
     * Passes activity lifecycle pauses and resumes to the SDK when a session exists.
     */
    protected void pauseSession() {
        if (session != null) {
            session.onPause();
        }
    }

    protected void resumeSession() {
        if (session != null) {
            session.onResume();
        }
    }

    /**
     * Only one chat listener is held at a time; a new call replaces the previous screen.
     */
    public void setListener(OnChatMessageReceivedListener onChatMessageReceivedListener) {
        this.onChatMessageReceivedListener = new WeakReference<>(onChatMessageReceivedListener);
    }

    /** Drops the listener if it is this one, so that a destroyed screen gets no more messages. */
    public void removeListener(OnChatMessageReceivedListener listener) {
        // Compares by identity, so a screen registered later is not removed when an older one is
        // destroyed.
        if (onChatMessageReceivedListener != null && onChatMessageReceivedListener.get() == listener) {
            onChatMessageReceivedListener = null;
        }
    }

    /**
     * This method and sendMessage both use the "msg" type; the receiving side parses every "msg"
     * payload as a ChatMessage.
     */
    public void sendChatMessage(ChatWrapper messageData) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(messageData);
        session.sendSignal(SIGNAL_TYPE_CHAT, message);

    }

    public void sendMessage(ChatMessage messageData) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(messageData);
        session.sendSignal(SIGNAL_TYPE_CHAT, message);

    }

    /**
     * Comment signals go out under "comment" whether the payload is a wrapper or a single
     * ForumComment.
     */
    public void sendCommentWrapper(ForumCommentWrapper data) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(data);
        session.sendSignal(SIGNAL_TYPE_COMMENT, message);

    }

    public void sendComment(ForumComment data) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(data);
        session.sendSignal(SIGNAL_TYPE_COMMENT, message);

    }

    /**
     * The receiving side keeps a notification only when its profile id matches the user id there.
     */
    public void sendLiveNotification(LiveNotifications data) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(data);
        session.sendSignal(SIGNAL_TYPE_NOTIFICATION, message);

    }

    /**
     * A null argument comes from a failed parse in onSignalReceived and is dropped. Messages not
     * addressed to the current login id are ignored before the listener is called.
     */
    private void messageReceived(ChatMessage messageData) {
        if (messageData == null) {
            return;
        }
        if (!messageData.isReceiver(CacheManager.getInstance().getCurrentUser().getLoginId())) {
            return;
        }
        if (onChatMessageReceivedListener != null
                && onChatMessageReceivedListener.get() != null) {
            onChatMessageReceivedListener.get().onMessageReceived(messageData);
        }
    }

    /**
     * Applies the same receiver filter as the ChatMessage version, reading the recipient from the
     * inner chat message.
     */
    private void messageReceived(ChatWrapper messageData) {
        String myLoginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        if (!messageData.getChatMessage().isReceiver(myLoginId)) {
            return;
        }
        if (onChatMessageReceivedListener != null
                && onChatMessageReceivedListener.get() != null) {
            onChatMessageReceivedListener.get().onMessageReceived(messageData);
        }
    }

    /**
     * Unlike chat, this filter compares the profile id with the user id, not the login id.
     */
    private void notificationReceived(LiveNotifications messageData) {
        String myLoginId = CacheManager.getInstance().getCurrentUser().getUserId();
        if (!messageData.getProfileId().equals(myLoginId)) {
            return;
        }
        if (onChatMessageReceivedListener != null
                && onChatMessageReceivedListener.get() != null) {
            onChatMessageReceivedListener.get().onNotificationReceived(messageData);
        }
    }


    /**
     * Sends the call start without recording it in SharedData, unlike the CallSignal overload
     * below.
     */
    public void sendCallSignal(CallData callData) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(callData);
        session.sendSignal(SIGNAL_TYPE_CALL, message);
    }

    public void sendCallEndSignal(CallSignal callData) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(callData);
        session.sendSignal(CALL_END, message);
    }

    public void sendCallCancelSignal(CallSignal callData) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(callData);
        session.sendSignal(SIGNAL_TYPE_CALL_CANCEL, message);
    }

    /**
     * Resets Constants.callStartTime before the session check, so the reset happens even when no
     * signal is sent. The signal is stored as the selected call for other screens.
     */
    public void sendCallSignal(CallSignal callData) {
        Constants.callStartTime = 0;
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(callData);
        SharedData.getInstance().setSelectedCallSignal(callData);
        session.sendSignal(SIGNAL_TYPE_CALL, message);
    }

    /**
     * The "call_missed" type is a literal here and in onSignalReceived, where the receiver shows a
     * "Missed Call" notification.
     */
    public void sendCallMissedSignal(CallSignal callData) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(callData);
        SharedData.getInstance().setSelectedCallSignal(callData);
        session.sendSignal("call_missed", message);
    }

    /**
     * Turns the incoming call signal, in place, into a reply: the caller becomes the receiver, the
     * current user becomes the sender, and msg becomes the current user's name. For example, a
     * call from A to B becomes loginId B, receiver A, status "no". It goes out as "acceptcall",
     * which the caller routes to callRejectListener.
     */
    public void sendCallRejectedSignal(CallSignal callData) {
        if (session == null) {
            return;
        }
        callData.setStatus(CALL_ACCEPTED_NO);
        callData.setRecieverLoginId(callData.getLoginId());
        callData.setLoginId(CacheManager.getInstance().getCurrentUser().getLoginId());
        callData.setMsg(CacheManager.getInstance().getCurrentUser().getFullName());
        SharedData.getInstance().setSelectedCallSignal(callData);
        Gson gson = new Gson();
        String message = gson.toJson(callData);
        session.sendSignal(SIGNAL_TYPE_CALL_ACCEPTED, message);
    }

    /**
     * setCallResumed runs before the session check, so it is set even when no signal goes out. The
     * ids are not swapped here, so the payload keeps the original caller as loginId.
     */
    public void sendCallAcceptSignal(CallSignal callData) {
        SharedData.getInstance().setCallResumed(true);
        if (session == null) {
            return;
        }
        callData.setStatus(CALL_ACCEPTED_YES);
        Gson gson = new Gson();
        String message = gson.toJson(callData);
        session.sendSignal(SIGNAL_TYPE_CALL_ACCEPTED, message);
        CallService.isConnected = true;
    }

    /**
     * Uses the "call_rejected" type, which onSignalReceived in this class has no branch for.
     */
    public void sendCallRejectedSignal(CallData callData) {
        if (session == null) {
            return;
        }
        Gson gson = new Gson();
        String message = gson.toJson(callData);
        session.sendSignal(SIGNAL_TYPE_CALL_REJECTED, message);
    }

    /**
     * Asks the server to push a notice to the receiver; both callbacks are empty, so the result is
     * ignored.
     */
    public void sendPushNotification(final CallData callData) {
        WebServicesHandler.instance.notifiyUserForCall(callData.getReceiverId(),
                CacheManager.getInstance().getCurrentUser().getFullName() + " was calling you ",
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {

                    }

                    @Override
                    public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {

                    }
                });
    }

    /**
     * Drops calls the current user started and stores the rest as the selected call. In the
     * background it shows a system notification; the "MMMM" format passes the current month's name
     * as its time text.
     */
    private void callReceived(final CallSignal data) {
        String myLoginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        if (data == null) {
            return;
        }
        if (data.getLoginId().equals(myLoginId)) {
            return;
        }
        SharedData.getInstance().setSelectedCallSignal(data);
        if (NotificationUtils.isAppIsInBackground(ApplicationManager.getContext())) {
            new NotificationUtils(ApplicationManager.getContext()).showNotificationMessageForCall("You have an incoming call from ",
                    data.getMsg(), new SimpleDateFormat("MMMM").format(new Date())
                    , null);
        } else {
            SharedData.getInstance().setCallFeedback(true);
            // The application context is cast to ApplicationManager to find the activity currently
            // on top.
            final Activity activity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
            if (activity instanceof SimpleFragmentActivity) {
                SimpleFragmentActivity fragmentActivity = (SimpleFragmentActivity) activity;
                // No popup appears when the call screen is already showing, so a call in progress
                // is not interrupted.
                if (fragmentActivity.getCurrentFragment().getName().equals(Constants.Fragment.CallFragment.name())) {
                    return;
                } else {
                    showCallPopup(data, activity);

                }
            } else {
                showCallPopup(data, activity);
            }
        }
    }


    /**
     * startTime, the handler and the ringtone are reassigned before the showing check, so they
     * change even when the existing dialog is kept.
     */
    public void showCallPopup(final CallSignal data, final Activity context) {

        startTime = SystemClock.uptimeMillis();
        customHandler = new Handler();
        customHandler.postDelayed(checkTimerThread, 1000);

        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        ringtone.play();
        if (dialog != null && dialog.isShowing()) {
            return;
        }


        dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the buttons, the 35-second timer or a cancel, not-picked or
        // accepted signal closes it.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.incoimg_call_dialog);
        TextView tvAlertMsg = (TextView) dialog.findViewById(R.id.dialog_msg);
        tvAlertMsg.setText(data.getMsg() + "\n is calling you...");

        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        tvTitle.setText("Incoming Call");

        Button btnReject = (Button) dialog.findViewById(R.id.btn_reject);
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
                dialog.dismiss();
                // Sends the rejection through the reply-building overload, which rewrites data
                // before sending.
                sendCallRejectedSignal(data);
            }
        });
        Button btnAccept = (Button) dialog.findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audio accept button marks CallService as connected before permissions are
                // checked; the video button leaves that to sendCallAcceptSignal.
                CallService.isConnected = true;
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
                dialog.dismiss();
                checkPermissionsAndSendSignal(context, data);
            }
        });
        Button btnAcceptCallVideo = (Button) dialog.findViewById(R.id.btn_accept_video);
        btnAcceptCallVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
                dialog.dismiss();
                checkPermissionsAndSendSignal(context, data);
            }
        });
        // A call type of "video" shows only the video accept button; any other value shows only
        // the audio one.
        if (data.getCallType().equals("video")) {
            btnAcceptCallVideo.setVisibility(View.VISIBLE);
            btnAccept.setVisibility(View.GONE);
        } else {
            btnAcceptCallVideo.setVisibility(View.GONE);
            btnAccept.setVisibility(View.VISIBLE);

        }
        dialog.show();
    }


    /**
     * Grants are checked in order: INTERNET, CAMERA and RECORD_AUDIO (request code 112), then on
     * Android M and later write-settings access (561) and overlay access (2084). Only when all are
     * granted does it open the call screen and send the accept signal. Each branch that leaves to
     * ask for a grant first sets askingPermissionsOnAcceptingCall.
     */
    private void checkPermissionsAndSendSignal(Context baseactivity, CallSignal callData) {
        // Activities are started from the current top activity rather than from the passed
        // context, which is used only for the checks.
        final Activity currentActivity = ((ApplicationManager) ApplicationManager.getContext()).getCurrentActivity();
        String[] perms = {Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(baseactivity, perms)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(baseactivity))
                    if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(currentActivity)) {
                        SharedData.getInstance().setAskingPermissionsOnAcceptingCall(true);
                        startDrawOverOtherAppsActivity(currentActivity);
                    } else {
                        Intent intent = new Intent(currentActivity, CallActivity.class);
                        // The call screen reads FragmentId as the ordinal of CallFragment.
                        intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());
                        ((BaseActivity) currentActivity).startActivity(intent, true);
                        sendCallAcceptSignal(callData);
                    }
                else {
                    // This else belongs to the canWrite check, so it runs when write-settings
                    // access is missing and opens that system settings page.
                    SharedData.getInstance().setAskingPermissionsOnAcceptingCall(true);
                    final Intent permIntentSys = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + currentActivity.getPackageName()));

                    currentActivity.startActivityForResult(permIntentSys, 561);
                }
            } else {
                // Before Android M neither settings grant is needed, so the call screen opens
                // directly.
                Intent intent = new Intent(currentActivity, CallActivity.class);
                intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());
                ((BaseActivity) currentActivity).startActivity(intent, true);
                sendCallAcceptSignal(callData);
            }

        } else {
            SharedData.getInstance().setAskingPermissionsOnAcceptingCall(true);
            ActivityCompat.requestPermissions(currentActivity, perms, 112);
        }
    }

    /**
     * Opens the system overlay permission page for this package with request code 2084.
     */
    private void startDrawOverOtherAppsActivity(final Activity currentActivity) {
        currentActivity.startActivityForResult(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + currentActivity.getPackageName())), 2084);
    }

    public Session getSession() {
        return session;
    }

    /**
     * Only logs; isSessionConnected is left unchanged.
     */
    @Override
    public void onConnected(Session session) {
        Log.i("Open Talk Session", "Session connected");

    }

    /**
     * Clears the field at once, so initializeSession can build a fresh session before the
     * disconnect callback arrives.
     */
    public void destroySession() {
        if (this.session != null) {
            session.disconnect();
            this.session = null;
        }
    }

    @Override
    public void onDisconnected(Session session) {
        Log.i(LOG_TAG, "Session Disconnected");
        Log.i("Open Talk Session", "session disconnected");
        // The broadcast goes out only while the app runs and a user is logged in. The field is
        // cleared in either case, so the next initializeSession builds a new session.
        if (ApplicationManager.IS_APP_RUNNING && CacheManager.getInstance().isUserLoggedIn()) {
            sendBroadcast("open_tok_session_disconnected");
            Log.i("Open Talk Session", "request sent to reconnect the session");
        }
        session = null;
    }


    /**
     * Sends a local broadcast tagged with the given value
     */

    private void sendBroadcast(String intentValue) {
        // Receivers listen for the "broadcast_event" action and read the reason from the "tag"
        // extra.
        Intent intent = new Intent("broadcast_event");
        intent.putExtra("tag", intentValue);
        LocalBroadcastManager.getInstance(ApplicationManager.getContext()).sendBroadcast(intent);
    }


    /**
     * Media streams are only logged, since the session carries signals alone here.
     */
    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Log.i(LOG_TAG, "Stream Received");
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Log.i(LOG_TAG, "Stream Dropped");
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        Log.e(LOG_TAG, "opentok error" + opentokError.getMessage());
    }

    /**
     * The connection data string is passed as the login id, so each peer's connection data must
     * carry that id for the presence update to name the right user.
     */
    @Override
    public void onConnectionCreated(Session session, Connection connection) {
        changeUserStatus(connection.getData(), true);

    }

    @Override
    public void onConnectionDestroyed(Session session, Connection connection) {
        Log.i("Open Talk Session", "OpenTok connection destroyed");
        changeUserStatus(connection.getData(), false);
    }

    /**
     * Signals this client sent come back to it, so they are dropped by comparing against its own
     * connection. A null type or empty payload is dropped next, and each branch then parses the
     * payload with its own Gson.
     */
    @Override
    public void onSignalReceived(Session session, String type, String payload, Connection connection) {
        Connection clientConnection = session.getConnection();
        if (connection.equals(clientConnection)) {
            return;
        }
        if (type == null || TextUtils.isEmpty(payload)) {
            return;
        }
        // A call that was not answered stops this user's popup and ringtone when the signal names
        // them as receiver.
        if (type.equals(SIGNAL_TYPE_CALL_NOT_PICKED)) {
            Gson gson = new Gson();
            CallSignal callData = gson.fromJson(payload, CallSignal.class);
            if (!callData.getRecieverLoginId().equals(CacheManager.getInstance().getCurrentUser().getLoginId())) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }

        } else if (type.equals(SIGNAL_TYPE_CHAT)) {
            // A syntax or number error leaves messageData null, which messageReceived then
            // ignores.
            Gson gson = new Gson();
            ChatMessage messageData = null;
            try {
                messageData = gson.fromJson(payload, ChatMessage.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.toString();
            }

            messageReceived(messageData);
        } else if (type.equals(SIGNAL_TYPE_NOTIFICATION)) {
            notificationReceived(new Gson().fromJson(payload, LiveNotifications.class));
        } else if (type.equals("call_missed")) {
            Gson gson = new Gson();
            CallSignal messageData = gson.fromJson(payload, CallSignal.class);
            if (messageData.getRecieverLoginId().equals(CacheManager.getInstance().getCurrentUser().getLoginId())) {
                String title = "Missed Call";
                new NotificationUtils(ApplicationManager.getContext()).showNotificationMessageForMessage
                        (title, messageData.getMsg(), new Date().toString(), null);
            }


        } else if (type.equals(SIGNAL_TYPE_COMMENT)) {
            // Comments reach the listener without a receiver check, so every peer's screen gets
            // them.
            Gson gson = new Gson();
            ForumComment messageData = gson.fromJson(payload, ForumComment.class);
            if (onChatMessageReceivedListener != null
                    && onChatMessageReceivedListener.get() != null) {
                onChatMessageReceivedListener.get().onCommentReceived(messageData);
            }
        } else if (type.equals(SIGNAL_TYPE_CALL)) {
            // The sender's connection id is attached before the receiver check, and the caller's
            // name from msg is stored as the receiver name for the call screen.
            Gson gson = new Gson();
            CallSignal data = gson.fromJson(payload, CallSignal.class);
            if (data == null || data.getRecieverLoginId() == null) {
                return;
            }
            data.setConnectionId(connection.getConnectionId());
            if (!data.getRecieverLoginId().equals(CacheManager.getInstance().getCurrentUser().getLoginId())) {
                return;
            }
            if (data != null) {
                SharedData.getInstance().setReceiverName(data.getMsg());
            }
            callReceived(data);

        } else if (type.equals(SIGNAL_TYPE_CALL_CANCEL)) {
            // A cancel with no payload or no receiver id is dropped, as is one for another user.
            Gson gson = new Gson();
            CallSignal data = gson.fromJson(payload, CallSignal.class);
            if (data == null) {
                return;
            }
            if (data.getRecieverLoginId() == null) {
                return;
            }
            if (!data.getRecieverLoginId().equals(CacheManager.getInstance().getCurrentUser().getLoginId())) {
                return;
            }
            callCancelled(data);

        } else if (type.equals(SIGNAL_TYPE_CALL_ACCEPTED)) {
            Gson gson = new Gson();
            CallSignal data = gson.fromJson(payload, CallSignal.class);
            // CallService is marked connected on any status "yes", before the receiver check, so
            // peers that are not the receiver set it too.
            if ((data.getStatus() != null) && (data.getStatus().equals(CALL_ACCEPTED_YES))) {
                CallService.isConnected = true;
            }
            if (!data.getRecieverLoginId().equals(CacheManager.getInstance().getCurrentUser().getLoginId())) {
                return;
            }
            callAcceptanceStatus(data);

        } else if (type.equals(CALL_END)) {
            // End-of-call signals are passed to the same status handling as accept replies, so
            // only a status of "yes" or "no" has an effect.
            Gson gson = new Gson();
            CallSignal data = gson.fromJson(payload, CallSignal.class);
            if (data.getRecieverLoginId().equals(CacheManager.getInstance().getCurrentUser().getLoginId())) {
                callAcceptanceStatus(data);
            }


        }
    }

    /**
     * The receiver id is checked again against the current login id; on a match the popup and
     * ringtone stop and the listener hears of the cancel.
     */
    private void callCancelled(CallSignal callData) {
        String myLoginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        if (callData == null) {
            return;
        }
        if (callData.getRecieverLoginId().equals(myLoginId)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (ringtone != null)
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
            if (callStatusListenerWeakReference != null
                    && callStatusListenerWeakReference.get() != null) {
                callStatusListenerWeakReference.get().callCancelListener();
            }
        }
    }

    /**
     * Replies the current user sent are ignored. Status "no" tells the listener the call was
     * rejected, status "yes" closes a popup that is still showing, and any other status changes
     * nothing.
     */
    private void callAcceptanceStatus(CallSignal data) {
        String myLoginId = CacheManager.getInstance().getCurrentUser().getLoginId();
        if (data == null) {
            return;
        }
        if (data.getStatus() == null) {
            return;
        }
        if (!data.getLoginId().equals(myLoginId)) {
            if (data.getStatus().equals(CALL_ACCEPTED_NO)) {
                if (callStatusListenerWeakReference != null
                        && callStatusListenerWeakReference.get() != null) {
                    callStatusListenerWeakReference.get().callRejectListener();
                }
            } else if (data.getStatus().equals(CALL_ACCEPTED_YES)) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        }
    }


    /**
     * Reports a user's online state to the server and closes any progress indicator on success or
     * failure; a success response is also logged.
     */
    public void changeUserStatus(String loginId, Boolean status) {
        WebServicesHandler.instance.changeUserStatus(loginId, status, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                Logs.apiResponse(response.toString());
                AlertUtils.dismissProgress();

            }

            @Override
            public void onFailure(boolean completed, RetrofitJSONResponse response, Exception ex) {
                AlertUtils.dismissProgress();
            }
        });
    }


    /**
     * Reconnection callbacks are empty, and initializeSession does not register this object for
     * them.
     */
    @Override
    public void onReconnecting(Session session) {
    }

    @Override
    public void onReconnected(Session session) {

    }


}
