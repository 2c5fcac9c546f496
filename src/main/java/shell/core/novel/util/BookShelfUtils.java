package shell.core.novel.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The books on the shelf, by gid, kept in the "novel_shelf" preferences.
 */
public final class BookShelfUtils {
    private static final String PREFS = "novel_shelf";
    private static final String KEY = "gids";

    private BookShelfUtils() {
    }

    public static boolean isInBookShelf(Context context, String gid) {
        return context.getSharedPreferences(PREFS, 0).getStringSet(KEY, new HashSet<>()).contains(gid);
    }

    /** Puts the book on the shelf; false when it was there already. */
    public static boolean addToBookShelf(Context context, String gid) {
        Set<String> gids = new HashSet<>(context.getSharedPreferences(PREFS, 0).getStringSet(KEY, new HashSet<>()));
        boolean added = gids.add(gid);
        context.getSharedPreferences(PREFS, 0).edit().putStringSet(KEY, gids).apply();
        return added;
    }
}
