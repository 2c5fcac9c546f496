package bookstore.data.book.catalog;

/**
 * One chapter of a book's catalog.
 */
public class ChapterData {
}
