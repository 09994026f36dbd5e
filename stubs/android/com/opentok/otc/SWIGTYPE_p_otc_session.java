// Stand-in for the OpenTok SDK class SWIGTYPE_p_otc_session, for running the app without the video platform.
package com.opentok.otc;

/**
 * Keeps the handle of an otc_session in opentokJNI's store.
 */
public class SWIGTYPE_p_otc_session {

    private final long cPtr;

    public SWIGTYPE_p_otc_session(long cPtr) {
        this.cPtr = cPtr;
    }

    /**
     * Returns the wrapped handle, or 0 for null.
     */
    public static long a(SWIGTYPE_p_otc_session wrapper) {
        return wrapper == null ? 0 : wrapper.cPtr;
    }
}
