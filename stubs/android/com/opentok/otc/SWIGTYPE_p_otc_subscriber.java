// Stand-in for the OpenTok SDK class SWIGTYPE_p_otc_subscriber, for running the app without the video platform.
package com.opentok.otc;

/**
 * Keeps the handle of an otc_subscriber in opentokJNI's store.
 */
public class SWIGTYPE_p_otc_subscriber {

    private final long cPtr;

    public SWIGTYPE_p_otc_subscriber(long cPtr) {
        this.cPtr = cPtr;
    }

    /**
     * Returns the wrapped handle, or 0 for null.
     */
    public static long a(SWIGTYPE_p_otc_subscriber wrapper) {
        return wrapper == null ? 0 : wrapper.cPtr;
    }
}
