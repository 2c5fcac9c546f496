// Stand-in for the reader engine's book (org.geometerplus, not served): a file, its novel id and the saved read position.
package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import reader.info.BookInfo;
import reader.platform.content.BookReadType;

public class Book {
    public final ZLFile File;
    public long myId = -1;
    public String myEncoding;
    public String myLanguage;
    private String novelId;
    private String title;
    private BookReadType readType;
    private String free;
    private String auxInfo;
    private int oldReadPositionType = -1;
    private String oldReadPosition;
    private Integer chapterIndex;
    private String chapterId;
    private boolean gotoLast;

    public Book(ZLFile file, String novelId) {
        this.File = file;
        this.novelId = novelId;
    }

    public Book(ZLFile file, String novelId, String title, BookReadType readType, String auxInfo) {
        this(file, novelId);
        this.title = title;
        this.readType = readType;
        this.auxInfo = auxInfo;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getTitle() {
        return title;
    }

    public BookReadType getReadType() {
        return readType;
    }

    /** "0" marks a paid book; the host sets it when the book's details arrive. */
    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getAuxInfo() {
        return auxInfo;
    }

    /** The book as the host knows it: its id, title and file. */
    public BookInfo createBookInfo() {
        return new BookInfo(novelId, title, File == null ? null : File.getPath());
    }

    public void setOldReadPosition(int type, String position) {
        this.oldReadPositionType = type;
        this.oldReadPosition = position;
    }

    public int getOldReadPositionType() {
        return oldReadPositionType;
    }

    public String getOldReadPosition() {
        return oldReadPosition;
    }

    /** The saved position as "chapter:paragraph:char". */
    public String getChapterOffset() {
        return oldReadPosition;
    }

    public void setChapterOffset(String offset) {
        this.oldReadPosition = offset;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /** Open at the last chapter (the saved one is past the catalog's end). */
    public boolean getGotoLast() {
        return gotoLast;
    }

    public void setGotoLast(boolean gotoLast) {
        this.gotoLast = gotoLast;
    }

    /** Whether the book is read from its web source's pages (the host's experiment; off in this stand-in). */
    public boolean getPiratedWebsiteReadExp() {
        return false;
    }

    /** The chapter set by the reader, else that of the saved position, or -1. */
    public int getChapterIndex() {
        if (chapterIndex != null) {
            return chapterIndex;
        }
        try {
            return Integer.parseInt(oldReadPosition.substring(0, oldReadPosition.indexOf(':')));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
