/*
 * Writes statistics as plain text lines to the novel log, each starting with "stat", then either a
 * page and type or a chapter id.
 */
package reader.stats;

import sdk.novel.core.reader.business.NovelLogger;

/** The reader view's statistics, written to the novel log. */
public final class StatLogger {
    private StatLogger() {
    }

    public static void logEvent(String page, String type) {
        NovelLogger.log("stat " + page + " " + type);
    }

    public static void logItem(int chapterId) {
        NovelLogger.log("stat chapter " + chapterId);
    }
}
