package app.story.loader;

import sdk.novel.core.reader.business.NovelLogger;

/**
 * Book page statistics.
 */
public final class BookUtils {
    private BookUtils() {
    }

    public static void logEvent(String type, String page, String value) {
        NovelLogger.log("stat " + type + " " + page + " " + value);
    }
}
