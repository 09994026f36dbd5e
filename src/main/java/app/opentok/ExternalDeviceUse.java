package app.opentok;

/**
 * A device of the app's own that a session uses in place of the platform's, with the native value
 * that OpenTokBridge.logExternalDeviceUse reports.
 */
public enum ExternalDeviceUse {
    AUDIO_DEVICE(0),
    VIDEO_CAPTURER(1),
    VIDEO_RENDERER(2);

    /**
     * The number passed to native code; keep each constant's value unchanged when adding or
     * reordering constants.
     */
    public final int swigValue;

    ExternalDeviceUse(int swigValue) {
        this.swigValue = swigValue;
    }
}
