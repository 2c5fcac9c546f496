/*
 * Static helpers locate a chapter in a catalog, classify a loaded chapter by its error code and
 * build temp and cache file names. The replaceRules pairs hold regex patterns and replacements;
 * &amp; comes last, so in array order "&amp;lt;" ends as "&lt;", not "<".
 */
package app.novel.reader.model.util.book;

import java.io.File;
import java.util.List;

import org.geometerplus.fbreader.Paths;

import app.reader.chapter.ChapterCollection;
import app.reader.pirated.chapter.ReaderBookRepository;
import reader.model.BookItem;
import reader.platform.content.BookReadType;

/**
 * Rules of the reader's chapter loading: where a saved chapter is in the catalog, whether a loaded
 * chapter was withheld, the text cleanup of web chapters and the temp and cache file names.
 */
public final class ReadingRecord {
    /** Markup of web chapters and what it becomes in the text (pattern, replacement). */
    public static String[][] replaceRules = {
            {"(?i)<br\\s*/?>", "\n"},
            {"(?i)</?p>", "\n"},
            {"&nbsp;", " "},
            {"&lt;", "<"},
            {"&gt;", ">"},
            {"&quot;", "\""},
            {"&amp;", "&"},
    };

    private ReadingRecord() {
    }

    /** Whether the lite reader's catalog holds that chapter and it is not taken down (status 2 or 3). */
    public static boolean isChapterAvailable(int chapterIndex) {
        // A missing catalog entry counts as unavailable, as do statuses 2 and 3; every other
        // status is available.
        ChapterCollection.ChapterItem item = app.reader.menu.ResourceUtils.getChapterItem(chapterIndex);
        return item != null && item.status != 2 && item.status != 3;
    }

    /** The index of the chapter with that id; else the last chapter when asked to go there, or the first. */
    public static int findChapterIndex(ChapterCollection directory, String chapterId, boolean gotoLast) {
        // A null id skips the search and goes straight to the fallback.
        for (int i = 0; chapterId != null && i < directory.chapters.size(); i++) {
            if (chapterId.equals(directory.chapters.get(i).id)) {
                return i;
            }
        }
        // For example, 10 chapters and an unknown id give 9 with gotoLast, else 0. An empty
        // catalog with gotoLast gives -1.
        return gotoLast ? directory.chapters.size() - 1 : 0;
    }

    /** 0 for a chapter to show, -1 a book taken down, -2 a chapter taken down, -3 a withheld chapter. */
    public static int checkChapterState(BookItem content) {
        int code = content.errorCode;
        // Any other code, such as -4 or 5, is treated as showable and becomes 0.
        return code == -1 || code == -2 || code == -3 ? code : 0;
    }

    public static String getTempFilePath(String fileName) {
        // The name gets a .txt suffix inside the temp files directory.
        return new File(Paths.TempFilesDirectoryOption().d(), fileName + ".txt").getPath();
    }

    public static void deleteTempFile(String fileName) {
        // The delete result is ignored, so a missing file is not an error.
        new File(getTempFilePath(fileName)).delete();
    }

    /** The engine's cache name of a chapter: book, read type, chapter index and chapter id. */
    public static String buildCacheFileName(BookReadType readType, String novelId, int chapterIndex, String chapterId) {
        // readType is joined through its toString. For example, novel "123", index 4 and id "c9"
        // give "123_<type>_4_c9".
        return novelId + "_" + readType + "_" + chapterIndex + "_" + chapterId;
    }

    /** A web chapter id (a link) as a file-name part. */
    public static String formatChapterId(String chapterId) {
        return chapterId.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Keeps a chapter picked in the lite menu (its id first) as the book's saved chapter, where a reopened catalog finds it. */
    public static void saveSelection(List<String> selection) {
        // Only the first element is used; the list must not be empty.
        ReaderBookRepository.getInstance().book.setChapterId(selection.get(0));
    }
}
