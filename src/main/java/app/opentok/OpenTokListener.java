package app.opentok;

/**
 * Marks a class that takes part in OpenTok calls. It has no members: nothing calls any through it.
 */
public interface OpenTokListener {
}
