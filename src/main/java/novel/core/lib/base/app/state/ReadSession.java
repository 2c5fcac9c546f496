/*
 * Static holder with no state; clear has an empty body, so calling it changes nothing.
 */
package novel.core.lib.base.app.state;

/** The reading session's state, cleared when the reader resets. */
public final class ReadSession {
    private ReadSession() {
    }

    public static void clear() {
        // Nothing in the reader shows state kept for the session beyond the trackers it clears itself.
    }
}
