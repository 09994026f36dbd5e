// Stand-in for the OpenTok SDK class otc_video_frame_format, for running the app without the video platform.
package com.opentok.otc;

/**
 * Video frame formats by value, in q, each keeping its value in a. No frames are made here, so
 * the only format is 0, which is what a frame's unset format reads as.
 */
public final class otc_video_frame_format {

    public static final otc_video_frame_format[] q = {new otc_video_frame_format(0)};

    public final int a;

    private otc_video_frame_format(int a) {
        this.a = a;
    }
}
