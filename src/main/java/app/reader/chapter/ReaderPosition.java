/*
 * Holds the reader's loaded book: the chapter catalog, the parts that carry chapter text, a state
 * for each chapter index, and the load and close flags. A part is added with addChapters, which
 * also grows chapterStates so that every index the part covers has an entry. saveCatalog and
 * restoreCatalog keep a process-wide copy of the parts, keyed by novel id and read type. A
 * restored part has no text model, so PageRenderer skips it until text is added again. Only the
 * static map is guarded by a lock; the instance fields are not.
 */
package app.reader.chapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import reader.platform.content.BookReadType;
import reader.platform.content.ChapterState;

/**
 * The loaded book as the reader holds it: its chapter list, its parts, the state of each chapter,
 * the total text length and the load flags. The catalog (the parts) is saved per book and read type for as
 * long as the process lives.
 */
public class ReaderPosition {
    /**
     * Shared by every instance and guarded by synchronizing on the map itself; nothing in this
     * class ever removes an entry.
     */
    private static final Map<String, List<ChapterPart>> catalogs = new HashMap<>();

    public ChapterCollection chapters;
    public final List<ChapterPart> parts = new ArrayList<>();
    public final List<ChapterState> chapterStates = new ArrayList<>();
    /**
     * Key of the catalog last saved or restored, in the form "novelId|readType"; hasCatalog and
     * getState compare against it.
     */
    public String catalogId;
    public int totalLength;
    public boolean failed;
    public boolean error;
    public volatile boolean loadDone = true;
    /** The reader shows its loading view until the catalog is set. */
    public boolean loading = true;
    /** The catalog of the pirated copy of the book. */
    public ChapterCollection piratedChapters;
    public volatile boolean closePending;
    public boolean closed;

    private static String key(String novelId, BookReadType readType) {
        // The read type is joined through its string form, so the key changes if that form
        // changes.
        return novelId + "|" + readType;
    }

    /** Whether any part of the book is loaded. */
    public boolean hasContent() {
        return !parts.isEmpty();
    }

    public void setCollection(ChapterCollection collection) {
        this.chapters = collection;
    }

    public void setPiratedDirectory(ChapterCollection collection) {
        this.piratedChapters = collection;
    }

    /** The offset "chapter:paragraph:char". */
    public static String formatOffset(int chapter, int paragraph, int character) {
        // For example chapter 2, paragraph 5, character 17 gives "2:5:17".
        return chapter + ":" + paragraph + ":" + character;
    }

    /** The share of the book read when at the start of that chapter. */
    public float getBookProgress(int chapterIndex, String offset) {
        // With 12 chapters, chapter index 3 gives 3 / 12 = 0.25; a missing or empty catalog gives
        // 0 instead of dividing by zero.
        int count = chapters == null ? 0 : chapters.chapters.size();
        return count == 0 ? 0f : (float) chapterIndex / count;
    }

    /** Drops the loaded chapters (their parts and states). */
    public void clearChapterCache() {
        parts.clear();
        chapterStates.clear();
    }

    public ChapterPart getPart(int index) {
        // Negative and out-of-range indices give null instead of throwing.
        return index >= 0 && index < parts.size() ? parts.get(index) : null;
    }

    /** Adds the part that holds chapters start .. start+count-1. */
    public void addChapters(int start, int count, ZLTextModel model, BookReadType readType, String novelId, String path) {
        parts.add(new ChapterPart(novelId, start, count, path, readType, model));
        // Pads with NONE so that chapterStates covers every index up to start+count-1, keeping the
        // entries already there. Start 10 and count 5 on an empty list adds 15 NONE entries.
        while (chapterStates.size() < start + count) {
            chapterStates.add(ChapterState.NONE);
        }
    }

    public void setChapterState(int start, int count, ChapterState state) {
        // Uses the same padding as addChapters, so a state can be set before its part is added; a
        // negative start makes set throw.
        while (chapterStates.size() < start + count) {
            chapterStates.add(ChapterState.NONE);
        }
        for (int i = start; i < start + count; i++) {
            chapterStates.set(i, state);
        }
    }

    public boolean hasCatalog(String novelId, BookReadType readType) {
        return !parts.isEmpty() && key(novelId, readType).equals(catalogId);
    }

    public boolean restoreCatalog(String novelId, BookReadType readType) {
        List<ChapterPart> saved;
        synchronized (catalogs) {
            saved = catalogs.get(key(novelId, readType));
        }
        // When nothing is saved, parts and catalogId are left as they are.
        if (saved == null) {
            return false;
        }
        parts.clear();
        for (ChapterPart part : saved) {
            // Each saved part is copied without its text model, so the restored catalog lists
            // chapter ranges but holds no text.
            parts.add(new ChapterPart(part.novelId, part.first, part.count, part.path, part.readType, null));
        }
        catalogId = key(novelId, readType);
        return true;
    }

    public boolean saveCatalog(String novelId, BookReadType readType) {
        synchronized (catalogs) {
            // A new list of the same part objects, so clearing parts later does not empty the
            // saved catalog.
            catalogs.put(key(novelId, readType), new ArrayList<>(parts));
        }
        catalogId = key(novelId, readType);
        return true;
    }

    /** Drops the loaded text; a load in progress is left to finish first through closePending. */
    public void close() {
        closePending = false;
        closed = true;
        // catalogId is kept, but getState still gives NONE afterwards because parts are now empty.
        parts.clear();
        chapterStates.clear();
        chapters = null;
    }

    /** READY when this is that book (its key "novelId|readType") with its catalog and text loaded. */
    public ChapterState getState(String bookKey) {
        return bookKey != null && bookKey.equals(catalogId) && !loading && hasContent() ? ChapterState.READY : ChapterState.NONE;
    }

    /** The state the pay preview of that chapter recorded, or null when it shows none. */
    public Integer getPayPreview(int chapterIndex) {
        ChapterCollection.ChapterItem item = chapters == null ? null : chapters.getChapter(chapterIndex);
        return item == null ? null : host.novel.reader.book.DeviceState.getInstance(null).previewStates.get(item.id);
    }

    /** The book and the page read now; dirty until the page widget has drawn the change. */
    public String bookId;
    public int pageIndex;
    public boolean dirty;
}
