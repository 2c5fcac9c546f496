/*
 * Eager singleton with one public listener field; callers must handle null until the reader
 * assigns it.
 */
package novel.core.lib.api.tts;

/** The voice player's side of the reader: the reader's state listener it keeps. */
public final class TtsPlayerHolder {
    private static final TtsPlayerHolder INSTANCE = new TtsPlayerHolder();
    public TtsStateListener listener;

    public static TtsPlayerHolder getInstance() {
        return INSTANCE;
    }
}
