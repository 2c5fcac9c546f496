/*
 * One shared cache of ad pages and ad modes, both keyed by book id text. Every method locks the
 * instance, so a lookup never runs while clear is halfway through.
 */
package novel.core.lib.reader.adpage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ad pages of each book (by book id) and the book's ad mode; cleared when a reader starts or ends. */
public class AdPageCache {
    public static final AdPageCache instance = new AdPageCache();
    private final Map<String, List<AdPage>> pages = new HashMap<>();
    private final Map<String, String> adModes = new HashMap<>();

    public synchronized String getAdMode(String bookId) {
        return adModes.get(bookId);
    }

    public synchronized AdPage findByIndex(String bookId, int index) {
        List<AdPage> list = pages.get(bookId);
        if (list != null) {
            for (AdPage page : list) {
                // The first page in list order with the index wins; an unknown book gives null.
                if (page.index == index) {
                    return page;
                }
            }
        }
        return null;
    }

    public synchronized AdPage findById(String bookId, String pageId) {
        List<AdPage> list = pages.get(bookId);
        if (list != null && pageId != null) {
            for (AdPage page : list) {
                // A null pageId returns null, and a cached page with a null id never matches.
                if (pageId.equals(page.id)) {
                    return page;
                }
            }
        }
        return null;
    }

    public synchronized void clear() {
        pages.clear();
        adModes.clear();
    }
}
