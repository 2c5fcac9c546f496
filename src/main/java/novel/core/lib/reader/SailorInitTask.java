/*
 * Runnable that hands the callback's application context to SailorInit.init when it runs, so the
 * init happens on whichever thread the task is posted to.
 */
package novel.core.lib.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import novel.core.lib.common.lib.sailor.SailorInit;

/** Starts the browser kernel on the main thread for a reader opened from another thread. */
public class SailorInitTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;

    public SailorInitTask(NovelCoreReaderManagerCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SailorInit.init(NovelCoreReaderManagerCallbackImpl.getAppContext(callback));
    }
}
