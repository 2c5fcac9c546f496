/*
 * An immutable snapshot: the flag is fixed at construction and does not follow later mode changes.
 */
package ixvetro.core.novel.skin.night;

/** Whether the app shows in night mode, as read at one moment. */
public class NightModeState {
    public final boolean nightMode;

    public NightModeState(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
