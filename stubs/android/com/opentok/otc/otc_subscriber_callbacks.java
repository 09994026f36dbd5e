// Stand-in for the OpenTok SDK class otc_subscriber_callbacks, for running the app without the video platform.
package com.opentok.otc;

/**
 * Each object stands for its own handle, given when it is made.
 */
public class otc_subscriber_callbacks {

    private final long cPtr = opentokJNI.newHandle();

    /**
     * Returns the object's handle, or 0 for null.
     */
    public static long getCPtr(otc_subscriber_callbacks object) {
        return object == null ? 0 : object.cPtr;
    }
}
