/*
 * Lazily created singleton that holds the two remaining-time counters in a two-slot array, slot 0
 * for the free trial and slot 1 for reward time, together with the application context taken from
 * AppRuntime on creation. Both counters start at 0.
 */
package app;

import android.content.Context;

import app.tts.control.VoiceMessageBuilder;
import runtime.app.novel.util.AppRuntime;

/**
 * The AI multi-role read-aloud time a user has left: the free trial (true) and the time earned by
 * watching a reward video (false), in seconds.
 */
public class TtsCore {
    public static TtsCore instance;

    public Context context;
    private final int[] leftTime = new int[2];

    public static synchronized TtsCore getInstance() {
        if (instance == null) {
            instance = new TtsCore();
            instance.init();
        }
        return instance;
    }

    public void init() {
        if (context == null) {
            context = AppRuntime.getAppContext();
        }
    }

    public void setLeftTime(boolean trial, int seconds) {
        // Negative values are stored as 0: a countdown that passes -1 leaves 0.
        leftTime[trial ? 0 : 1] = Math.max(0, seconds);
    }

    public int getLeftTime(boolean trial) {
        return leftTime[trial ? 0 : 1];
    }

    /** Asks the player to show the menu that unlocks AI multi-role for the caller's screen. */
    public void showDialog(Class<?> owner) {
        VoiceMessageBuilder.getInstance().showChargeMenuMessage();
    }
}
