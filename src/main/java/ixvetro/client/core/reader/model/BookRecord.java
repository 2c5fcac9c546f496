/*
 * A mutable record of one shelf book's identity, local file, download and install state, and last
 * reading position.
 */
package ixvetro.client.core.reader.model;

/** What every shelf book record holds: its ids, name, local file and download state. */
public class BookRecord {
    public long gid;
    public long bookId;
    public String bookName;
    public String bookKey;
    public String flags;
    public String filePath;
    /**
     * Starts at -1 until a download id is assigned.
     */
    public long downloadId = -1;
    /** The download manager's status (190 pending, 192 running, 193 paused, 200 done, ...); 0 when none. */
    public int downloadStatus;
    public int installStatus;
    public String lastReadInfo;
    public String readLocation;

    public String getReadLocation() {
        return readLocation;
    }
}
