/*
 * Keeps a book's chapter list with book-level fields (id, name, version, read type, extra, local
 * and complete flags). Entries are added in order and each stores its own position. Loaded
 * chapters later write their extra and free flag back onto entries by index. save puts a snapshot
 * into a static map keyed by "novelId|readType", and restore copies a snapshot's fields and
 * entries back into this instance. Snapshots last as long as the process does and are never
 * evicted.
 */
package app.reader.chapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import reader.model.BookItem;
import reader.model.Page;
import reader.platform.content.BookReadType;

/**
 * A book's chapter list. save keeps a copy per book and read type for as long as the process
 * lives; restore reads it back.
 */
public class ChapterCollection {
    /**
     * Shared by every instance and guarded by its own monitor; the key built by key() decides
     * which snapshot a book and read type get.
     */
    private static final Map<String, ChapterCollection> saved = new HashMap<>();

    public String novelId;
    public String name;
    public long version;
    public BookReadType readType;
    public String extra;
    public boolean local;
    public boolean complete;
    public final List<ChapterItem> chapters = new ArrayList<>();

    /** One entry of the list; chapterKey is "bookId|chapterId", free "0" a paid chapter, status 2 or 3 one taken down. */
    public static class ChapterItem {
        public final String id;
        public final String title;
        public final String path;
        public final long offset;
        public final BookReadType readType;
        public String chapterKey;
        public String free;
        public int status;
        /** JSON of the entry's web source ("sourceUrl"), set for a pirated copy and by a loaded chapter. */
        public String extra;
        public String prevChapterId;
        public String nextChapterId;
        /** The chapter's group id for recommendations; the host's catalog may leave it empty. */
        public String gid;
        /**
         * Set only by addChapter, to the list size before the add, so it equals the entry's
         * position in chapters.
         */
        int index;

        public ChapterItem(String id, String title, String path, long offset, BookReadType readType) {
            this.id = id;
            this.title = title;
            this.path = path;
            this.offset = offset;
            this.readType = readType;
        }

        /** The entry's place in its list. */
        public int getIndex() {
            return index;
        }

        /** The chapter to load for this entry: its id, title and source extra, at the given index. */
        public BookItem toBookItem(int chapterIndex) {
            // The index is given by the caller and set on the item as passed; it may differ from
            // this entry's own index.
            BookItem item = new BookItem(id, title, null, extra);
            item.chapterIndex = chapterIndex;
            return item;
        }
    }

    public ChapterCollection() {
    }

    public ChapterCollection(String novelId, String name, long version, BookReadType readType, String extra, boolean local) {
        this.novelId = novelId;
        this.name = name;
        this.version = version;
        this.readType = readType;
        this.extra = extra;
        this.local = local;
    }

    public void addChapter(String id, String title, String path, long offset, BookReadType readType) {
        ChapterItem item = new ChapterItem(id, title, path, offset, readType);
        // For example, the fourth chapter added gets index 3, because three entries exist when it
        // is made.
        item.index = chapters.size();
        chapters.add(item);
    }

    /** Adds a catalog page (id in url, title in path) as the next chapter. */
    public void addChapter(Page page, BookReadType readType) {
        // Catalog pages carry no file path or offset, so path is null and offset is -1.
        addChapter(page.url, page.path, null, -1, readType);
    }

    /** Adds a catalog page; the pirated copy keeps the page's web-source url in its extra. */
    public void appendChapter(Page page, BookReadType readType, boolean pirated) {
        addChapter(page, readType);
        // Only a pirated copy with a page extra gets a source; otherwise the entry's extra stays
        // null.
        if (pirated && page.extra != null) {
            try {
                chapters.get(chapters.size() - 1).extra = new JSONObject().put("sourceUrl", page.extra.url).toString();
            } catch (JSONException e) {
                // a string value always goes in
            }
        }
    }

    public ChapterItem getChapter(int index) {
        // An index outside the list returns null instead of throwing, so callers must check the
        // result.
        return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
    }

    /** Keeps a loaded chapter's extra and free flag on its entry. */
    public void updateChapter(int index, BookItem content, String title, String extra, long version, BookReadType readType, int itemIndex, String flag) {
        // An index with no entry changes nothing.
        ChapterItem item = getChapter(index);
        if (item != null) {
            item.extra = extra;
            item.free = flag;
        }
    }

    public void updatePiratedChapter(int index, BookItem content, String title, String extra, long version, BookReadType readType, int itemIndex, String flag) {
        updateChapter(index, content, title, extra, version, readType, itemIndex, flag);
    }

    private static String key(String novelId, BookReadType readType) {
        // The read type goes in through its string form, e.g. "42|" followed by the read type.
        return novelId + "|" + readType;
    }

    /** Whether this list already holds that book, complete. */
    public boolean isCached(String novelId, BookReadType readType) {
        // True only when the list was marked complete and the id and read type both match; a null
        // novelId is never cached.
        return complete && novelId != null && novelId.equals(this.novelId) && readType == this.readType;
    }

    public boolean restore(String novelId, BookReadType readType) {
        ChapterCollection copy;
        synchronized (saved) {
            // The lock covers only the map lookup; the copy into this instance happens outside it.
            copy = saved.get(key(novelId, readType));
        }
        if (copy == null) {
            return false;
        }
        // Every book-level field is overwritten, including complete, which is true for any
        // snapshot taken by save.
        this.novelId = copy.novelId;
        this.name = copy.name;
        this.version = copy.version;
        this.readType = copy.readType;
        this.extra = copy.extra;
        this.local = copy.local;
        this.complete = copy.complete;
        chapters.clear();
        // The list is new but its entries are the snapshot's own ChapterItem objects, so setting
        // an entry's extra or free flag afterwards also changes the saved snapshot.
        chapters.addAll(copy.chapters);
        return true;
    }

    public boolean save(String novelId, BookReadType readType) {
        // The snapshot copies this instance's own id and read type, while the map key uses the
        // parameters.
        ChapterCollection copy = new ChapterCollection(this.novelId, name, version, this.readType, extra, local);
        // The snapshot is marked complete whether or not this list is, so a later restore makes
        // isCached true.
        copy.complete = true;
        // A shallow copy: the entries are shared with this list, and adding or removing entries
        // here afterwards does not change the snapshot.
        copy.chapters.addAll(chapters);
        synchronized (saved) {
            // A second save for the same key replaces the earlier snapshot.
            saved.put(key(novelId, readType), copy);
        }
        return true;
    }
}
