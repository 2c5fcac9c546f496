/*
 * Built with a book's preload data, listed in TaskDispatcher and run in the background by
 * TaskQueue. run() asks the data service to load each chosen id under chapterKey and batchId, then
 * removes the task from the dispatcher in every case, a JSON error included.
 */
package novel.core.reader.story.download;

import org.json.JSONArray;
import org.json.JSONException;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.story.loader.AppSettings;

/**
 * A batch of chapters the server asks to load ahead of a chapter: the ids in its preload data (a JSON array),
 * count of them from start; each is loaded into the data service's chapter cache. Done when all were asked for.
 */
public class ChapterTask implements Runnable {
    public final String bookId;
    public final int batchId;
    public final String chapterKey;
    public final int count;
    public final int start;
    public final String data;

    public ChapterTask(String bookId, int batchId, String chapterKey, int count, int start, String data) {
        this.bookId = bookId;
        this.batchId = batchId;
        this.chapterKey = chapterKey;
        this.count = count;
        this.start = start;
        this.data = data;
    }

    @Override
    public void run() {
        long gid = AppSettings.parseLong(bookId);
        try {
            JSONArray ids = new JSONArray(data == null ? "[]" : data);
            // Example: start 2, count 3 and 10 ids load ids 2, 3 and 4; a negative start begins at
            // 0, and indexes past the array's end are skipped.
            for (int i = Math.max(start, 0); i < ids.length() && i < start + count; i++) {
                DataServiceCallbackImpl.startChapterTask(gid, chapterKey, ids.optString(i), batchId);
            }
        } catch (JSONException e) {
            // no ids to load
        } finally {
            TaskDispatcher.INSTANCE.remove(this);
        }
    }
}
