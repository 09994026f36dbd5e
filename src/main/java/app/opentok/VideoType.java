package app.opentok;

/**
 * A publisher's video source, with the native value that OpenTokBridge passes to and reads from
 * the video platform.
 */
public enum VideoType {
    CAMERA(1),
    SCREEN(2);

    /** Every constant, in declaration order; OpenTokBridge looks native values up here. */
    public static final VideoType[] VALUES = values();

    /**
     * Native values start at 1, so VALUES[n] is not the constant whose swigValue is n.
     */
    public final int swigValue;

    VideoType(int swigValue) {
        this.swigValue = swigValue;
    }
}
