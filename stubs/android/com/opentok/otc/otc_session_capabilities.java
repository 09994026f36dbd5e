// Stand-in for the OpenTok SDK class otc_session_capabilities, for running the app without the video platform.
package com.opentok.otc;

/**
 * Keeps the handle of a session's capabilities in opentokJNI's store.
 */
public class otc_session_capabilities {

    private final long cPtr;

    /**
     * The ownership flag is taken as the callers pass it; it changes nothing here.
     */
    public otc_session_capabilities(long cPtr, boolean cMemoryOwn) {
        this.cPtr = cPtr;
    }
}
