/*
 * Handles the network result of a free-time fetch for one book. On success it passes the parsed
 * NovelFreeInfo to the listener. When the book is free now, it also saves the end time, turned
 * from seconds to milliseconds, through the manager. On failure it resumes the new-activity
 * manager with no data and tells the listener null.
 */
package app.novel.freetime;

import novel.core.base.feature.reader.NovelLogger;
import novel.newact.NewActManager;
import app.story.loader.AppSettings;
import ixvetro.client.core.reader.request.net.BaseRequest;

public class FreeEndTimeCallback implements BaseRequest.Callback {
    public final long bookId;
    public final FreeInfoListener listener;
    public final FreeTimeManager manager;
    public FreeEndTimeCallback(FreeTimeManager manager, FreeInfoListener listener, long bookId) {
        this.manager = manager;
        this.listener = listener;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(Object info) {
        // A null info calls neither the listener nor the save.
        NovelFreeInfo freeInfo = (NovelFreeInfo) info;
        if (freeInfo != null) {
            listener.onFreeInfo(freeInfo);
            NovelLogger.log(FreeTimeManager.getTag(), "fetchNovelFreeEndTime():onSuccess()");
            if (freeInfo.isFreeForNow) {
                long endTime = AppSettings.parseLong(
                        freeInfo.bookFreeEndTime);
                // Seconds to milliseconds: an end time of "1000" is saved as 1000000.
                manager.saveFreeEndTime(bookId, endTime * 1000);
            }
        }
    }

    @Override
    public void onFail() {
        // Unpauses and loads null, so the new-activity manager is not left paused after a failed
        // fetch.
        NewActManager.getInstance().setPaused(false);
        NewActManager.getInstance().loadResponse(null);
        listener.onFreeInfo(null);
        NovelLogger.log(FreeTimeManager.TAG, "fetchNovelFreeEndTime():onFail()");
    }
}
