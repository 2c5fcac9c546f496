/*
 * Small text helpers for the data service: joining a gid or a path with a suffix or separator, and
 * writing info and debug log lines.
 */
package novel.base.build.text;

import android.util.Log;

/** The data service's small text helpers: gids as text, suffixes, paths and log lines. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String gidToString(long gid, String suffix) {
        // The gid is written in decimal: 42 with "_c" gives "42_c".
        return gid + suffix;
    }

    public static String appendGid(StringBuilder builder, long gid, String suffix) {
        // Appends to the caller's builder, which keeps the gid and suffix afterwards; the returned
        // text is the builder's whole content.
        return builder.append(gid).append(suffix).toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String addSuffix(String text, String suffix) {
        return text + suffix;
    }

    /** The folder's path with the separator and the file name after it. */
    public static String joinPath(StringBuilder folder, String separator, String name) {
        // This also changes folder: "a" joined with "/" and "b" gives "a/b", and the builder then
        // holds "a/b".
        return folder.append(separator).append(name).toString();
    }

    public static void logNotice(String event, String detail) {
        // Event and detail are joined by one space and logged at info level under the fixed tag
        // NovelDataService.
        Log.i("NovelDataService", event + " " + detail);
    }

    public static void logTagged(String message, String value, String tag) {
        // No separator is added: message "id=" with value "7" logs "id=7" under the caller's tag.
        Log.d(tag, message + value);
    }
}
