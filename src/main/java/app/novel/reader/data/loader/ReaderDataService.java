/*
 * Blocking contract for pulling chapter text and chapter extras from the host. Either call may
 * throw or return null, and callers map both outcomes to error code 2.
 */
package app.novel.reader.data.loader;

import reader.info.BookInfo;
import reader.model.BookItem;
import reader.model.ShelfEntry;

/**
 * The host's service that fetches chapters of web-source books (the host installs it in the reader's
 * manager, DeviceState.readerDataService). A chapter item carries its id in url; the answer carries the
 * title in path, the text in hash and the source extra in name. Null when the source has nothing.
 */
public interface ReaderDataService {
    BookItem loadChapter(BookInfo book, BookItem chapter, boolean forceUpdate) throws Exception;

    ShelfEntry loadChapterExtra(BookInfo book, long novelId, boolean forceUpdate) throws Exception;
}
