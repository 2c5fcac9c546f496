/*
 * Formats each report into one log line under the tag "NovelReaderStat": errors at warning level,
 * events at info level; nothing is sent or stored.
 */
package novel.core.reader.stat.log;

import android.util.Log;

/**
 * The reader's loading statistics: timings ("request_return", ...) and numbered errors of a book. There is no
 * statistics service: they go to the log.
 */
public final class ReaderStatistics {
    /** Set when a book's catalog is fetched again from the server. */
    public static volatile boolean reloadFlag;
    /** When the reader started opening the current book. */
    public static volatile long startTimeMillis = System.currentTimeMillis();

    private ReaderStatistics() {
    }

    /**
     * Null arguments print as "null"; the code is a numbered string such as "-110" that each
     * caller picks.
     */
    public static void reportError(String code, String message, String gid, String extra) {
        Log.w("NovelReaderStat", "error " + code + " " + message + " gid=" + gid + " " + extra);
    }

    public static void reportEvent(String label, String type, String value, String gid, String cid) {
        Log.i("NovelReaderStat", label + " " + type + " " + value + " gid=" + gid + " cid=" + cid);
    }
}
