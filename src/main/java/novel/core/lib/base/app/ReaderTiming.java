/*
 * Static holders for values recorded when the reader opens, plus a report method that only writes
 * a debug line.
 */
package novel.core.lib.base.app;

import android.util.Log;

/** The reader's start timing: when the reader was asked to open, and the start parameters it reported. */
public final class ReaderTiming {
    public static long startTime;
    public static int chapterIndex;
    public static boolean useCache;

    private ReaderTiming() {
    }

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    /** A timing report (logged: there is no performance service). */
    public static void report(String name, String stage, String duration, String extra, String from) {
        // Joins the parts with spaces and appends ms to the duration, so ("open", "load", "120",
        // "cache", "shelf") logs "open load 120ms cache shelf".
        Log.d("NovelPerformance", name + " " + stage + " " + duration + "ms " + extra + " " + from);
    }
}
