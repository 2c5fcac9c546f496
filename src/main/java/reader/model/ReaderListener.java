/*
 * Callbacks for reading events, each stamped with a long time. They cover book open and close,
 * read start, and chapter and page events that carry the Chapter; the page events add the
 * BookItem, and onPageRender adds an open flag.
 */
package reader.model;

import reader.info.BookInfo;

public interface ReaderListener {
    void onBookOpen(long time, BookInfo book);
    void onBookClose(long time, BookInfo book);
    void onPageClick(long time, BookInfo book, Chapter chapter, BookItem item);
    void onReadStart(long time);
    void onPageRender(long time, BookInfo book, Chapter chapter, BookItem item, boolean open);
    void onChapterEnd(long time, BookInfo book, Chapter chapter);
    void onChapterLoad(long time, BookInfo book, Chapter chapter);
}
