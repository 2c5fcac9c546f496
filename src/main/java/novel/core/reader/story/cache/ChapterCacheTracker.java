/*
 * One shared instance maps a book id to the set of chapter indexes marked for it; the set is
 * created at the book's first mark, and marking an index twice leaves one entry. Entries are only
 * added, never removed.
 */
package novel.core.reader.story.cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The chapters (by index) of each book whose content the server has answered as readable. */
public final class ChapterCacheTracker {
    public static final ChapterCacheTracker cacheTracker = new ChapterCacheTracker();
    private final Map<String, Set<Integer>> read = new HashMap<>();

    public synchronized void markRead(String bookId, int chapterIndex) {
        Set<Integer> chapters = read.get(bookId);
        if (chapters == null) {
            chapters = new HashSet<>();
            read.put(bookId, chapters);
        }
        chapters.add(chapterIndex);
    }
}
