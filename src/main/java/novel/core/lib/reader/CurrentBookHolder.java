/*
 * One shared holder of the open book as a reader BookInfo and of its stored host BookInfo. The two
 * types share a simple name, so the second is written in full.
 */
package novel.core.lib.reader;

import reader.info.BookInfo;

/** The book the reader has open and its stored information (a local book's key). */
public final class CurrentBookHolder {
    private static final CurrentBookHolder INSTANCE = new CurrentBookHolder();
    public BookInfo currentBook;
    public novel.core.lib.common.host.BookInfo currentInfo;

    public static CurrentBookHolder getInstance() {
        return INSTANCE;
    }
}
