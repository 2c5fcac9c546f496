/*
 * Runnable that shows its message as a reader toast built on the callback's application context. A
 * null or empty message shows nothing, and the message is fixed when the task is made.
 */
package novel.core.lib.reader;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import reader.engine.core.widget.toast.impl.ReaderToast;

/** Shows the read-aloud hint of a voice mode change (no network) on the main thread; no hint, no toast. */
public class TtsHintTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl impl;
    public final String message;

    public TtsHintTask(NovelCoreReaderManagerCallbackImpl impl, String message) {
        this.impl = impl;
        this.message = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message)) {
            ReaderToast.makeText(NovelCoreReaderManagerCallbackImpl.getAppContext(impl), message).show(false);
        }
    }
}
