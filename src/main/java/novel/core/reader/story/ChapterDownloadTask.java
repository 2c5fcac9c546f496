/*
 * A ResultCallback for the first chapter's preload request: on success a ContentResponse result is
 * stored in DataServiceCallbackImpl.chapterCache under chapterId, where the reader's later request
 * can find it; on error only a log line is written and the cache is left alone.
 */
package novel.core.reader.story;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.story.loader.net.callback.ResultCallback;
import novel.core.reader.story.model.ContentResponse;
import novel.core.reader.stat.log.ReaderStatistics;

/**
 * The preload of a book's first chapter: its answer waits in the data service's chapter cache for the reader's
 * first request (needDownload: the book was not downloaded, so the content came from the server's queue).
 */
public class ChapterDownloadTask implements ResultCallback {
    public final String chapterId;
    public final boolean needDownload;

    public ChapterDownloadTask(String chapterId, boolean needDownload) {
        this.chapterId = chapterId;
        this.needDownload = needDownload;
    }

    @Override
    public void onSuccess(Object result) {
        // Any other result type, or null, is dropped without a log.
        if (result instanceof ContentResponse) {
            DataServiceCallbackImpl.chapterCache.put(chapterId, (ContentResponse) result);
        }
    }

    @Override
    public void onError() {
        ReaderStatistics.reportError("-110", "preload first chapter error", "", chapterId);
    }
}
