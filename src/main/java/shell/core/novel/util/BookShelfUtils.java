/*
 * Membership is checked against both the local preference set and the BookDbManager shelf, while
 * additions only ever go to the preference set.
 */
package shell.core.novel.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import novel.core.reader.business.base.db.BookDbManager;
import sdk.core.novel.utils.NovelUtility;

/**
 * The books on the shelf, by gid: those put there here, kept in the "novel_shelf" preferences, and the shelf's own.
 */
public final class BookShelfUtils {
    private static final String PREFS = "novel_shelf";
    private static final String KEY = "gids";

    private BookShelfUtils() {
    }

    public static boolean isInBookShelf(Context context, String gid) {
        // A missing set reads as empty through the default. For the database lookup, the gid is
        // parsed with NovelUtility.parseLong.
        return context.getSharedPreferences(PREFS, 0).getStringSet(KEY, new HashSet<>()).contains(gid)
                || BookDbManager.getInstance().getShelfBook(NovelUtility.parseLong(gid)) != null;
    }

    /** Puts the book on the shelf; false when it was there already. */
    public static boolean addToBookShelf(Context context, String gid) {
        // Copied into a new HashSet before adding, because the set that getStringSet returns must
        // not be modified, and edits made to it are not reliably saved.
        Set<String> gids = new HashSet<>(context.getSharedPreferences(PREFS, 0).getStringSet(KEY, new HashSet<>()));
        // False only when the gid was already in the preference set. A book found only in the
        // database shelf is still added here, and the method returns true.
        boolean added = gids.add(gid);
        // The set is written even when nothing changed; apply saves it asynchronously.
        context.getSharedPreferences(PREFS, 0).edit().putStringSet(KEY, gids).apply();
        return added;
    }
}
