/*
 * Static timer state, not tied to any screen, so the chosen timer stays while the voice player
 * closes and reopens.
 */
package sdk.core.novel.reader.tts.player.timer.state;

/**
 * The voice player's sleep timer: the label shown for it and the pause it has posted.
 */
public final class VoiceTimerState {

    /** The timer's label, empty when none is set. */
    public static String timerText = "";

    /** Minutes of the running timer, 0 for none. */
    public static int minutes;

    /**
     * The pause posted on the timer handler, or null when none is pending.
     */
    public static Runnable pauseTask;

    private VoiceTimerState() {
    }
}
