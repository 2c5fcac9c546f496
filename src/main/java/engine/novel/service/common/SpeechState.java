/*
 * A single shared instance. active starts false, and isRestricted looks only at the status code it
 * is given.
 */
package engine.novel.service.common;

/**
 * Whether the reader reads aloud, and which user states may not.
 */
public final class SpeechState {
    public static final SpeechState state = new SpeechState();

    public boolean active;

    /** A user who is not logged in (0) is restricted. */
    public boolean isRestricted(int status) {
        return status == 0;
    }
}
