/*
 * Static holder of the last stopped TTS id, which stays -1 until TtsProgressListener records one.
 */
package novel.core.lib.reader;

/** The id of the last content the TTS engine spoke. */
public final class ReaderTtsState {
    public static long lastId = -1L;

    private ReaderTtsState() {
    }
}
