/*
 * Writes the ad app detail's error, click, show and exposure events to the log under
 * "NovelDetail".
 */
package app.novel.sdk.ui.stats.report;

import android.util.Log;

import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;

/**
 * Reports of the ad app detail: bad blocks and link clicks.
 */
public final class ErrorReporter {
    /**
     * Written at warn level; the other reports go out at info level.
     */
    public static void report(String type, String message) {
        Log.w("NovelDetail", "error " + type + ": " + message);
    }

    public static void reportLinkClick(LinkType linkType, String source) {
        Log.i("NovelDetail", "click " + linkType + " from " + source);
    }

    /** A click on an ad's link, by where its content shows. */
    public static void logClick(ContentType contentType, LinkType linkType, String title) {
        // contentType must not be null: its value field is read to build the line.
        Log.i("NovelDetail", "click " + contentType.value + " " + linkType + " " + title);
    }

    /** A show of an ad's link, by where its content shows. */
    public static void logShow(ContentType contentType, LinkType linkType, String title) {
        Log.i("NovelDetail", "show " + contentType.value + " " + linkType + " " + title);
    }

    /** The exposure of an ad's link, with how long it was shown. */
    public static void report(ContentType contentType, LinkType linkType, String source, long durationMs) {
        // The duration is written in milliseconds with an "ms" suffix, e.g. "exposure ... 1500ms".
        Log.i("NovelDetail", "exposure " + contentType.value + " " + linkType + " " + source + " " + durationMs + "ms");
    }
}
