package app.reader.chapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reader.platform.content.BookReadType;

/**
 * A book's chapter list. save keeps a copy per book and read type for as long as the process
 * lives; restore reads it back.
 */
public class ChapterCollection {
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

        public ChapterItem(String id, String title, String path, long offset, BookReadType readType) {
            this.id = id;
            this.title = title;
            this.path = path;
            this.offset = offset;
            this.readType = readType;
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
        chapters.add(new ChapterItem(id, title, path, offset, readType));
    }

    private static String key(String novelId, BookReadType readType) {
        return novelId + "|" + readType;
    }

    /** Whether this list already holds that book, complete. */
    public boolean isCached(String novelId, BookReadType readType) {
        return complete && novelId != null && novelId.equals(this.novelId) && readType == this.readType;
    }

    public boolean restore(String novelId, BookReadType readType) {
        ChapterCollection copy;
        synchronized (saved) {
            copy = saved.get(key(novelId, readType));
        }
        if (copy == null) {
            return false;
        }
        this.novelId = copy.novelId;
        this.name = copy.name;
        this.version = copy.version;
        this.readType = copy.readType;
        this.extra = copy.extra;
        this.local = copy.local;
        this.complete = copy.complete;
        chapters.clear();
        chapters.addAll(copy.chapters);
        return true;
    }

    public boolean save(String novelId, BookReadType readType) {
        ChapterCollection copy = new ChapterCollection(this.novelId, name, version, this.readType, extra, local);
        copy.complete = true;
        copy.chapters.addAll(chapters);
        synchronized (saved) {
            saved.put(key(novelId, readType), copy);
        }
        return true;
    }
}
