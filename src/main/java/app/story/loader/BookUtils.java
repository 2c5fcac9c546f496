package app.story.loader;

import app.novel.sdk.data.response.NovelResponse;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseGroup;

import sdk.novel.core.reader.business.NovelLogger;

/**
 * Book page helpers and statistics.
 */
public final class BookUtils {
    private BookUtils() {
    }

    public static void logEvent(String type, String page, String value) {
        NovelLogger.log("stat " + type + " " + page + " " + value);
    }

    /** The first block of the response's first group, or null. */
    public static ResponseBlock getDetailBlock(NovelResponse response) {
        if (response == null || response.body == null || response.body.groups == null || response.body.groups.isEmpty()) {
            return null;
        }
        ResponseGroup group = response.body.groups.get(0);
        return group == null || group.blocks == null || group.blocks.isEmpty() ? null : group.blocks.get(0);
    }
}
