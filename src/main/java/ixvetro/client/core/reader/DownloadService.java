/*
 * Starts the reader for shelf books and web-source books. It picks the reader activity, fills the
 * intent's extras, and starts it through the reader host when a host exists, else directly.
 */
package ixvetro.client.core.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import ixvetro.core.novel.module.toolkit.download.DownloadTaskInfo;
import org.geometerplus.android.fbreader.FBReader;
import host.novel.reader.book.DeviceState;
import reader.info.BookInfo;
import reader.model.ReaderHost;

/** Opens the shelf's books in the reader: a downloaded one from its file, an online one by its gid. */
public class DownloadService {
    private static final DownloadService INSTANCE = new DownloadService();

    public static DownloadService getInstance() {
        return INSTANCE;
    }

    /** A book with a file (local or downloaded) opens in the lite reader; a server book in the engine reader, which has the pay preview. */
    public void openBook(Context context, BookInfo book, boolean fromNotification) {
        // TextUtils.isEmpty is true for both null and "", so a book without a path goes to
        // FBReader and any path goes to LiteReaderActivity.
        Intent intent = new Intent(context, TextUtils.isEmpty(book.filePath) ? FBReader.class : LiteReaderActivity.class);
        intent.putExtra("book_id", book.bookId);
        intent.putExtra("book_name", book.name);
        intent.putExtra("file_path", book.filePath);
        // The whole BookInfo travels as an extra besides the id, name and path extras.
        intent.putExtra("book_info", book);
        start(context, intent);
    }

    /** A book read from the web source (pirated): the reader starts at the task's chapter. */
    public void openDownloadBook(Context context, DownloadTaskInfo task, boolean fromNotification) {
        Intent intent = new Intent(context, LiteReaderActivity.class);
        intent.putExtra("book_id", task.gid);
        // Negative start chapters are clamped to the first chapter: -1 becomes 0, while 5 stays 5.
        intent.putExtra("chapter_index", Math.max(0, task.startChapter));
        intent.putExtra("pirated", true);
        // the host's lite branch sets the book's catalog from this book (a web-source book: no file)
        BookInfo book = new BookInfo(task.gid, null, null);
        book.fileName = task.fileName;
        book.bookType = task.bookType;
        book.readLocation = task.readLocation;
        book.isPirated = true;
        intent.putExtra("book_info", book);
        start(context, intent);
    }

    /** Through the reader's host when one is installed (it opens the reader and starts its session). */
    private static void start(Context context, Intent intent) {
        // DeviceState's host is checked for null on each call, so the path chosen follows whether
        // a host exists at that moment.
        ReaderHost host = DeviceState.getInstance(context).host;
        if (host != null) {
            // When a host exists it alone handles the intent, and the method returns before any
            // direct start.
            host.handleIntent(context, intent, false);
            return;
        }
        if (!(context instanceof Activity)) {
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
            // an Activity keeps its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
