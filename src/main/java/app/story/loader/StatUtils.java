package app.story.loader;

import android.content.SharedPreferences;

import sdk.core.novel.service.app.AppContext;

/** Statistics data of the books: each book's type, kept by gid in the "novel_stat" preferences. */
public final class StatUtils {
    private StatUtils() {
    }

    public static void saveBookType(String gid, String bookType) {
        SharedPreferences prefs = AppContext.getAppContext().getSharedPreferences("novel_stat", 0);
        prefs.edit().putString("book_type_" + gid, bookType).apply();
    }
}
