/*
 * Class whose only constructor takes a reader manager callback, a Runnable and an immediate flag,
 * with an empty body.
 */
package app.story.loader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ReaderTask {

    public ReaderTask(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl, Runnable runnable, boolean immediate) {
    }
}
