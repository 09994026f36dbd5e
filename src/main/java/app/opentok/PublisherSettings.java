package app.opentok;

/**
 * Holds the native handle of a publisher's settings, made by OpenTokBridge.createPublisherSettings.
 */
public class PublisherSettings {

    /**
     * Native handle, set once; this class only passes it on and never releases it.
     */
    private final long cPtr;

    public PublisherSettings(long cPtr) {
        this.cPtr = cPtr;
    }

    /**
     * Returns the wrapped handle, or 0 for null (no settings).
     */
    public static long getCPtr(PublisherSettings settings) {
        return settings == null ? 0 : settings.cPtr;
    }
}
