// Stand-in for the OpenTok SDK class otc_stream_video_type, for running the app without the video platform.
package com.opentok.otc;

import java.util.HashMap;
import java.util.Map;

/**
 * A stream's video type, as the int that the publisher's video type was set to: one object per
 * value.
 */
public final class otc_stream_video_type {

    private static final Map<Integer, otc_stream_video_type> VALUES = new HashMap<>();

    private otc_stream_video_type() {
    }

    /**
     * Returns the object for the value, the same one on every call.
     */
    public static synchronized otc_stream_video_type a(int value) {
        otc_stream_video_type type = VALUES.get(value);
        if (type == null) {
            type = new otc_stream_video_type();
            VALUES.put(value, type);
        }
        return type;
    }
}
