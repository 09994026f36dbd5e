// Stand-in for the OpenTok SDK class opentokJNI, for running the app without the video platform.
package com.opentok.otc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The native calls, answered by an in-process store instead of native code: every session,
 * publisher, subscriber, stream, connection and settings object is a map of its properties under
 * a handle. Setters store what they are given and getters return it; objects made "with settings"
 * start from the settings' properties. Calls that return a status give 0 on success and 1 for a
 * handle that is unknown or of the wrong kind (or a session that is not connected where it must
 * be); getters on such a handle give 0 or null.
 */
public final class opentokJNI {

    private static final int OK = 0;
    private static final int INVALID = 1;

    private static final String SESSION = "session";
    private static final String SESSION_SETTINGS = "session_settings";
    private static final String PUBLISHER = "publisher";
    private static final String PUBLISHER_SETTINGS = "publisher_settings";
    private static final String SUBSCRIBER = "subscriber";
    private static final String STREAM = "stream";
    private static final String CONNECTION = "connection";
    private static final String CAPABILITIES = "capabilities";
    private static final String VIDEO_FRAME = "video_frame";
    private static final String KIND = "kind";

    private static final Map<Long, Map<String, Object>> OBJECTS = new HashMap<>();
    private static long lastHandle;

    private opentokJNI() {
    }

    /**
     * A new handle, never 0 and never given before.
     */
    static synchronized long newHandle() {
        return ++lastHandle;
    }

    // Sessions

    public static synchronized long otc_session_new_with_settings(String apiKey, String sessionId, long callbacks, otc_session_callbacks callbacksObject, long settings) {
        long session = createFrom(SESSION, settings, SESSION_SETTINGS);
        if (session != 0) {
            Map<String, Object> object = OBJECTS.get(session);
            object.put("api_key", apiKey);
            object.put("id", sessionId);
            // The callbacks handle is only stored and no call here invokes it; the OpenTok C
            // library reports connects, disconnects, streams and errors to the app through these
            // session callbacks.
            object.put("callbacks", callbacks);
        }
        return session;
    }

    public static synchronized int otc_session_delete(long session) {
        return delete(session, SESSION);
    }

    public static synchronized String otc_session_get_id(long session) {
        return (String) get(session, SESSION, "id");
    }

    /**
     * Connects the session with a new connection (empty data); the host arguments are not needed
     * here. A connected session stays as it is.
     */
    public static synchronized int otc_session_connect_to_host(long session, String fakeIp, String fakeSubdomain, int accountId, int apiKey, String sessionId) {
        // This connects at once, with no network and no callback. The OpenTok library connects to
        // its servers asynchronously and reports success or failure through the session's
        // on_connected or on_error callback.
        return connect(session);
    }

    public static synchronized int otc_session_reconnect(long session) {
        return connect(session);
    }

    public static synchronized int otc_session_disconnect(long session) {
        Map<String, Object> object = find(session, SESSION);
        if (object == null) {
            return INVALID;
        }
        // Only the stored connection is dropped and no callback runs. The OpenTok library tells
        // the app through the session's on_disconnected callback.
        object.remove(CONNECTION);
        return OK;
    }

    public static synchronized long otc_session_get_connection(long session) {
        return getLong(session, SESSION, CONNECTION);
    }

    /**
     * Makes the publisher's stream: its name, audio, video and video type come from the publisher,
     * its connection from the session.
     */
    public static synchronized int otc_session_publish(long session, long publisher) {
        Map<String, Object> publisherObject = find(publisher, PUBLISHER);
        long connection = getLong(session, SESSION, CONNECTION);
        if (publisherObject == null || connection == 0) {
            return INVALID;
        }
        // The stream exists only in this process's store. No other client sees it and no publisher
        // callback reports it. With the OpenTok library, other clients receive the stream and the
        // publisher's on_stream_created callback is invoked.
        long stream = create(STREAM);
        Map<String, Object> streamObject = OBJECTS.get(stream);
        streamObject.put("id", UUID.randomUUID().toString());
        streamObject.put("name", publisherObject.get("name"));
        streamObject.put(CONNECTION, connection);
        streamObject.put("creation_time", System.currentTimeMillis());
        streamObject.put("has_audio", publisherObject.get("publish_audio"));
        streamObject.put("has_video", publisherObject.get("publish_video"));
        streamObject.put("video_type", publisherObject.get("video_type"));
        publisherObject.put(SESSION, session);
        publisherObject.put(STREAM, stream);
        return OK;
    }

    public static synchronized int otc_session_unpublish(long session, long publisher) {
        Map<String, Object> publisherObject = find(publisher, PUBLISHER);
        if (publisherObject == null || getLong(publisher, PUBLISHER, SESSION) != session) {
            return INVALID;
        }
        publisherObject.remove(SESSION);
        publisherObject.remove(STREAM);
        return OK;
    }

    public static synchronized int otc_session_subscribe(long session, long subscriber) {
        Map<String, Object> subscriberObject = find(subscriber, SUBSCRIBER);
        if (subscriberObject == null || getLong(session, SESSION, CONNECTION) == 0) {
            return INVALID;
        }
        // Only the session is recorded; no media flows and no subscriber callback runs. The
        // OpenTok library connects the subscriber to the stream's media and reports it through the
        // subscriber's on_connected callback.
        subscriberObject.put(SESSION, session);
        return OK;
    }

    public static synchronized int otc_session_unsubscribe(long session, long subscriber) {
        Map<String, Object> subscriberObject = find(subscriber, SUBSCRIBER);
        if (subscriberObject == null || getLong(subscriber, SUBSCRIBER, SESSION) != session) {
            return INVALID;
        }
        subscriberObject.remove(SESSION);
        return OK;
    }

    /**
     * Signals have no one to reach here: sending checks that the session is connected.
     */
    public static synchronized int otc_session_send_signal(long session, String type, String message) {
        return getLong(session, SESSION, CONNECTION) == 0 ? INVALID : OK;
    }

    public static synchronized int otc_session_send_signal_with_options(long session, String type, String message, long options, otc_signal_options optionsObject) {
        return otc_session_send_signal(session, type, message);
    }

    public static synchronized int otc_session_send_signal_to_connection(long session, String type, String message, long connection) {
        return find(connection, CONNECTION) == null ? INVALID : otc_session_send_signal(session, type, message);
    }

    public static synchronized int otc_session_send_signal_to_connection_with_options(long session, String type, String message, long connection, long options, otc_signal_options optionsObject) {
        return otc_session_send_signal_to_connection(session, type, message, connection);
    }

    public static synchronized int otc_session_log_custom_client_event(long session, String eventName, String eventSubvariation) {
        return find(session, SESSION) == null ? INVALID : OK;
    }

    public static synchronized void otc_session_log_external_device_use(long session, int use) {
        put(session, SESSION, "external_device_use", use);
    }

    /**
     * Returns the issue id it is given, or null for an unknown session.
     */
    public static synchronized String otc_session_report_issue_ex(long session, String issueId) {
        return find(session, SESSION) == null ? null : issueId;
    }

    /**
     * Writes the ice server count that the session's settings were given into count[0].
     */
    public static synchronized int otc_session_get_ice_config_server_count(long session, int[] count) {
        if (find(session, SESSION) == null) {
            return INVALID;
        }
        count[0] = getInt(session, SESSION, "ice_server_count");
        return OK;
    }

    /**
     * The session's capabilities object, made on the first call and the same one afterwards.
     */
    public static synchronized long otc_session_get_capabilities(long session) {
        Map<String, Object> object = find(session, SESSION);
        if (object == null) {
            return 0;
        }
        if (!object.containsKey(CAPABILITIES)) {
            object.put(CAPABILITIES, create(CAPABILITIES));
        }
        return (Long) object.get(CAPABILITIES);
    }

    // Session settings

    public static synchronized long otc_session_settings_new() {
        return create(SESSION_SETTINGS);
    }

    public static synchronized int otc_session_settings_delete(long settings) {
        return delete(settings, SESSION_SETTINGS);
    }

    public static synchronized int otc_session_settings_set_connection_events_suppressed(long settings, int suppressed) {
        return put(settings, SESSION_SETTINGS, "connection_events_suppressed", suppressed);
    }

    public static synchronized int otc_session_settings_set_custom_ice_config_no_struct(long settings, int iceServerCount, String[] uris, String[] usernames, String[] passwords, int forcedRelayed, int secureTURN) {
        Map<String, Object> object = find(settings, SESSION_SETTINGS);
        if (object == null) {
            return INVALID;
        }
        object.put("ice_server_count", iceServerCount);
        object.put("ice_uris", uris.clone());
        object.put("ice_usernames", usernames.clone());
        object.put("ice_passwords", passwords.clone());
        object.put("ice_forced_relayed", forcedRelayed);
        object.put("ice_secure_turn", secureTURN);
        return OK;
    }

    public static synchronized int otc_session_settings_set_proxy_url(long settings, String proxyUrl) {
        return put(settings, SESSION_SETTINGS, "proxy_url", proxyUrl);
    }

    public static synchronized int otc_session_settings_set_ip_whitelist(long settings, int ipWhitelist) {
        return put(settings, SESSION_SETTINGS, "ip_whitelist", ipWhitelist);
    }

    // Publishers

    /**
     * A new publisher publishes audio and video until told otherwise.
     */
    public static synchronized long otc_publisher_new_with_settings(long callbacks, otc_publisher_callbacks callbacksObject, long settings) {
        long publisher = createFrom(PUBLISHER, settings, PUBLISHER_SETTINGS);
        if (publisher != 0) {
            Map<String, Object> object = OBJECTS.get(publisher);
            // Kept only for storage; publisher callbacks are never invoked here, unlike the
            // OpenTok library, which calls them for stream and error events.
            object.put("callbacks", callbacks);
            object.put("publish_audio", 1);
            object.put("publish_video", 1);
        }
        return publisher;
    }

    public static synchronized int otc_publisher_delete(long publisher) {
        return delete(publisher, PUBLISHER);
    }

    public static synchronized String otc_publisher_get_name(long publisher) {
        return (String) get(publisher, PUBLISHER, "name");
    }

    public static synchronized long otc_publisher_get_session(long publisher) {
        return getLong(publisher, PUBLISHER, SESSION);
    }

    public static synchronized long otc_publisher_get_stream(long publisher) {
        return getLong(publisher, PUBLISHER, STREAM);
    }

    public static synchronized int otc_publisher_set_video_type(long publisher, int videoType) {
        return putWithStream(publisher, "video_type", "video_type", videoType);
    }

    public static synchronized int otc_publisher_get_video_type(long publisher) {
        return getInt(publisher, PUBLISHER, "video_type");
    }

    public static synchronized int otc_publisher_set_publish_audio(long publisher, int publishAudio) {
        return putWithStream(publisher, "publish_audio", "has_audio", publishAudio);
    }

    public static synchronized int otc_publisher_get_publish_audio(long publisher) {
        return getInt(publisher, PUBLISHER, "publish_audio");
    }

    public static synchronized int otc_publisher_set_publish_video(long publisher, int publishVideo) {
        return putWithStream(publisher, "publish_video", "has_video", publishVideo);
    }

    public static synchronized int otc_publisher_get_publish_video(long publisher) {
        return getInt(publisher, PUBLISHER, "publish_video");
    }

    public static synchronized int otc_publisher_set_audio_fallback_enabled(long publisher, int enabled) {
        return put(publisher, PUBLISHER, "audio_fallback_enabled", enabled);
    }

    public static synchronized int otc_publisher_get_audio_fallback_enabled(long publisher) {
        return getInt(publisher, PUBLISHER, "audio_fallback_enabled");
    }

    public static synchronized int otc_publisher_set_max_audio_bitrate(long publisher, long bitrate) {
        // Stored and readable back only through the store; no audio is encoded here, so the limit
        // affects nothing, while the OpenTok library applies it to the published audio.
        return put(publisher, PUBLISHER, "max_audio_bitrate", bitrate);
    }

    // Publisher settings

    public static synchronized long otc_publisher_settings_new() {
        return create(PUBLISHER_SETTINGS);
    }

    public static synchronized int otc_publisher_settings_delete(long settings) {
        return delete(settings, PUBLISHER_SETTINGS);
    }

    public static synchronized int otc_publisher_settings_set_name(long settings, String name) {
        return put(settings, PUBLISHER_SETTINGS, "name", name);
    }

    public static synchronized int otc_publisher_settings_set_audio_track(long settings, int audioTrack) {
        return put(settings, PUBLISHER_SETTINGS, "audio_track", audioTrack);
    }

    public static synchronized int otc_publisher_settings_set_video_track(long settings, int videoTrack) {
        return put(settings, PUBLISHER_SETTINGS, "video_track", videoTrack);
    }

    public static synchronized int otc_publisher_settings_set_video_capturer(long settings, long capturer, otc_video_capturer_callbacks capturerObject) {
        // The capturer handle is only stored and its callbacks are never called. The OpenTok
        // library drives the capturer through these callbacks to obtain the frames it publishes.
        return put(settings, PUBLISHER_SETTINGS, "video_capturer", capturer);
    }

    // Subscribers

    /**
     * A new subscriber to a known stream, taking its audio and video until told otherwise; 0 for
     * an unknown stream.
     */
    public static synchronized long otc_subscriber_new(long stream, long callbacks, otc_subscriber_callbacks callbacksObject) {
        if (find(stream, STREAM) == null) {
            return 0;
        }
        long subscriber = create(SUBSCRIBER);
        Map<String, Object> object = OBJECTS.get(subscriber);
        object.put(STREAM, stream);
        object.put("callbacks", callbacks);
        object.put("subscribe_to_audio", 1);
        object.put("subscribe_to_video", 1);
        return subscriber;
    }

    public static synchronized int otc_subscriber_delete(long subscriber) {
        return delete(subscriber, SUBSCRIBER);
    }

    public static synchronized long otc_subscriber_get_session(long subscriber) {
        return getLong(subscriber, SUBSCRIBER, SESSION);
    }

    public static synchronized long otc_subscriber_get_stream(long subscriber) {
        return getLong(subscriber, SUBSCRIBER, STREAM);
    }

    public static synchronized int otc_subscriber_set_subscribe_to_audio(long subscriber, int subscribeToAudio) {
        return put(subscriber, SUBSCRIBER, "subscribe_to_audio", subscribeToAudio);
    }

    public static synchronized int otc_subscriber_get_subscribe_to_audio(long subscriber) {
        return getInt(subscriber, SUBSCRIBER, "subscribe_to_audio");
    }

    public static synchronized int otc_subscriber_set_subscribe_to_video(long subscriber, int subscribeToVideo) {
        return put(subscriber, SUBSCRIBER, "subscribe_to_video", subscribeToVideo);
    }

    public static synchronized int otc_subscriber_get_subscribe_to_video(long subscriber) {
        return getInt(subscriber, SUBSCRIBER, "subscribe_to_video");
    }

    public static synchronized int otc_subscriber_set_preferred_framerate(long subscriber, float framerate) {
        // Stored only; there is no video here, so this has no effect. The OpenTok library passes
        // the preferred framerate on for the subscribed stream.
        return put(subscriber, SUBSCRIBER, "preferred_framerate", framerate);
    }

    /**
     * Writes the stored framerate (0 when none was set) into framerate[0].
     */
    public static synchronized int otc_subscriber_get_preferred_framerate(long subscriber, float[] framerate) {
        Map<String, Object> object = find(subscriber, SUBSCRIBER);
        if (object == null) {
            return INVALID;
        }
        Object value = object.get("preferred_framerate");
        framerate[0] = value == null ? 0 : (Float) value;
        return OK;
    }

    public static synchronized int otc_subscriber_set_preferred_resolution(long subscriber, long width, long height) {
        Map<String, Object> object = find(subscriber, SUBSCRIBER);
        if (object == null) {
            return INVALID;
        }
        object.put("preferred_width", width);
        object.put("preferred_height", height);
        return OK;
    }

    /**
     * Writes the stored width and height (0 when none were set) into width[0] and height[0].
     */
    public static synchronized int otc_subscriber_get_preferred_resolution(long subscriber, long[] width, long[] height) {
        if (find(subscriber, SUBSCRIBER) == null) {
            return INVALID;
        }
        width[0] = getLong(subscriber, SUBSCRIBER, "preferred_width");
        height[0] = getLong(subscriber, SUBSCRIBER, "preferred_height");
        return OK;
    }

    public static synchronized int otc_subscriber_set_video_data_callback_behavior(long subscriber, int behavior) {
        // Stored only; no video frames are ever delivered here, whereas the OpenTok library uses
        // this setting when invoking the subscriber's video data callbacks.
        return put(subscriber, SUBSCRIBER, "video_data_callback_behavior", behavior);
    }

    // Streams

    public static synchronized long otc_stream_copy(long stream) {
        return copy(stream, STREAM);
    }

    public static synchronized int otc_stream_delete(long stream) {
        return delete(stream, STREAM);
    }

    public static synchronized String otc_stream_get_id(long stream) {
        return (String) get(stream, STREAM, "id");
    }

    public static synchronized String otc_stream_get_name(long stream) {
        return (String) get(stream, STREAM, "name");
    }

    public static synchronized long otc_stream_get_connection(long stream) {
        return getLong(stream, STREAM, CONNECTION);
    }

    /**
     * Milliseconds since the epoch, taken when the stream was published.
     */
    public static synchronized long otc_stream_get_creation_time(long stream) {
        return getLong(stream, STREAM, "creation_time");
    }

    public static synchronized int otc_stream_has_audio(long stream) {
        return getInt(stream, STREAM, "has_audio");
    }

    public static synchronized int otc_stream_has_video(long stream) {
        return getInt(stream, STREAM, "has_video");
    }

    public static synchronized int otc_stream_get_video_type(long stream) {
        return getInt(stream, STREAM, "video_type");
    }

    /**
     * There is no camera, so no frame size is ever known: 0.
     */
    public static synchronized int otc_stream_get_video_width(long stream) {
        return getInt(stream, STREAM, "video_width");
    }

    public static synchronized int otc_stream_get_video_height(long stream) {
        return getInt(stream, STREAM, "video_height");
    }

    // Connections

    public static synchronized long otc_connection_copy(long connection) {
        return copy(connection, CONNECTION);
    }

    public static synchronized int otc_connection_delete(long connection) {
        return delete(connection, CONNECTION);
    }

    public static synchronized String otc_connection_get_id(long connection) {
        return (String) get(connection, CONNECTION, "id");
    }

    public static synchronized String otc_connection_get_data(long connection) {
        return (String) get(connection, CONNECTION, "data");
    }

    /**
     * Milliseconds since the epoch, taken when the session connected.
     */
    public static synchronized long otc_connection_get_creation_time(long connection) {
        return getLong(connection, CONNECTION, "creation_time");
    }

    // Video frames and media

    /**
     * No frames are made here, so this reads a format that was never set: 0.
     */
    public static synchronized int otc_video_frame_get_format(long frame) {
        return getInt(frame, VIDEO_FRAME, "format");
    }

    /**
     * There is no media here, so there are no codecs: count[0] is set to 0.
     */
    public static synchronized String[] otc_media_utils_get_supported_codecs_array(int[] count) {
        count[0] = 0;
        return new String[0];
    }

    // The store

    private static long create(String kind) {
        long handle = newHandle();
        Map<String, Object> object = new HashMap<>();
        object.put(KIND, kind);
        OBJECTS.put(handle, object);
        return handle;
    }

    /**
     * A new object of the kind holding the settings' properties; a settings handle of 0 means no
     * settings, any other unknown one gives 0.
     */
    private static long createFrom(String kind, long settings, String settingsKind) {
        Map<String, Object> settingsObject = find(settings, settingsKind);
        if (settings != 0 && settingsObject == null) {
            return 0;
        }
        long handle = create(kind);
        if (settingsObject != null) {
            for (Map.Entry<String, Object> entry : settingsObject.entrySet()) {
                if (!entry.getKey().equals(KIND)) {
                    OBJECTS.get(handle).put(entry.getKey(), entry.getValue());
                }
            }
        }
        return handle;
    }

    private static long copy(long handle, String kind) {
        Map<String, Object> object = find(handle, kind);
        if (object == null) {
            return 0;
        }
        long copy = newHandle();
        OBJECTS.put(copy, new HashMap<>(object));
        return copy;
    }

    private static int delete(long handle, String kind) {
        if (find(handle, kind) == null) {
            return INVALID;
        }
        OBJECTS.remove(handle);
        return OK;
    }

    private static int connect(long session) {
        Map<String, Object> object = find(session, SESSION);
        if (object == null) {
            return INVALID;
        }
        if (!object.containsKey(CONNECTION)) {
            long connection = create(CONNECTION);
            Map<String, Object> connectionObject = OBJECTS.get(connection);
            connectionObject.put("id", UUID.randomUUID().toString());
            connectionObject.put("data", "");
            connectionObject.put("creation_time", System.currentTimeMillis());
            object.put(CONNECTION, connection);
        }
        return OK;
    }

    private static Map<String, Object> find(long handle, String kind) {
        Map<String, Object> object = OBJECTS.get(handle);
        return object != null && kind.equals(object.get(KIND)) ? object : null;
    }

    private static Object get(long handle, String kind, String key) {
        Map<String, Object> object = find(handle, kind);
        return object == null ? null : object.get(key);
    }

    private static int getInt(long handle, String kind, String key) {
        Object value = get(handle, kind, key);
        return value == null ? 0 : (Integer) value;
    }

    private static long getLong(long handle, String kind, String key) {
        Object value = get(handle, kind, key);
        return value == null ? 0 : (Long) value;
    }

    private static int put(long handle, String kind, String key, Object value) {
        Map<String, Object> object = find(handle, kind);
        if (object == null) {
            return INVALID;
        }
        object.put(key, value);
        return OK;
    }

    /**
     * Stores a publisher property and, while the publisher has a stream, the matching stream
     * property too.
     */
    private static int putWithStream(long publisher, String key, String streamKey, int value) {
        int status = put(publisher, PUBLISHER, key, value);
        if (status == OK) {
            put(getLong(publisher, PUBLISHER, STREAM), STREAM, streamKey, value);
        }
        return status;
    }
}
