package com.jalvitec.app.common.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.ActivityAppointmentRoom;
import com.jalvitec.app.common.listeners.AppointmentServiceCallbacks;
import com.jalvitec.app.common.models.BookedAppointment;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.utils.Constants;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

/**
 * Runs the video session of a booked appointment in the foreground, so the appointment goes on
 * while the user opens other screens (notes, treatment plan, profile) and comes back to the room.
 * Started with "ACTION_START_FOREGROUND_SERVICE" on SharedData's call session and token, ended with
 * "ACTION_STOP_FOREGROUND_SERVICE"; the room binds to it and gets its events through
 * AppointmentServiceCallbacks.
 */
public class AppointmentService extends Service implements Session.SessionListener,
        PublisherKit.PublisherListener, SubscriberKit.SubscriberListener {

    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";
    private static final String CHANNEL_ID = "appointment";
    private static final int NOTIFICATION_ID = 1301;

    /** True from the start of an appointment's session until it is stopped. */
    public static boolean isServiceRunning;

    /**
     * The room binds to get this instance and calls its controls directly.
     */
    private final IBinder binder = new MyBinder();
    /**
     * The timers and the callbacks they fire run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppointmentServiceCallbacks callbacks;
    private BookedAppointment bookedAppointment;
    private Session session;
    private Publisher publisher;
    private Subscriber subscriber;
    private boolean sessionConnected;
    private boolean subscriberConnected;
    /** How long to wait for the other party, in milliseconds. */
    private long waitingTime;
    private long connectedAt;

    public class MyBinder extends Binder {
        public AppointmentService getService() {
            return AppointmentService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action does nothing.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START_FOREGROUND_SERVICE.equals(action)) {
            // Without the extra, the wait is 10 * 60 * 1000 = 600000 ms, ten minutes.
            waitingTime = intent.getLongExtra(ActivityAppointmentRoom.WAITING_TIME, 10 * 60 * 1000);
            startAppointment();
        } else if (ACTION_STOP_FOREGROUND_SERVICE.equals(action)) {
            stopAppointment();
        }
        // If the process is killed, the service is not restarted and the session is not resumed.
        return START_NOT_STICKY;
    }

    private void startAppointment() {
        // A second start while running is ignored. waitingTime has already been overwritten above,
        // but the timer posted by the first start keeps the first value.
        if (isServiceRunning) {
            return;
        }
        isServiceRunning = true;
        // Goes foreground before connecting, so the service is already in the foreground while the
        // session comes up.
        startForeground(NOTIFICATION_ID, buildNotification());
        // The session id and token are read from SharedData now, so they must be set before the
        // start intent is sent.
        session = new Session.Builder(this, Constants.API_KEY, SharedData.getInstance().getOpenTokCallSessionId()).build();
        session.setSessionListener(this);
        session.connect(SharedData.getInstance().getOpenTokCallToken());
        // Nobody joined within the waiting time: the room is told, the session stays open.
        handler.postDelayed(waitingTimer, Math.max(0, waitingTime));
    }

    /**
     * The timers are removed first, so neither fires after the stop. The room is told only after
     * the state is cleared, so it sees isServiceRunning false.
     */
    private void stopAppointment() {
        handler.removeCallbacks(waitingTimer);
        handler.removeCallbacks(ticker);
        if (session != null) {
            session.disconnect();
            session = null;
        }
        publisher = null;
        subscriber = null;
        sessionConnected = false;
        subscriberConnected = false;
        isServiceRunning = false;
        if (callbacks != null) {
            callbacks.onAppointmentEnded();
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Same teardown as a stop, but the room is not told and publisher and subscriber are not
        // cleared.
        handler.removeCallbacks(waitingTimer);
        handler.removeCallbacks(ticker);
        if (session != null) {
            session.disconnect();
            session = null;
        }
        isServiceRunning = false;
        super.onDestroy();
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one that already exists is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Appointments", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(this, ActivityAppointmentRoom.class);
        // Recent Android versions require a mutability flag on every PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_icon1)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Appointment in progress")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    private final Runnable waitingTimer = new Runnable() {
        @Override
        public void run() {
            // Only fires while no subscriber is connected; a connecting subscriber also removes
            // it.
            if (!subscriberConnected && callbacks != null) {
                callbacks.onWaitingTimerCompleted();
            }
        }
    };

    /** Every second from the session's connection: the seconds the room has been open. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (callbacks != null) {
                // Whole seconds since the connection: 90500 ms after connectedAt this reports 90.
                callbacks.onTimerUpdated((System.currentTimeMillis() - connectedAt) / 1000);
            }
            // Reposts itself until a stop or onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    // region controls used by the room

    public void setCallbacksClient(AppointmentServiceCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public BookedAppointment getBookedAppointment() {
        return bookedAppointment;
    }

    public void setBookedAppointment(BookedAppointment bookedAppointment) {
        this.bookedAppointment = bookedAppointment;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public boolean isSessionConnected() {
        return sessionConnected;
    }

    public boolean isSubscriberConnected() {
        return subscriberConnected;
    }

    public void toggleAudio() {
        if (publisher == null) {
            return;
        }
        // The flag is read back after setting it, so the room gets the state now in force.
        publisher.setPublishAudio(!publisher.getPublishAudio());
        if (callbacks != null) {
            callbacks.onAudioChanged(publisher.getPublishAudio());
        }
    }

    public void toggleVideo() {
        if (publisher == null) {
            return;
        }
        publisher.setPublishVideo(!publisher.getPublishVideo());
        if (callbacks != null) {
            callbacks.onVideoChanged(publisher.getPublishVideo());
        }
    }

    // endregion

    // region session, publisher and subscriber events

    @Override
    public void onConnected(Session session) {
        sessionConnected = true;
        connectedAt = System.currentTimeMillis();
        // connectedAt is set just before the ticker starts, so its first report is 0.
        handler.post(ticker);
        // The publisher exists only after the session connects; before that, toggleAudio and
        // toggleVideo do nothing.
        publisher = new Publisher.Builder(this).build();
        publisher.setPublisherListener(this);
        session.publish(publisher);
        if (callbacks != null) {
            callbacks.onSessionConnected(publisher);
        }
    }

    @Override
    public void onDisconnected(Session session) {
        // Only the flag is cleared; the timers, the publisher and the service keep running.
        sessionConnected = false;
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        if (callbacks != null) {
            callbacks.onStreamReceived(session, stream);
        }
        // Only the first stream is subscribed; later streams are only passed to the room.
        if (subscriber == null) {
            subscriber = new Subscriber.Builder(this, stream).build();
            subscriber.setSubscriberListener(this);
            session.subscribe(subscriber);
        }
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        // Cleared for any dropped stream, even one that was never subscribed.
        subscriberConnected = false;
        Subscriber dropped = subscriber;
        if (dropped == null) {
            return;
        }
        // The room takes the subscriber's view away and clears it.
        if (callbacks != null) {
            callbacks.onStreamDropped(session, stream);
        }
        // Cleared before unsubscribing, so the next stream received gets subscribed anew.
        subscriber = null;
        session.unsubscribe(dropped);
    }

    @Override
    public void onError(Session session, OpentokError error) {
        // Session and publisher errors both count as a failed start; the session is not ended
        // here.
        if (callbacks != null) {
            callbacks.onAppointmentStartFailure();
        }
    }

    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        if (callbacks != null) {
            callbacks.onStreamCreated(publisher);
        }
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        if (callbacks != null) {
            callbacks.onStreamDestroyed();
        }
    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError error) {
        if (callbacks != null) {
            callbacks.onAppointmentStartFailure();
        }
    }

    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        subscriberConnected = true;
        handler.removeCallbacks(waitingTimer);
        if (callbacks != null) {
            callbacks.onSubscriberConnected(subscriber);
        }
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
        subscriberConnected = false;
        if (callbacks != null) {
            callbacks.onSubscriberDisconnected();
        }
    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError error) {
        // A subscriber error is reported as a disconnection.
        if (callbacks != null) {
            callbacks.onSubscriberDisconnected();
        }
    }

    // endregion
}
