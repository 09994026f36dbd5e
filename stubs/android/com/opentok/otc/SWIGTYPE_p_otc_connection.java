// Stand-in for the OpenTok SDK class SWIGTYPE_p_otc_connection, for running the app without the video platform.
package com.opentok.otc;

/**
 * Keeps the handle of an otc_connection in opentokJNI's store.
 */
public class SWIGTYPE_p_otc_connection {

    private final long cPtr;

    /**
     * The flag is taken as the callers pass it; it changes nothing here, as handles are released
     * only through the matching delete call.
     */
    public SWIGTYPE_p_otc_connection(long cPtr, boolean futureUse) {
        this.cPtr = cPtr;
    }

    /**
     * Returns the wrapped handle, or 0 for null.
     */
    public static long getCPtr(SWIGTYPE_p_otc_connection wrapper) {
        return wrapper == null ? 0 : wrapper.cPtr;
    }
}
