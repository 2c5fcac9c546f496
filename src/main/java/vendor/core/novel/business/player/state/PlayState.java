/*
 * Six constants in declaration order, with nothing else attached to them.
 */
package vendor.core.novel.business.player.state;

/**
 * States of the voice player.
 */
public enum PlayState {
    PLAYING, PAUSE, PAUSE_PLAYING, STOP, STOP_WITH_CHAPTER_END, REFRESHING
}
