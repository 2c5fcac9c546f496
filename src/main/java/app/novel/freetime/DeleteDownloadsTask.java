/*
 * Deletes download records for a map of book id to download id when run. For each pair, it removes
 * the matching download record through StoryDataManager when both ids are non-negative. When the
 * download id alone is non-negative, it also deletes that row by id through downloadDao.
 */
package app.novel.freetime;

import java.util.ArrayList;
import java.util.HashMap;

import engine.reader.sdk.storage.schema.BookColumn;
import sdk.core.novel.common.io.util.IoUtils;
import sdk.core.novel.discovery.shelf.download.DeleteRecordAction;
import sdk.core.novel.discovery.shelf.download.StoryDataManager;
import sdk.outline.text.builder.StringBuilderHelper;

public class DeleteDownloadsTask implements Runnable {
    /**
     * Key is the book id, value the download id. Unboxing a null value in run throws a
     * NullPointerException.
     */
    public final HashMap<Long,Long> downloadMap;
    public DeleteDownloadsTask(FreeTimeManager manager, HashMap<Long, Long> downloadMap) {
        this.downloadMap = downloadMap;
    }

    @Override
    public void run() {
        StoryDataManager downloadManager;
        for (Long gid : downloadMap.keySet()) {
            Long downloadId = downloadMap.get(gid);
            downloadManager = StoryDataManager.getInstance();
            long gidValue = gid;
            long downloadIdValue = downloadId;
            // pendingNotify is set before each delete, both here and at the second delete below.
            downloadManager.pendingNotify = true;
            if (gidValue >= 0 && downloadIdValue >= 0) {
                StringBuilder selectionBuilder = new StringBuilder();
                StringBuilder gidBuilder = StringBuilderHelper.append(
                        BookColumn.gid, selectionBuilder, " = ?  AND ");
                // Selection binds two placeholders, in order book id then download id, matching
                // selectionArgs below.
                String selection = StringBuilderHelper.build(downloadManager, StringBuilderHelper.append(
                        BookColumn.download_id, gidBuilder, " = ? "));
                String[] selectionArgs = {String.valueOf(gidValue), String.valueOf(downloadIdValue)};
                // The delete runs as a DeleteRecordAction through runTask, with null as the second
                // argument.
                downloadManager.runTask(new DeleteRecordAction(downloadManager, selection, selectionArgs), null);
            }
            // Checks only the download id, so a negative book id still allows this by-id delete.
            if (downloadId >= 0) {
                downloadManager = StoryDataManager.getInstance();
                long[] ids = {downloadId};
                downloadManager.pendingNotify = true;
                try {
                    new ArrayList<>();
                    downloadManager.downloadDao.deleteByIds(ids);
                } finally {
                    IoUtils.closeQuietly(null);
                }
            }
        }
    }
}
