// Stand-in for the OpenTok SDK class Session, for running the app without the video platform.
package com.opentok.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A session within this process: every connected Session object is kept in a registry under its
 * session id, and connections, signals and streams are delivered to the other Session objects of
 * the same id. Callbacks run on the main thread.
 */
public class Session {

    private static final Map<String, List<Session>> CONNECTED = new HashMap<>();
    private static final String CONNECTION_DATA_KEY = "connection_data=";

    private final String sessionId;
    private final List<PublisherKit> publishers = new ArrayList<>();
    private final List<SubscriberKit> subscribers = new ArrayList<>();
    private volatile SessionListener sessionListener;
    private volatile SignalListener signalListener;
    private volatile ConnectionListener connectionListener;
    private Connection connection;

    private Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        signalListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    /**
     * Returns this session's own connection, or null while it is not connected.
     */
    public Connection getConnection() {
        synchronized (CONNECTED) {
            return connection;
        }
    }

    /**
     * Connects with a new connection whose data is the token's "connection_data=" value (up to the
     * next '&', URL-decoded), or empty when the token has none. Does nothing when already
     * connected.
     */
    public void connect(String token) {
        synchronized (CONNECTED) {
            if (connection != null) {
                return;
            }
            // The token is never checked, so connecting always succeeds; OpenTok reports a bad
            // token through the session listener's onError instead.
            connection = new Connection(UUID.randomUUID().toString(), connectionData(token));
            List<Session> sessions = CONNECTED.get(sessionId);
            if (sessions == null) {
                sessions = new ArrayList<>();
                CONNECTED.put(sessionId, sessions);
            }
            sessions.add(this);
            post(() -> {
                if (sessionListener != null) {
                    sessionListener.onConnected(this);
                }
            });
            for (Session other : sessions) {
                if (other == this) {
                    continue;
                }
                other.deliverConnectionCreated(connection);
                deliverConnectionCreated(other.connection);
                for (PublisherKit publisher : other.publishers) {
                    deliverStreamReceived(publisher.stream);
                }
            }
        }
    }

    /**
     * Unpublishes and unsubscribes everything of this session, leaves the registry, tells the
     * others their connection to it is destroyed and this listener that it is disconnected. Does
     * nothing when not connected.
     */
    public void disconnect() {
        synchronized (CONNECTED) {
            if (connection == null) {
                return;
            }
            for (PublisherKit publisher : new ArrayList<>(publishers)) {
                removeStream(publisher);
            }
            for (SubscriberKit subscriber : new ArrayList<>(subscribers)) {
                unsubscribe(subscriber);
            }
            List<Session> sessions = CONNECTED.get(sessionId);
            sessions.remove(this);
            if (sessions.isEmpty()) {
                CONNECTED.remove(sessionId);
            }
            Connection gone = connection;
            connection = null;
            for (Session other : sessions) {
                other.deliverConnectionDestroyed(gone);
            }
            post(() -> {
                if (sessionListener != null) {
                    sessionListener.onDisconnected(this);
                }
            });
        }
    }

    /**
     * Nothing to pause: there is no media here.
     */
    public void onPause() {
    }

    /**
     * Nothing to resume: there is no media here.
     */
    public void onResume() {
    }

    /**
     * Delivers the signal, from this session's connection, to every other connected Session of the
     * same id; while not connected, reports an error to this session's listener instead.
     */
    public void sendSignal(String type, String data) {
        synchronized (CONNECTED) {
            if (connection == null) {
                deliverError(new OpentokError("Cannot send a signal: the session is not connected"));
                return;
            }
            Connection from = connection;
            for (Session other : CONNECTED.get(sessionId)) {
                // The sender is skipped, unlike OpenTok, where a signal sent to the whole session
                // also reaches the sender's own signal listener.
                if (other != this) {
                    post(() -> {
                        if (other.signalListener != null) {
                            other.signalListener.onSignalReceived(other, type, data, from);
                        }
                    });
                }
            }
        }
    }

    /**
     * Creates a stream from this session's connection: the publisher's listener gets
     * onStreamCreated and the other Sessions of the same id get onStreamReceived. A publisher
     * that already has a stream is left as it is; while not connected, the publisher's listener
     * gets an error.
     */
    public void publish(PublisherKit publisher) {
        synchronized (CONNECTED) {
            if (connection == null) {
                publisher.deliverError(new OpentokError("Cannot publish: the session is not connected"));
                return;
            }
            if (publisher.stream != null) {
                return;
            }
            Stream stream = new Stream(this, publisher);
            publisher.session = this;
            publisher.stream = stream;
            publishers.add(publisher);
            post(() -> {
                if (publisher.listener != null) {
                    publisher.listener.onStreamCreated(publisher, stream);
                }
            });
            for (Session other : CONNECTED.get(sessionId)) {
                if (other != this) {
                    other.deliverStreamReceived(stream);
                }
            }
        }
    }

    /**
     * Ends the publisher's stream: its listener gets onStreamDestroyed and the other Sessions get
     * onStreamDropped. Does nothing for a publisher not published in this session.
     */
    public void unpublish(PublisherKit publisher) {
        synchronized (CONNECTED) {
            if (publisher.session == this) {
                removeStream(publisher);
            }
        }
    }

    /**
     * Attaches the subscriber to its stream and calls its listener's onConnected, if this session
     * is connected and the stream is still published in a session of the same id; otherwise its
     * listener gets an error. Does nothing for a subscriber that is already subscribed.
     */
    public void subscribe(SubscriberKit subscriber) {
        synchronized (CONNECTED) {
            if (subscriber.session != null) {
                return;
            }
            Stream stream = subscriber.stream;
            if (connection == null) {
                subscriber.deliverError(new OpentokError("Cannot subscribe: the session is not connected"));
                return;
            }
            if (stream.publisher.stream != stream || !stream.session.sessionId.equals(sessionId)) {
                subscriber.deliverError(new OpentokError("Cannot subscribe: the stream is not published in this session"));
                return;
            }
            subscriber.session = this;
            subscribers.add(subscriber);
            post(() -> {
                if (subscriber.listener != null) {
                    subscriber.listener.onConnected(subscriber);
                }
            });
        }
    }

    /**
     * Detaches the subscriber and calls its listener's onDisconnected. Does nothing for a
     * subscriber not subscribed in this session.
     */
    public void unsubscribe(SubscriberKit subscriber) {
        synchronized (CONNECTED) {
            if (subscriber.session != this) {
                return;
            }
            subscriber.session = null;
            subscribers.remove(subscriber);
            post(() -> {
                if (subscriber.listener != null) {
                    subscriber.listener.onDisconnected(subscriber);
                }
            });
        }
    }

    /**
     * Runs the callback on the main thread.
     */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static String connectionData(String token) {
        if (token == null) {
            return "";
        }
        int start = token.indexOf(CONNECTION_DATA_KEY);
        if (start < 0) {
            return "";
        }
        start += CONNECTION_DATA_KEY.length();
        int end = token.indexOf('&', start);
        return Uri.decode(end < 0 ? token.substring(start) : token.substring(start, end));
    }

    // Called with CONNECTED held.
    private void removeStream(PublisherKit publisher) {
        Stream stream = publisher.stream;
        publisher.stream = null;
        publisher.session = null;
        publishers.remove(publisher);
        post(() -> {
            if (publisher.listener != null) {
                publisher.listener.onStreamDestroyed(publisher, stream);
            }
        });
        for (Session other : CONNECTED.get(sessionId)) {
            if (other != this) {
                other.deliverStreamDropped(stream);
            }
        }
    }

    private void deliverConnectionCreated(Connection created) {
        post(() -> {
            if (connectionListener != null) {
                connectionListener.onConnectionCreated(this, created);
            }
        });
    }

    private void deliverConnectionDestroyed(Connection destroyed) {
        post(() -> {
            if (connectionListener != null) {
                connectionListener.onConnectionDestroyed(this, destroyed);
            }
        });
    }

    private void deliverStreamReceived(Stream stream) {
        post(() -> {
            if (sessionListener != null) {
                sessionListener.onStreamReceived(this, stream);
            }
        });
    }

    private void deliverStreamDropped(Stream stream) {
        post(() -> {
            if (sessionListener != null) {
                sessionListener.onStreamDropped(this, stream);
            }
        });
    }

    private void deliverError(OpentokError error) {
        post(() -> {
            if (sessionListener != null) {
                sessionListener.onError(this, error);
            }
        });
    }

    public static class Builder {

        private final String sessionId;

        /**
         * The context and the API key are taken as the callers pass them; sessions meet by id
         * alone.
         */
        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    public interface SessionListener {

        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface SignalListener {

        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    public interface ConnectionListener {

        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    /**
     * Declared because the app implements it; a session here never drops and reconnects, so it is
     * never called.
     */
    public interface ReconnectionListener {

        void onReconnecting(Session session);

        void onReconnected(Session session);
    }
}
