/*
 * Holds a chapter's pages in a map keyed by insertion order, so page ids run from 0 to the count
 * minus 1. The map is created on the first addPage; until then the count is 0 and getPage returns
 * null. Page access synchronizes on the chapter.
 */
package reader.model;

import java.util.HashMap;

public class Chapter {
    public String cid;
    public String name;
    public int flags;
    public String title;
    public boolean free;
    public HashMap<Integer, Page> pages;

    public Chapter(String cid, boolean free, String name) {
        this.cid = cid;
        this.free = free;
        this.name = name;
        this.pages = null;
    }

    public synchronized int getPageCount() {
        return pages == null ? 0 : pages.size();
    }

    public synchronized Page getPage(int id) {
        return pages == null || id < 0 || id >= pages.size() ? null : pages.get(id);
    }

    public synchronized void addPage(Page page) {
        if (pages == null) {
            pages = new HashMap<>();
        }
        // The key is the size before insertion, so the first page gets key 0 and the third key 2.
        pages.put(pages.size(), page);
    }

    /** The id of the catalog's last chapter (or a link naming it as "cid"). */
    public String lastCid;
}
