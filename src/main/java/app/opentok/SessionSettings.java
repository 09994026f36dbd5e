package app.opentok;

/**
 * Holds the native handle of a session's settings, made by OpenTokBridge.createSessionSettings.
 */
public class SessionSettings {

    /**
     * Native handle, set once; this class only passes it on and never releases it.
     */
    private final long cPtr;

    public SessionSettings(long cPtr) {
        this.cPtr = cPtr;
    }

    /**
     * Returns the wrapped handle, or 0 for null (no settings).
     */
    public static long getCPtr(SessionSettings settings) {
        return settings == null ? 0 : settings.cPtr;
    }
}
