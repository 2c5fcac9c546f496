/*
 * Holds the seconds read for one book while they are still in memory.
 */
package novel.core.lib.reader.flow;

/** The reading time of one book that is still in memory: not yet added to the book's history row. */
public class ReadFlowRecord {
    /**
     * Fixed for the record's lifetime, so a span of another book needs a new record.
     */
    public final long gid;
    /** Seconds read. */
    public long duration;

    public ReadFlowRecord(long gid) {
        this.gid = gid;
    }
}
