/*
 * Runnable that saves a book's reading progress through the callback and then may finish the
 * current host activity. Every input is fixed at construction, so the task runs with the values
 * captured when it was made.
 */
package novel.core.lib.reader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import host.app.runtime.context.HostContext;
import reader.info.BookInfo;

/**
 * The reader's close, on the main thread: the book's progress is saved at the chapter it closed on; a close
 * that finishes the reader (not by the back key, which finishes it itself) finishes the reader in front.
 */
public class ReaderCloseTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl callback;
    public final BookInfo book;
    public final String cid;
    public final boolean finish;
    public final boolean fromBack;

    public ReaderCloseTask(NovelCoreReaderManagerCallbackImpl callback, BookInfo book, String cid, boolean finish,
            boolean fromBack) {
        this.callback = callback;
        this.book = book;
        this.cid = cid;
        this.finish = finish;
        this.fromBack = fromBack;
    }

    @Override
    public void run() {
        if (book != null) {
            // An empty or null cid keeps the book's stored chapterId, so progress is saved at the
            // chapter it already had.
            if (!TextUtils.isEmpty(cid)) {
                book.chapterId = cid;
            }
            callback.saveReadProgress(book);
        }
        Context current = HostContext.getCurrent();
        // The activity is finished only when finish is set, the close is not from back, the host
        // context is an Activity and it is not already finishing, so a second close does not
        // finish it twice.
        if (finish && !fromBack && current instanceof Activity && !((Activity) current).isFinishing()) {
            ((Activity) current).finish();
        }
    }
}
