/*
 * One process-wide session holds the open book; the field is volatile, so a book set on one thread
 * is seen on others.
 */
package app.story.loader;

import novel.core.reader.common.book.ReadingBook;

/** The reader's session: the book open now, if any. */
public final class ReaderSession {
    private static final ReaderSession INSTANCE = new ReaderSession();

    public volatile ReadingBook currentBook;

    public static ReaderSession getInstance() {
        return INSTANCE;
    }
}
