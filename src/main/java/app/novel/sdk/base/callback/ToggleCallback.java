/*
 * A callback told of a switch's new state.
 */
package app.novel.sdk.base.callback;

/** Told when a switch flips (such as day and night); on is its new state. */
public interface ToggleCallback {
    void onToggle(boolean on);
}
