/*
 * Declares callbacks that each receive a book, a reader position and a ResultCallback, for a
 * status change and for a load.
 */
package app.tts.callback;

import org.geometerplus.fbreader.book.Book;

import app.reader.chapter.ReaderPosition;

public interface BookVoiceListener {
    void onBookStatus(int i2, ReaderPosition readerPosition, Book book, ResultCallback resultCallback);

    void onBookLoad(String str, Book book, ReaderPosition readerPosition, ResultCallback resultCallback);
}
