/*
 * Lists the five events a video player reports.
 */
package sdk.novel.lib.player.video.event;

/** An event of a video player: prepared, started, paused, completed or failed. */
public enum PlayerEvent {
    PREPARED, START, PAUSE, COMPLETE, ERROR
}
