/*
 * Runnable wrapping AppSettings.writeCatalogFile: a null catalog is skipped without a log, and a
 * write reported as failed logs error "-135" with the book id; nothing is retried.
 */
package novel.core.reader.story;

import app.story.loader.AppSettings;
import app.story.loader.model.Catalog;
import novel.core.reader.stat.log.ReaderStatistics;

/** Writes a book's catalog to its file (off the reader's thread). */
public class WriteDirectoryTask implements Runnable {
    public final Catalog catalog;
    public final String bookId;

    public WriteDirectoryTask(Catalog catalog, String bookId) {
        this.catalog = catalog;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        if (catalog != null && !AppSettings.writeCatalogFile(catalog, bookId)) {
            ReaderStatistics.reportError("-135", "write catalog error", bookId, "");
        }
    }
}
