package novel.core.lib.reader;

import novel.core.lib.common.host.BookInfo;
import reader.engine.core.model.Book;

/** The book the reader has open and its stored information (a local book's key). */
public final class CurrentBookHolder {
    private static final CurrentBookHolder INSTANCE = new CurrentBookHolder();
    public Book currentBook;
    public BookInfo currentInfo;

    public static CurrentBookHolder getInstance() {
        return INSTANCE;
    }
}
