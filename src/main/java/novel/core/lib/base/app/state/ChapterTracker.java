/*
 * The static instance is null until assigned and is the only reference the class keeps.
 */
package novel.core.lib.base.app.state;

/** The tracker of the reading session's chapters; the reader releases and drops it when it resets. */
public class ChapterTracker {
    public static ChapterTracker instance;

    public void release() {
        // Nothing in the reader shows what the tracker holds.
    }
}
