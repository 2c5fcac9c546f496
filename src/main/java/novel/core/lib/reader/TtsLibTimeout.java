/*
 * Runnable that clears installingTts whether or not the install has ended, so a check that runs
 * after it starts a new install even if the earlier one is still going.
 */
package novel.core.lib.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/**
 * Posted five seconds after a speech library check: the guard against repeated checks ends, so a
 * check after a stalled install starts it again.
 */
public class TtsLibTimeout implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl impl;

    public TtsLibTimeout(NovelCoreReaderManagerCallbackImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        NovelCoreReaderManagerCallbackImpl.installingTts = false;
    }
}
