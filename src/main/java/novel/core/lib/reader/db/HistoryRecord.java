/*
 * A history row that adds the book's shown details, position and read-flow data to BookInfo.
 */
package novel.core.lib.reader.db;

import novel.core.lib.common.host.BookInfo;

/** A row of the reading history: the book's details, when it was last entered and its read-flow history. */
public class HistoryRecord extends BookInfo {
    public String name;
    public String author;
    public String category;
    public String source;
    public String lastChapter;
    public int readState;
    /**
     * Milliseconds since the epoch; HistoryUploader sets it from System.currentTimeMillis.
     */
    public long enterTime;
    /** The read-flow history as a JSON array of {account, history_duration, new_duration}. */
    public String readHistory;
}
