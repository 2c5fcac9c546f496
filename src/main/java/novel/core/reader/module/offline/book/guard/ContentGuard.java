/*
 * Reads the two string sets from one preferences file on every check, with no caching, so a change
 * to the preferences shows at the next call. A missing set counts as empty, which leaves every
 * book neither blocked nor exempt. The path builder uses no preferences.
 */
package novel.core.reader.module.offline.book.guard;

import android.content.SharedPreferences;

import java.io.File;
import java.util.Collections;

import app.story.loader.AppSettings;
import app.story.loader.ReaderFileUtils;
import sdk.core.novel.service.app.AppContext;

/**
 * The books whose content may not be shown ("blocked") and those that need no pay check ("pay_exempt"), kept as
 * sets of book ids in the "novel_content_guard" preferences; and where a book's offline chapter files lie.
 */
public final class ContentGuard {
    private ContentGuard() {
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("novel_content_guard", 0);
    }

    public static boolean isBlocked(String bookId) {
        return prefs().getStringSet("blocked", Collections.<String>emptySet()).contains(bookId);
    }

    public static boolean isPayExempt(String bookId) {
        return prefs().getStringSet("pay_exempt", Collections.<String>emptySet()).contains(bookId);
    }

    /** The offline file of a chapter: the book's offline folder, the name's bucket, the name with ".txt". */
    public static String buildOfflinePath(String bookId, String name) {
        // Example with name "c42": the offline folder of the parsed book id, then the bucket
        // computed from "c42", then "c42.txt", joined by the platform separator.
        return ReaderFileUtils.getOfflinePath(AppSettings.parseLong(bookId)) + File.separator
                + ReaderFileUtils.computeBucket(name) + File.separator + name + ".txt";
    }
}
