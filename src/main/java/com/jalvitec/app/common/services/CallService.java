package com.jalvitec.app.common.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.CallActivity;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.CallStatusListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.CallSignal;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.ScreenSharingCapturer;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

/**
 * Runs an audio or video call between two users in the background, so the call goes on while the
 * user moves between screens. Started with "ACTION_START_FOREGROUND_SERVICE" for SharedData's
 * selected call signal: the caller joins the call session and token SharedData holds, the user
 * called asks the server for the same session. It reports to the call screen through the local
 * broadcast "broadcast_event" (extra "tag") and the call's seconds through
 * "broadcast_event_time" ("time_in_seconds"); it takes the tags "end_call",
 * "open_pop_up_window" and "close_pop_up_window".
 */
public class CallService extends Service implements Session.SessionListener, Session.SignalListener,
        Session.ConnectionListener, PublisherKit.PublisherListener, SubscriberKit.SubscriberListener, CallStatusListener {

    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    /** Sent on the call's own session to the other user when one user ends the call. */
    private static final String SIGNAL_END_CALL = "endcall";
    private static final String CHANNEL_ID = "calls_running";
    private static final int NOTIFICATION_ID = 1302;
    /** How long a call rings before it counts as not answered. */
    private static final long NO_RESPONSE_TIME = 1000 * 35;

    /** True while this service runs a call. */
    public static boolean isServiceRunning;
    /** True once the other user has accepted the call. */
    public static boolean isConnected;
    /** True once both sides are connected to the call's session. */
    public static boolean IS_CALL_CONNECTED;
    /** True when the running call is audio only. */
    public static boolean IS_AUDIO_CALL;
    /** Capturer for sharing the screen in a call; screens point it at their view on resume. */
    public static ScreenSharingCapturer screenSharingCapturer;

    /**
     * Static so screens reach the streams through the getters; the service cannot be bound.
     */
    private static Publisher publisher;
    private static Subscriber subscriber;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Session session;
    private CallSignal callSignal;
    private boolean isCaller;
    private TextView popUpWindow;

    /** The local camera and microphone stream of the running call, or null. */
    public static Publisher getPublisher() {
        return publisher;
    }

    /** The other user's stream in the running call, or null. */
    public static Subscriber getSubscriber() {
        return subscriber;
    }

    public static void setSubscriber(Subscriber subscriber) {
        CallService.subscriber = subscriber;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable: screens talk to it through local broadcasts and the static getters.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a call runs is ignored, as is a null intent or any other action.
        if (intent != null && ACTION_START_FOREGROUND_SERVICE.equals(intent.getAction()) && !isServiceRunning) {
            startCall();
        }
        return START_NOT_STICKY;
    }

    private void startCall() {
        callSignal = SharedData.getInstance().getSelectedCallSignal();
        User me = CacheManager.getInstance().getCurrentUser();
        // No selected call signal or no user: failure is broadcast and the service stops without
        // going foreground.
        if (callSignal == null || me == null) {
            sendBroadcast("start_call_failure");
            stopSelf();
            return;
        }
        // The flags are reset first, so nothing of an earlier call's state is seen.
        isServiceRunning = true;
        isConnected = false;
        IS_CALL_CONNECTED = false;
        // Any call type other than "audio" runs as video.
        IS_AUDIO_CALL = "audio".equals(callSignal.getCallType());
        startForeground(NOTIFICATION_ID, buildNotification());
        // This listens on the same action the service sends on. Its own tags also arrive here and
        // are ignored, since only the three command tags are matched.
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("broadcast_event"));
        // Rejects and cancels from the other user arrive through CallStatusListener.
        OpenTokHandler.getInstance().intializeListerner(this);

        // The caller is the user whose login id is in the signal; a null login id makes this user
        // the one called.
        isCaller = me.getLoginId() != null && me.getLoginId().equals(callSignal.getLoginId());
        if (isCaller) {
            connect(SharedData.getInstance().getOpenTokCallSessionId(), SharedData.getInstance().getOpenTokCallToken());
            // The ring timer runs only on the caller's side.
            handler.postDelayed(noResponse, NO_RESPONSE_TIME);
        } else {
            // The user called joins the caller's session: the server gives the same one for the pair.
            WebServicesHandler.instance.getDataForCallWithoutNotification(me.getLoginId(), callSignal.getLoginId(),
                    me.getFullName(), 0, new CustomCallback<RetrofitJSONResponse>() {
                        @Override
                        public void onSuccess(RetrofitJSONResponse response) throws Exception {
                            // The call may have ended while the request was out; then nothing
                            // connects.
                            if (!isServiceRunning) {
                                return;
                            }
                            if (!response.status()) {
                                sendBroadcast("start_call_failure");
                                stopCall();
                                return;
                            }
                            String sessionId = response.optString("SessionId", "");
                            String token = response.optString("TokenId", "");
                            // Stored before connecting, so other screens see the pair's session
                            // and token.
                            SharedData.getInstance().setOpenTokCallSessionId(sessionId);
                            SharedData.getInstance().setOpenTokCallToken(token);
                            connect(sessionId, token);
                        }

                        @Override
                        public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                            sendBroadcast("start_call_failure");
                            stopCall();
                        }
                    });
        }
    }

    private void connect(String sessionId, String token) {
        session = new Session.Builder(this, Constants.API_KEY, sessionId).build();
        session.setSessionListener(this);
        session.setSignalListener(this);
        session.setConnectionListener(this);
        session.connect(token);
    }

    /** Ends the call here: leaves the session and clears the call state. */
    private void stopCall() {
        // The timers are removed first, so neither fires after the stop. The receiver is
        // unregistered before the flags are cleared.
        handler.removeCallbacks(noResponse);
        handler.removeCallbacks(ticker);
        closePopUpWindow();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
        if (session != null) {
            session.disconnect();
            session = null;
        }
        publisher = null;
        subscriber = null;
        isServiceRunning = false;
        isConnected = false;
        IS_CALL_CONNECTED = false;
        SharedData.getInstance().setCallActive(false);
        SharedData.getInstance().setCallConnected(false);
        // Reset to 0 so the next call's first subscriber connection sets a fresh start time.
        Constants.callStartTime = 0;
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // stopCall clears isServiceRunning, so it runs here only if the call was not already
        // stopped.
        if (isServiceRunning) {
            stopCall();
        }
        super.onDestroy();
    }

    /**
     * A local broadcast reaches only this app's receivers.
     */
    private void sendBroadcast(String tag) {
        Intent intent = new Intent("broadcast_event");
        intent.putExtra("tag", tag);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Calls", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_icon1)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Call in progress")
                .setContentIntent(callScreenIntent())
                .setOngoing(true)
                .build();
    }

    private PendingIntent callScreenIntent() {
        Intent intent = new Intent(this, CallActivity.class);
        // FragmentId selects the call screen. NEW_TASK is needed because the activity is started
        // from outside an activity.
        intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT: the notification and the pop-up share one
        // PendingIntent.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The call was not answered in time: the other user gets a missed call, this screen is told. */
    private final Runnable noResponse = new Runnable() {
        @Override
        public void run() {
            // Does nothing if the call ended or was answered; an answer also removes this timer.
            if (!isServiceRunning || IS_CALL_CONNECTED) {
                return;
            }
            OpenTokHandler.getInstance().sendCallCancelSignal(callSignal);
            // Both signals go out over the chat session, not the call's session. The missed-call
            // push result is ignored.
            OpenTokHandler.getInstance().sendCallMissedSignal(callSignal);
            String myName = CacheManager.getInstance().getCurrentUser().getFullName();
            WebServicesHandler.instance.notifiyUserForCall(callSignal.getReceiverProfileId(), myName + " was calling you ",
                    new CustomCallback<RetrofitJSONResponse>() {
                        @Override
                        public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        }

                        @Override
                        public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        }
                    });
            // Sent before stopCall, which unregisters only this service's own receiver.
            sendBroadcast("no_response");
            stopCall();
        }
    };

    /** Every second of a connected call: its length so far. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent("broadcast_event_time");
            // Measured from Constants.callStartTime: 65400 ms after it this reports 65.
            intent.putExtra("time_in_seconds", (System.currentTimeMillis() - Constants.callStartTime) / 1000);
            LocalBroadcastManager.getInstance(CallService.this).sendBroadcast(intent);
            // Reposts itself until stopCall removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /** The call screen's requests. */
    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tag = intent.getStringExtra("tag");
            if ("end_call".equals(tag)) {
                endCall();
            } else if ("open_pop_up_window".equals(tag)) {
                openPopUpWindow();
            } else if ("close_pop_up_window".equals(tag)) {
                closePopUpWindow();
            }
        }
    };

    /** This user hangs up: the other user is told, or stops ringing if the call was not answered. */
    private void endCall() {
        // Only the caller cancels, and only before the call is answered, so the other side stops
        // ringing.
        if (!IS_CALL_CONNECTED && isCaller) {
            OpenTokHandler.getInstance().sendCallCancelSignal(callSignal);
        }
        // The end signal goes only when this user is connected to the call's session.
        if (session != null && session.getConnection() != null) {
            session.sendSignal(SIGNAL_END_CALL, new Gson().toJson(callSignal));
        }
        stopCall();
    }

    /** While the call screen is left, a small window over other screens leads back to it. */
    private void openPopUpWindow() {
        // At most one pop-up, and only with permission to draw over other apps.
        if (popUpWindow != null || !SharedData.getInstance().canDrawOverOtherApps()) {
            return;
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        popUpWindow = new TextView(this);
        popUpWindow.setText("Call in progress - tap to return");
        popUpWindow.setTextColor(ContextCompat.getColor(this, R.color.white));
        popUpWindow.setBackgroundColor(ContextCompat.getColor(this, R.color.icon_green));
        popUpWindow.setPadding(24, 16, 24, 16);
        popUpWindow.setOnClickListener(v -> {
            try {
                callScreenIntent().send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        try {
            // addView can throw, e.g. when the overlay permission is gone; the view is dropped so
            // a later open can try again.
            windowManager.addView(popUpWindow, params);
        } catch (RuntimeException e) {
            popUpWindow = null;
        }
    }

    private void closePopUpWindow() {
        if (popUpWindow == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        try {
            if (windowManager != null) windowManager.removeView(popUpWindow);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Cleared even if the removal failed.
        popUpWindow = null;
    }

    // region answers from the other user through the chat session (OpenTokHandler)

    @Override
    public void callRejectListener() {
        // Ignored once the call has ended.
        if (!isServiceRunning) {
            return;
        }
        sendBroadcast("call_rejected");
        stopCall();
    }

    @Override
    public void callCancelListener() {
        if (!isServiceRunning) {
            return;
        }
        sendBroadcast("call_ended");
        stopCall();
    }

    // endregion

    // region the call's session

    @Override
    public void onConnected(Session session) {
        publisher = new Publisher.Builder(this).build();
        publisher.setPublisherListener(this);
        // Audio calls publish without video; audio still goes out.
        if (IS_AUDIO_CALL) {
            publisher.setPublishVideo(false);
        }
        session.publish(publisher);
        // Tells the call screen which layout to build.
        sendBroadcast(IS_AUDIO_CALL ? "setup_view_for_audio_call" : "setup_view_for_video_call");
    }

    @Override
    public void onDisconnected(Session session) {
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        // Only the first stream is subscribed.
        if (subscriber != null) {
            return;
        }
        subscriber = new Subscriber.Builder(this, stream).build();
        subscriber.setSubscriberListener(this);
        session.subscribe(subscriber);
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        // A dropped stream is only reported; the call goes on.
        sendBroadcast("stream_dropped");
    }

    @Override
    public void onError(Session session, OpentokError error) {
        sendBroadcast("session_error");
        stopCall();
    }

    @Override
    public void onSignalReceived(Session session, String type, String data, Connection connection) {
        // A session signal also comes back to its sender; only the other user's end signal stops
        // the call here.
        if (SIGNAL_END_CALL.equals(type) && connection != session.getConnection()) {
            sendBroadcast("call_ended");
            stopCall();
        }
    }

    @Override
    public void onConnectionCreated(Session session, Connection connection) {
    }

    /** The other user left the call's session without ending the call. */
    @Override
    public void onConnectionDestroyed(Session session, Connection connection) {
        // Only after the call was answered; before that, a leaving connection does not end it.
        if (IS_CALL_CONNECTED) {
            sendBroadcast("call_dropped");
            stopCall();
        }
    }

    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError error) {
        sendBroadcast("session_error");
        stopCall();
    }

    /** Both users are in the call: the timer starts. */
    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        // Answered: the ring timer is cancelled.
        handler.removeCallbacks(noResponse);
        isConnected = true;
        IS_CALL_CONNECTED = true;
        SharedData.getInstance().setCallConnected(true);
        SharedData.getInstance().setCallActive(true);
        // An existing start time is kept, so a subscriber reconnecting does not restart the count.
        if (Constants.callStartTime == 0) {
            Constants.callStartTime = System.currentTimeMillis();
        }
        // Removed before posting, so only one ticker runs.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        sendBroadcast("stream_received");
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError error) {
        // A subscriber error is reported as a dropped stream, and the call goes on.
        sendBroadcast("stream_dropped");
    }

    // endregion
}
