/*
 * Adapts a BookData's chapters as a list: the count is -1 when there is no book, and each getItem
 * builds a new ChapterHolder.
 */
package reader.model;

import bookstore.data.book.catalog.BookData;

public class ChapterList {
    public BookData book;

    public ChapterList(BookData bookData) {
        book = bookData;
    }

    public int getCount() {
        return book == null ? -1 : book.chapters.size();
    }

    public ChapterHolder getItem(int index) {
        return book == null ? null : new ChapterHolder(book.chapters.get(index));
    }
}
