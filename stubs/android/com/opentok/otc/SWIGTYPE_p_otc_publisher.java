// Stand-in for the OpenTok SDK class SWIGTYPE_p_otc_publisher, for running the app without the video platform.
package com.opentok.otc;

/**
 * Keeps the handle of an otc_publisher in opentokJNI's store.
 */
public class SWIGTYPE_p_otc_publisher {

    private final long cPtr;

    public SWIGTYPE_p_otc_publisher(long cPtr) {
        this.cPtr = cPtr;
    }

    /**
     * Returns the wrapped handle, or 0 for null.
     */
    public static long a(SWIGTYPE_p_otc_publisher wrapper) {
        return wrapper == null ? 0 : wrapper.cPtr;
    }
}
