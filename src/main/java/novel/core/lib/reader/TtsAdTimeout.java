/*
 * Runnable that calls the callback's prefetch with its fixed type and true.
 * ReaderUtils.ttsCallback is read when the task runs, not when it was posted, so the answer of the
 * latest chosen item is used.
 */
package novel.core.lib.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/** Posted by the reader's TTS prefetch while the ad before reading aloud is not settled: goes on with the prefetch without it. */
public class TtsAdTimeout implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;
    public final int type;

    public TtsAdTimeout(NovelCoreReaderManagerCallbackImpl callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        callback.prefetch(type, ReaderUtils.ttsCallback, true);
    }
}
