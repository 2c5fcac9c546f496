/*
 * Eager singleton whose public listener field is null until the reader sets it, and which can be
 * replaced at any time.
 */
package novel.core.lib.api.tts;

/** The offline speech engine's side of the reader: the reader's state listener it keeps. */
public final class TtsOfflineHolder {
    private static final TtsOfflineHolder INSTANCE = new TtsOfflineHolder();
    public TtsStateListener listener;

    public static TtsOfflineHolder getInstance() {
        return INSTANCE;
    }
}
