/*
 * Records a book opening in the shelf store when its id parses to a positive number, and logs
 * every non-null opening with the caller's request id.
 */
package novel.core.reader.story.track;

import android.util.Log;

import novel.core.base.feature.reader.data.StoryDataManager;
import app.story.loader.AppSettings;
import reader.info.BookInfo;

/** Notes a book the reader opened: when it was opened, kept by the shelf's store. */
public final class ReadingTracker {
    private ReadingTracker() {
    }

    public static void trackBookOpen(long requestId, BookInfo book) {
        if (book == null) {
            return;
        }
        long gid = AppSettings.parseLong(book.bookId);
        // A gid of 0 or less is not stored, but the opening is still logged below.
        if (gid > 0) {
            StoryDataManager.getInstance().markBookOpened(gid);
        }
        Log.i("NovelReader", "book opened " + book.bookId + " (" + requestId + ")");
    }
}
