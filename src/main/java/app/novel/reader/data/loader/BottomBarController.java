/*
 * Singleton state shared with ConfigManager. pendingChapter names the chapter whose load is
 * awaited, and loaded takes the result when that load succeeds. Both are volatile because the load
 * finishes on a background thread.
 */
package app.novel.reader.data.loader;

import reader.model.BookItem;

/** The pirated chapter being fetched from the web source, and the last one fetched. */
public final class BottomBarController {
    private static final BottomBarController INSTANCE = new BottomBarController();
    public volatile BookItem pendingChapter;
    volatile BookItem loaded;

    public static BottomBarController getInstance() {
        return INSTANCE;
    }

    /** The last fetched pirated chapter when it has that id. */
    public BookItem getCachedChapter(String chapterId) {
        // Read into a local once, so a concurrent write cannot swap the chapter between the checks
        // and the return.
        BookItem chapter = loaded;
        // Matches on url, which holds the chapter id; a null id never matches.
        return chapter != null && chapter.url != null && chapter.url.equals(chapterId) ? chapter : null;
    }
}
