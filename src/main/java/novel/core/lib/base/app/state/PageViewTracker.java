/*
 * Lazily created singleton whose synchronized methods keep a set of page ids for one book; loading
 * a different id clears the set, and loading the same id keeps it.
 */
package novel.core.lib.base.app.state;

import java.util.HashSet;
import java.util.Set;

/** Counts the pages the reader showed of the loaded book (each page id once). */
public final class PageViewTracker {
    public static PageViewTracker instance;
    public String bookId;
    public final Set<String> pages = new HashSet<>();

    public static synchronized PageViewTracker getInstance() {
        if (instance == null) {
            instance = new PageViewTracker();
        }
        return instance;
    }

    public synchronized void onBookLoaded(String id) {
        // For example, load "a", view p1 and p2, then load "a" again: 2 pages remain; then load
        // "b": 0 pages.
        if (bookId == null || !bookId.equals(id)) {
            pages.clear();
        }
        bookId = id;
    }

    public synchronized void onPageView(String pageId) {
        if (pageId != null) {
            pages.add(pageId);
        }
    }
}
