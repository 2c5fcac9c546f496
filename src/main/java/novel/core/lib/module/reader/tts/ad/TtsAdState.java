/*
 * A volatile flag, written directly and read through isReady, so a write on one thread is seen by
 * readers on others.
 */
package novel.core.lib.module.reader.tts.ad;

/**
 * Whether the ad that comes before reading aloud is settled; until it is, the reader's TTS prefetch waits for it
 * a little (TtsAdTimeout) before it goes on.
 */
public final class TtsAdState {
    public static volatile boolean ready;

    private TtsAdState() {
    }

    public static boolean isReady() {
        return ready;
    }
}
