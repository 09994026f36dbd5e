// Stand-in for the OpenTok SDK class OpentokError, for running the app without the video platform.
package com.opentok.android;

public class OpentokError {

    private final String message;

    OpentokError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
