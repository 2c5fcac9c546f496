/*
 * Plain unsynchronized static fields; this class only gives them their starting value of -1.
 */
package novel.core.lib.module.hudong.data.tts;

/** The TTS reward counters of the session: when the reward play time ends and how many rewards were taken; -1 for none. */
public final class TtsRewardState {
    public static long expireTime = -1L;
    public static int count = -1;

    private TtsRewardState() {
    }
}
