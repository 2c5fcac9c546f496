/*
 * Pairs a book's id and name with its chapter and page metadata.
 */
package reader.model;

public class ShelfEntry {
    public String bookId;
    public String bookName;
    public ChapterMeta chapterMeta;
    public PageMeta pageMeta;
}
