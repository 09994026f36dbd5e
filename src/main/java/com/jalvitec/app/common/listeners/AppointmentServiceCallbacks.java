/*
 * Callback contract through which an appointment call reports OpenTok session, stream and
 * subscriber events, timer ticks, start failure, end, and audio or video toggles to one listener.
 */
package com.jalvitec.app.common.listeners;

import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;

/**
 * Events that the appointment call service reports to the screen bound to it.
 */
public interface AppointmentServiceCallbacks {

    void onAppointmentEnded();

    /**
     * Both stream events pass the OpenTok Session and the Stream concerned, so the listener can
     * act on that particular stream.
     */
    void onStreamDropped(Session session, Stream stream);

    void onStreamReceived(Session session, Stream stream);

    void onSessionConnected(Publisher publisher);

    void onTimerUpdated(long updatedSecs);

    void onWaitingTimerCompleted();

    void onSubscriberConnected(Subscriber subscriber);

    void onAppointmentStartFailure();

    void onSubscriberDisconnected();

    void onStreamDestroyed();

    void onStreamCreated(Publisher publisher);

    void onVideoChanged(boolean isVideoEnabled);

    void onAudioChanged(boolean isAudioEnabled);
}
