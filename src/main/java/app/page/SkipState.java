/*
 * Holds one flag, set once the user skips the video.
 */
package app.page;

/** Whether the user skipped the video of a read-aloud page. */
public class SkipState {
    public boolean skipped;
}
