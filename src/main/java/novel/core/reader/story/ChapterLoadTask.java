/*
 * The same cache path as the first-chapter preload, for each chapter of a preload batch: a
 * ContentResponse result goes into DataServiceCallbackImpl.chapterCache under cid, and an error
 * logs code "-118" with suffix and cid.
 */
package novel.core.reader.story;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.story.loader.net.callback.ResultCallback;
import novel.core.reader.stat.log.ReaderStatistics;
import novel.core.reader.story.model.ContentResponse;

/** A chapter loaded ahead (a preload batch): its answer waits in the data service's chapter cache under its id. */
public class ChapterLoadTask implements ResultCallback {
    public final String cid;
    public final String suffix;
    public final int type;

    public ChapterLoadTask(String cid, String suffix, int type) {
        this.cid = cid;
        this.suffix = suffix;
        this.type = type;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof ContentResponse) {
            DataServiceCallbackImpl.chapterCache.put(cid, (ContentResponse) result);
        }
    }

    @Override
    public void onError() {
        ReaderStatistics.reportError("-118", "preload chapter error", suffix, cid);
    }
}
