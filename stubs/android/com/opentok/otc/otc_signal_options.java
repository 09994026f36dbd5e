// Stand-in for the OpenTok SDK class otc_signal_options, for running the app without the video platform.
package com.opentok.otc;

/**
 * Each object stands for its own handle, given when it is made and kept in field a.
 */
public class otc_signal_options {

    public final long a = opentokJNI.newHandle();
}
