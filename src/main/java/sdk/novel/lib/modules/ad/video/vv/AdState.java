/*
 * Lists the five states a vertical video ad can be in.
 */
package sdk.novel.lib.modules.ad.video.vv;

/** The state of a vertical video ad: shown, playing, paused, finished or closed. */
public enum AdState {
    SHOW, PLAY, PAUSE, COMPLETE, CLOSE
}
