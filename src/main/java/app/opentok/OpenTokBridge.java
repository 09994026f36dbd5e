/*
 * Exposes native otc session, publisher, subscriber, stream, connection, settings and video-frame
 * calls from opentokJNI as static Java methods. Each method unwraps its wrapper arguments into
 * native handle values and returns the native result. Creation and lookup methods turn a returned
 * pointer of 0 into null and otherwise wrap it in a new Java object, so callers must null-check
 * before use. Native int codes for video type and frame format are mapped back to Java enum
 * constants, first by index and then by search. createSession and createPublisher take settings
 * from createSessionSettings and createPublisherSettings, and the publish, subscribe and delete
 * calls take the handles those create.
 */
package app.opentok;

import com.opentok.otc.SWIGTYPE_p_otc_connection;
import com.opentok.otc.SWIGTYPE_p_otc_publisher;
import com.opentok.otc.SWIGTYPE_p_otc_session;
import com.opentok.otc.SWIGTYPE_p_otc_stream;
import com.opentok.otc.SWIGTYPE_p_otc_subscriber;
import com.opentok.otc.SWIGTYPE_p_otc_video_frame;
import com.opentok.otc.opentokJNI;
import com.opentok.otc.otc_publisher_callbacks;
import com.opentok.otc.otc_session_callbacks;
import com.opentok.otc.otc_session_capabilities;
import com.opentok.otc.otc_signal_options;
import com.opentok.otc.otc_stream_video_type;
import com.opentok.otc.otc_subscriber_callbacks;
import com.opentok.otc.otc_video_capturer_callbacks;
import com.opentok.otc.otc_video_frame_format;

/**
 * Holds no fields, and every method shown is static, so no instance is needed and calls share no
 * Java-side state.
 */
public class OpenTokBridge implements OpenTokListener {

    /**
     * Sends the constant's swigValue as the native int and hands back the native call's int
     * unchanged.
     */
    public static int setPublisherVideoType(SWIGTYPE_p_otc_publisher publisher, VideoType type) {
        return opentokJNI.otc_publisher_set_video_type(SWIGTYPE_p_otc_publisher.a(publisher), type.swigValue);
    }

    /**
     * The range checks run before the array access, so a negative or too-large native value cannot
     * throw ArrayIndexOutOfBoundsException. The swigValue comparison guards against a VALUES order
     * that differs from the values.
     */
    public static VideoType getPublisherVideoType(SWIGTYPE_p_otc_publisher publisher) {
        int swigValue = opentokJNI.otc_publisher_get_video_type(SWIGTYPE_p_otc_publisher.a(publisher));
        // Fast path when the value is also the array index, otherwise search linearly
        if (swigValue < VideoType.VALUES.length && swigValue >= 0 && VideoType.VALUES[swigValue].swigValue == swigValue)
            return VideoType.VALUES[swigValue];
        // Reached when the value is out of range or VALUES is not in value order. For example,
        // with three constants whose swigValues are 0, 1 and 5, a native 5 fails the check 5 < 3,
        // and this loop finds it at index 2.
        int i = 0;
        while (i < VideoType.VALUES.length) {
            if (VideoType.VALUES[i].swigValue == swigValue)
                return VideoType.VALUES[i];
            i++;
        }
        // A native value that matches no constant ends here instead of returning null, so an
        // unknown code surfaces as an exception at the call site.
        throw new IllegalArgumentException("No enum " + VideoType.class + " with value " + swigValue);
    }

    /**
     * Returns void, so unlike most methods here no native result reaches the caller.
     */
    public static void logExternalDeviceUse(SWIGTYPE_p_otc_session session, ExternalDeviceUse use) {
        opentokJNI.otc_session_log_external_device_use(SWIGTYPE_p_otc_session.a(session), use.swigValue);
    }

    /**
     * options goes across twice, as its field a and as the object itself. connection is unwrapped
     * with getCPtr, while the session goes through SWIGTYPE_p_otc_session.a.
     */
    public static int sendSignalToConnectionWithOptions(SWIGTYPE_p_otc_session session, String type, String msg, SWIGTYPE_p_otc_connection connection, otc_signal_options options) {
        return opentokJNI.otc_session_send_signal_to_connection_with_options(SWIGTYPE_p_otc_session.a(session), type, msg, SWIGTYPE_p_otc_connection.getCPtr(connection), options.a, options);
    }

    /**
     * Same call shape as sendSignalToConnectionWithOptions, but without the connection argument.
     */
    public static int sendSignalWithOptions(SWIGTYPE_p_otc_session session, String type, String msg, otc_signal_options options) {
        return opentokJNI.otc_session_send_signal_with_options(SWIGTYPE_p_otc_session.a(session), type, msg, options.a, options);
    }

    public static otc_video_frame_format getVideoFrameFormat(SWIGTYPE_p_otc_video_frame frame) {
        int swigValue = opentokJNI.otc_video_frame_get_format(SWIGTYPE_p_otc_video_frame.getCPtr(frame));
        // Fast path when the value is also the array index, otherwise search linearly
        if (swigValue < otc_video_frame_format.q.length && swigValue >= 0 && otc_video_frame_format.q[swigValue].a == swigValue)
            return otc_video_frame_format.q[swigValue];
        // Same two-step lookup as getPublisherVideoType, over otc_video_frame_format.q, comparing
        // each element's field a. With no match, the code below throws rather than returning null.
        int i = 0;
        while (i < otc_video_frame_format.q.length) {
            if (otc_video_frame_format.q[i].a == swigValue)
                return otc_video_frame_format.q[i];
            i++;
        }
        throw new IllegalArgumentException("No enum " + otc_video_frame_format.class + " with value " + swigValue);
    }

    public static int deletePublisherSettings(PublisherSettings settings) {
        return opentokJNI.otc_publisher_settings_delete(PublisherSettings.getCPtr(settings));
    }

    /**
     * audioTrack, like the other int flags in this class, is passed through raw; nothing here
     * checks its range.
     */
    public static int setPublisherSettingsAudioTrack(PublisherSettings settings, int audioTrack) {
        return opentokJNI.otc_publisher_settings_set_audio_track(PublisherSettings.getCPtr(settings), audioTrack);
    }

    /**
     * capturer is passed both as its pointer and as the object, the same pattern used for
     * callbacks in createPublisher, createSession and createSubscriber.
     */
    public static int setPublisherSettingsVideoCapturer(PublisherSettings settings, otc_video_capturer_callbacks capturer) {
        return opentokJNI.otc_publisher_settings_set_video_capturer(PublisherSettings.getCPtr(settings), otc_video_capturer_callbacks.getCPtr(capturer), capturer);
    }

    public static int setPublisherSettingsName(PublisherSettings settings, String name) {
        return opentokJNI.otc_publisher_settings_set_name(PublisherSettings.getCPtr(settings), name);
    }

    public static int deleteSessionSettings(SessionSettings settings) {
        return opentokJNI.otc_session_settings_delete(SessionSettings.getCPtr(settings));
    }

    public static int setSessionSettingsConnectionEventsSuppressed(SessionSettings settings, int connectionEventsSuppressed) {
        return opentokJNI.otc_session_settings_set_connection_events_suppressed(SessionSettings.getCPtr(settings), connectionEventsSuppressed);
    }

    /**
     * iceServerCount travels alongside the three parallel arrays of URIs, usernames and passwords.
     * Nothing here checks the arrays against that count or against each other, so keep their
     * lengths consistent.
     */
    public static int setSessionSettingsCustomIceConfig(SessionSettings settings, int iceServerCount, String[] uris, String[] usernames, String[] passwords, int forcedRelayed, int secureTURN) {
        return opentokJNI.otc_session_settings_set_custom_ice_config_no_struct(SessionSettings.getCPtr(settings), iceServerCount, uris, usernames, passwords, forcedRelayed, secureTURN);
    }

    public static int setSessionSettingsProxyUrl(SessionSettings settings, String proxyUrl) {
        return opentokJNI.otc_session_settings_set_proxy_url(SessionSettings.getCPtr(settings), proxyUrl);
    }

    public static int deletePublisher(SWIGTYPE_p_otc_publisher publisher) {
        return opentokJNI.otc_publisher_delete(SWIGTYPE_p_otc_publisher.a(publisher));
    }

    public static int setPublisherAudioFallbackEnabled(SWIGTYPE_p_otc_publisher publisher, int enabled) {
        return opentokJNI.otc_publisher_set_audio_fallback_enabled(SWIGTYPE_p_otc_publisher.a(publisher), enabled);
    }

    /**
     * bitrate is a long, so values above Integer.MAX_VALUE reach the native call untouched.
     */
    public static int setPublisherMaxAudioBitrate(SWIGTYPE_p_otc_publisher publisher, long bitrate) {
        return opentokJNI.otc_publisher_set_max_audio_bitrate(SWIGTYPE_p_otc_publisher.a(publisher), bitrate);
    }

    public static int deleteSession(SWIGTYPE_p_otc_session session) {
        return opentokJNI.otc_session_delete(SWIGTYPE_p_otc_session.a(session));
    }

    /**
     * Takes the session and publisher handles, typically from createSession and createPublisher;
     * both are unwrapped with their class's a method.
     */
    public static int publish(SWIGTYPE_p_otc_session session, SWIGTYPE_p_otc_publisher publisher) {
        return opentokJNI.otc_session_publish(SWIGTYPE_p_otc_session.a(session), SWIGTYPE_p_otc_publisher.a(publisher));
    }

    public static int subscribe(SWIGTYPE_p_otc_session session, SWIGTYPE_p_otc_subscriber subscriber) {
        return opentokJNI.otc_session_subscribe(SWIGTYPE_p_otc_session.a(session), SWIGTYPE_p_otc_subscriber.a(subscriber));
    }

    public static int logCustomClientEvent(SWIGTYPE_p_otc_session session, String eventName, String eventSubvariation) {
        return opentokJNI.otc_session_log_custom_client_event(SWIGTYPE_p_otc_session.a(session), eventName, eventSubvariation);
    }

    /**
     * accountId and apiKey are ints here, while createSession takes apiKey as a String.
     */
    public static int connectToHost(SWIGTYPE_p_otc_session session, String fakeIp, String fakeSubdomain, int accountId, int apiKey, String sessionId) {
        return opentokJNI.otc_session_connect_to_host(SWIGTYPE_p_otc_session.a(session), fakeIp, fakeSubdomain, accountId, apiKey, sessionId);
    }

    public static int sendSignalToConnection(SWIGTYPE_p_otc_session session, String type, String msg, SWIGTYPE_p_otc_connection connection) {
        return opentokJNI.otc_session_send_signal_to_connection(SWIGTYPE_p_otc_session.a(session), type, msg, SWIGTYPE_p_otc_connection.getCPtr(connection));
    }

    /**
     * The count comes back through the int array rather than the return value, because Java cannot
     * pass a pointer to a primitive. The array must be non-empty for the native side to write into
     * it.
     */
    public static int getIceConfigServerCount(SWIGTYPE_p_otc_session session, int[] iceServerCount) {
        return opentokJNI.otc_session_get_ice_config_server_count(SWIGTYPE_p_otc_session.a(session), iceServerCount);
    }

    public static int deleteSubscriber(SWIGTYPE_p_otc_subscriber subscriber) {
        return opentokJNI.otc_subscriber_delete(SWIGTYPE_p_otc_subscriber.a(subscriber));
    }

    public static int setSubscriberPreferredFramerate(SWIGTYPE_p_otc_subscriber subscriber, float preferredFramerate) {
        return opentokJNI.otc_subscriber_set_preferred_framerate(SWIGTYPE_p_otc_subscriber.a(subscriber), preferredFramerate);
    }

    public static int setSubscriberSubscribeToAudio(SWIGTYPE_p_otc_subscriber subscriber, int subscribeToAudio) {
        return opentokJNI.otc_subscriber_set_subscribe_to_audio(SWIGTYPE_p_otc_subscriber.a(subscriber), subscribeToAudio);
    }

    public static int setSubscriberPreferredResolution(SWIGTYPE_p_otc_subscriber subscriber, long width, long height) {
        return opentokJNI.otc_subscriber_set_preferred_resolution(SWIGTYPE_p_otc_subscriber.a(subscriber), width, height);
    }

    /**
     * preferredFramerate is an out-parameter array filled by the native call, with the same
     * pattern as getIceConfigServerCount.
     */
    public static int getSubscriberPreferredFramerate(SWIGTYPE_p_otc_subscriber subscriber, float[] preferredFramerate) {
        return opentokJNI.otc_subscriber_get_preferred_framerate(SWIGTYPE_p_otc_subscriber.a(subscriber), preferredFramerate);
    }

    /**
     * width and height are separate long arrays, each written by the native call. Pass two arrays,
     * not the same one twice, or one value overwrites the other.
     */
    public static int getSubscriberPreferredResolution(SWIGTYPE_p_otc_subscriber subscriber, long[] width, long[] height) {
        return opentokJNI.otc_subscriber_get_preferred_resolution(SWIGTYPE_p_otc_subscriber.a(subscriber), width, height);
    }

    /**
     * A native pointer of 0 becomes null, so callers must null-check before handing the settings
     * to createPublisher.
     */
    public static PublisherSettings createPublisherSettings() {
        long cPtr = opentokJNI.otc_publisher_settings_new();
        return cPtr == 0 ? null : new PublisherSettings(cPtr);
    }

    /**
     * The copy is wrapped with the two-argument constructor and false, the same form used by
     * getStreamConnection and getSessionConnection. A 0 result becomes null.
     */
    public static SWIGTYPE_p_otc_connection copyConnection(SWIGTYPE_p_otc_connection connection) {
        long cPtr = opentokJNI.otc_connection_copy(SWIGTYPE_p_otc_connection.getCPtr(connection));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_connection(cPtr, false);
    }

    /**
     * callbacks goes across as both pointer and object, but settings only as a pointer. A native 0
     * gives null instead of a publisher.
     */
    public static SWIGTYPE_p_otc_publisher createPublisher(otc_publisher_callbacks callbacks, PublisherSettings settings) {
        long cPtr = opentokJNI.otc_publisher_new_with_settings(otc_publisher_callbacks.getCPtr(callbacks), callbacks, PublisherSettings.getCPtr(settings));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_publisher(cPtr);
    }

    /**
     * apiKey and sessionId are Strings here. As in createPublisher, a native 0 becomes null rather
     * than an exception.
     */
    public static SWIGTYPE_p_otc_session createSession(String apiKey, String sessionId, otc_session_callbacks callbacks, SessionSettings settings) {
        long cPtr = opentokJNI.otc_session_new_with_settings(apiKey, sessionId, otc_session_callbacks.getCPtr(callbacks), callbacks, SessionSettings.getCPtr(settings));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_session(cPtr);
    }

    /**
     * Same shape as copyConnection: a two-argument wrapper with false, or null when the native
     * copy returns 0.
     */
    public static SWIGTYPE_p_otc_stream copyStream(SWIGTYPE_p_otc_stream stream) {
        long cPtr = opentokJNI.otc_stream_copy(SWIGTYPE_p_otc_stream.getCPtr(stream));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_stream(cPtr, false);
    }

    /**
     * The stream is unwrapped with getCPtr, and callbacks are passed as pointer and object. A 0
     * result becomes null.
     */
    public static SWIGTYPE_p_otc_subscriber createSubscriber(SWIGTYPE_p_otc_stream stream, otc_subscriber_callbacks callbacks) {
        long cPtr = opentokJNI.otc_subscriber_new(SWIGTYPE_p_otc_stream.getCPtr(stream), otc_subscriber_callbacks.getCPtr(callbacks), callbacks);
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_subscriber(cPtr);
    }

    /**
     * Returns the native String directly, with no null mapping of its own.
     */
    public static String reportIssue(SWIGTYPE_p_otc_session session, String issueId) {
        return opentokJNI.otc_session_report_issue_ex(SWIGTYPE_p_otc_session.a(session), issueId);
    }

    /**
     * The array comes back as the return value, and count is an out-parameter filled by the native
     * call alongside it.
     */
    public static String[] getSupportedCodecs(int[] count) {
        return opentokJNI.otc_media_utils_get_supported_codecs_array(count);
    }

    /**
     * videoTrack is passed as a raw int, like audioTrack in setPublisherSettingsAudioTrack.
     */
    public static int setPublisherSettingsVideoTrack(PublisherSettings settings, int videoTrack) {
        return opentokJNI.otc_publisher_settings_set_video_track(PublisherSettings.getCPtr(settings), videoTrack);
    }

    public static int setSessionSettingsIpWhitelist(SessionSettings settings, int ipWhitelist) {
        return opentokJNI.otc_session_settings_set_ip_whitelist(SessionSettings.getCPtr(settings), ipWhitelist);
    }

    /**
     * The connection is unwrapped with getCPtr, the accessor used for connections and streams
     * throughout this class.
     */
    public static int deleteConnection(SWIGTYPE_p_otc_connection connection) {
        return opentokJNI.otc_connection_delete(SWIGTYPE_p_otc_connection.getCPtr(connection));
    }

    public static int getPublisherAudioFallbackEnabled(SWIGTYPE_p_otc_publisher publisher) {
        return opentokJNI.otc_publisher_get_audio_fallback_enabled(SWIGTYPE_p_otc_publisher.a(publisher));
    }

    public static int setPublisherPublishAudio(SWIGTYPE_p_otc_publisher publisher, int publishAudio) {
        return opentokJNI.otc_publisher_set_publish_audio(SWIGTYPE_p_otc_publisher.a(publisher), publishAudio);
    }

    public static int disconnectSession(SWIGTYPE_p_otc_session session) {
        return opentokJNI.otc_session_disconnect(SWIGTYPE_p_otc_session.a(session));
    }

    public static int unpublish(SWIGTYPE_p_otc_session session, SWIGTYPE_p_otc_publisher publisher) {
        return opentokJNI.otc_session_unpublish(SWIGTYPE_p_otc_session.a(session), SWIGTYPE_p_otc_publisher.a(publisher));
    }

    public static int unsubscribe(SWIGTYPE_p_otc_session session, SWIGTYPE_p_otc_subscriber subscriber) {
        return opentokJNI.otc_session_unsubscribe(SWIGTYPE_p_otc_session.a(session), SWIGTYPE_p_otc_subscriber.a(subscriber));
    }

    public static int sendSignal(SWIGTYPE_p_otc_session session, String type, String message) {
        return opentokJNI.otc_session_send_signal(SWIGTYPE_p_otc_session.a(session), type, message);
    }

    public static int deleteStream(SWIGTYPE_p_otc_stream stream) {
        return opentokJNI.otc_stream_delete(SWIGTYPE_p_otc_stream.getCPtr(stream));
    }

    public static int setSubscriberSubscribeToVideo(SWIGTYPE_p_otc_subscriber subscriber, int subscribe) {
        return opentokJNI.otc_subscriber_set_subscribe_to_video(SWIGTYPE_p_otc_subscriber.a(subscriber), subscribe);
    }

    public static SessionSettings createSessionSettings() {
        long cPtr = opentokJNI.otc_session_settings_new();
        return cPtr == 0 ? null : new SessionSettings(cPtr);
    }

    /**
     * Each call builds a new one-argument wrapper around the native pointer. Two calls for the
     * same subscriber give distinct Java objects, so compare them with something other than ==.
     */
    public static SWIGTYPE_p_otc_session getSubscriberSession(SWIGTYPE_p_otc_subscriber subscriber) {
        long cPtr = opentokJNI.otc_subscriber_get_session(SWIGTYPE_p_otc_subscriber.a(subscriber));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_session(cPtr);
    }

    public static int setPublisherPublishVideo(SWIGTYPE_p_otc_publisher publisher, int publishVideo) {
        return opentokJNI.otc_publisher_set_publish_video(SWIGTYPE_p_otc_publisher.a(publisher), publishVideo);
    }

    /**
     * callbackBehavior is a raw int passed straight through; no values are defined or checked
     * here.
     */
    public static int setSubscriberVideoDataCallbackBehavior(SWIGTYPE_p_otc_subscriber subscriber, int callbackBehavior) {
        return opentokJNI.otc_subscriber_set_video_data_callback_behavior(SWIGTYPE_p_otc_subscriber.a(subscriber), callbackBehavior);
    }

    /**
     * Returns the native long as is, with no conversion to a Java time type.
     */
    public static long getConnectionCreationTime(SWIGTYPE_p_otc_connection connection) {
        return opentokJNI.otc_connection_get_creation_time(SWIGTYPE_p_otc_connection.getCPtr(connection));
    }

    /**
     * Returns a two-argument wrapper with false around the stream's connection, or null when the
     * native call returns 0.
     */
    public static SWIGTYPE_p_otc_connection getStreamConnection(SWIGTYPE_p_otc_stream stream) {
        long cPtr = opentokJNI.otc_stream_get_connection(SWIGTYPE_p_otc_stream.getCPtr(stream));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_connection(cPtr, false);
    }

    /**
     * Same null-on-0 and two-argument wrapping as getStreamConnection, applied to the subscriber's
     * stream.
     */
    public static SWIGTYPE_p_otc_stream getSubscriberStream(SWIGTYPE_p_otc_subscriber subscriber) {
        long cPtr = opentokJNI.otc_subscriber_get_stream(SWIGTYPE_p_otc_subscriber.a(subscriber));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_stream(cPtr, false);
    }

    /**
     * Unlike the pointer lookups, this has no 0 check: whatever the native call returns is
     * wrapped, with true as the second constructor argument.
     */
    public static otc_session_capabilities getSessionCapabilities(SWIGTYPE_p_otc_session session) {
        return new otc_session_capabilities(opentokJNI.otc_session_get_capabilities(SWIGTYPE_p_otc_session.a(session)), true);
    }

    public static String getPublisherName(SWIGTYPE_p_otc_publisher publisher) {
        return opentokJNI.otc_publisher_get_name(SWIGTYPE_p_otc_publisher.a(publisher));
    }

    public static int getPublisherPublishAudio(SWIGTYPE_p_otc_publisher publisher) {
        return opentokJNI.otc_publisher_get_publish_audio(SWIGTYPE_p_otc_publisher.a(publisher));
    }

    public static int getSubscriberSubscribeToAudio(SWIGTYPE_p_otc_subscriber subscriber) {
        return opentokJNI.otc_subscriber_get_subscribe_to_audio(SWIGTYPE_p_otc_subscriber.a(subscriber));
    }

    public static long getStreamCreationTime(SWIGTYPE_p_otc_stream stream) {
        return opentokJNI.otc_stream_get_creation_time(SWIGTYPE_p_otc_stream.getCPtr(stream));
    }

    /**
     * Returns the session's own connection as a two-argument wrapper with false, or null when the
     * native pointer is 0.
     */
    public static SWIGTYPE_p_otc_connection getSessionConnection(SWIGTYPE_p_otc_session session) {
        long cPtr = opentokJNI.otc_session_get_connection(SWIGTYPE_p_otc_session.a(session));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_connection(cPtr, false);
    }

    /**
     * Returns the native String directly. getConnectionId and getStreamName follow the same
     * pass-through pattern.
     */
    public static String getConnectionData(SWIGTYPE_p_otc_connection connection) {
        return opentokJNI.otc_connection_get_data(SWIGTYPE_p_otc_connection.getCPtr(connection));
    }

    public static int getPublisherPublishVideo(SWIGTYPE_p_otc_publisher publisher) {
        return opentokJNI.otc_publisher_get_publish_video(SWIGTYPE_p_otc_publisher.a(publisher));
    }

    public static int getSubscriberSubscribeToVideo(SWIGTYPE_p_otc_subscriber subscriber) {
        return opentokJNI.otc_subscriber_get_subscribe_to_video(SWIGTYPE_p_otc_subscriber.a(subscriber));
    }

    public static String getConnectionId(SWIGTYPE_p_otc_connection connection) {
        return opentokJNI.otc_connection_get_id(SWIGTYPE_p_otc_connection.getCPtr(connection));
    }

    public static String getSessionId(SWIGTYPE_p_otc_session session) {
        return opentokJNI.otc_session_get_id(SWIGTYPE_p_otc_session.a(session));
    }

    public static String getStreamId(SWIGTYPE_p_otc_stream stream) {
        return opentokJNI.otc_stream_get_id(SWIGTYPE_p_otc_stream.getCPtr(stream));
    }

    public static int reconnectSession(SWIGTYPE_p_otc_session session) {
        return opentokJNI.otc_session_reconnect(SWIGTYPE_p_otc_session.a(session));
    }

    /**
     * As in getSubscriberSession, a new one-argument wrapper is built on every call, and 0 becomes
     * null.
     */
    public static SWIGTYPE_p_otc_session getPublisherSession(SWIGTYPE_p_otc_publisher publisher) {
        long cPtr = opentokJNI.otc_publisher_get_session(SWIGTYPE_p_otc_publisher.a(publisher));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_session(cPtr);
    }

    public static String getStreamName(SWIGTYPE_p_otc_stream stream) {
        return opentokJNI.otc_stream_get_name(SWIGTYPE_p_otc_stream.getCPtr(stream));
    }

    /**
     * Height comes back as a plain int from the stream handle; getStreamVideoWidth is the matching
     * call for width.
     */
    public static int getStreamVideoHeight(SWIGTYPE_p_otc_stream stream) {
        return opentokJNI.otc_stream_get_video_height(SWIGTYPE_p_otc_stream.getCPtr(stream));
    }

    /**
     * Null when the publisher has no native stream pointer (0); otherwise a two-argument wrapper
     * with false, as in getSubscriberStream.
     */
    public static SWIGTYPE_p_otc_stream getPublisherStream(SWIGTYPE_p_otc_publisher publisher) {
        long cPtr = opentokJNI.otc_publisher_get_stream(SWIGTYPE_p_otc_publisher.a(publisher));
        return cPtr == 0 ? null : new SWIGTYPE_p_otc_stream(cPtr, false);
    }

    /**
     * The native int goes through otc_stream_video_type.a to become the return value, unlike the
     * inline lookups in getPublisherVideoType and getVideoFrameFormat.
     */
    public static otc_stream_video_type getStreamVideoType(SWIGTYPE_p_otc_stream stream) {
        return otc_stream_video_type.a(opentokJNI.otc_stream_get_video_type(SWIGTYPE_p_otc_stream.getCPtr(stream)));
    }

    public static int getStreamVideoWidth(SWIGTYPE_p_otc_stream stream) {
        return opentokJNI.otc_stream_get_video_width(SWIGTYPE_p_otc_stream.getCPtr(stream));
    }

    /**
     * Returns the native int unchanged rather than a boolean, as streamHasVideo does.
     */
    public static int streamHasAudio(SWIGTYPE_p_otc_stream stream) {
        return opentokJNI.otc_stream_has_audio(SWIGTYPE_p_otc_stream.getCPtr(stream));
    }

    public static int streamHasVideo(SWIGTYPE_p_otc_stream stream) {
        return opentokJNI.otc_stream_has_video(SWIGTYPE_p_otc_stream.getCPtr(stream));
    }

}
