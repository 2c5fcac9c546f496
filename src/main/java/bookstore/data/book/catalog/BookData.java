/*
 * Plain holder whose chapter list starts as an empty, mutable list rather than null.
 */
package bookstore.data.book.catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's catalog: its chapters in reading order.
 */
public class BookData {
    public List<ChapterData> chapters = new ArrayList<>();
}
