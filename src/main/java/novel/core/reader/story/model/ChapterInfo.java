/*
 * Plain data fields on top of ReadingBook, set and read directly by other code; score starts at 0
 * and sourceType at 1, every other field at Java's default.
 */
package novel.core.reader.story.model;

import novel.core.reader.common.book.ReadingBook;

/** A shelf book's record (an online book): book type, extra info, read mode and what the shelf shows. */
public class ChapterInfo extends ReadingBook {
    public int bookType;
    public String extraInfo;
    public int readMode;
    public String cpSource;
    public String author;
    public String coverUrl;
    public String lastChapter;
    public Float score = 0f;
    public String chargeInfo;
    public int payType;
    /** 1 when the shelf shows the book as updated. */
    public int shelfFlag;
    /** 1 a stored book, 2 one whose details come from the server, 3 a web book. */
    public int sourceType = 1;
}
