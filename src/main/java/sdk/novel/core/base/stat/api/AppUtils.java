/*
 * Turns a statistics call into one debug log line.
 */
package sdk.novel.core.base.stat.api;

import sdk.novel.core.reader.business.NovelLogger;

/**
 * Novel statistics.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static void logStat(String from, String type, String page, String source, String value,
                               String ext1, String ext2, String ext3) {
        // Only from, type, page, source and value reach the log; the three ext arguments are
        // dropped.
        NovelLogger.log("stat " + from + " " + type + " " + page + " " + source + " " + value);
    }
}
