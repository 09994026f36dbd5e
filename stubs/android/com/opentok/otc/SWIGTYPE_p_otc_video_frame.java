// Stand-in for the OpenTok SDK class SWIGTYPE_p_otc_video_frame, for running the app without the video platform.
package com.opentok.otc;

/**
 * Each object stands for its own handle, given when it is made.
 */
public class SWIGTYPE_p_otc_video_frame {

    private final long cPtr = opentokJNI.newHandle();

    /**
     * Returns the object's handle, or 0 for null.
     */
    public static long getCPtr(SWIGTYPE_p_otc_video_frame object) {
        return object == null ? 0 : object.cPtr;
    }
}
