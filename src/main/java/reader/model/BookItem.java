/*
 * Mutable record for one entry of a book view: its source (url, local path, hash, name), chapter,
 * status, owner and display fields such as summary, cover, tags, sortOrder and rank. The
 * four-argument constructor sets only the source fields. The other two chain to it: one then takes
 * sortOrder from readOrder, and the other sets type and replaces the default version "1".
 */
package reader.model;

import engine.reader.api.book.BookStatus;

public class BookItem {
    public int type;
    public String url;
    public String path;
    public String hash;
    public String name;
    /** The chapter's place in the catalog; the loaded chapter's flag ("1" a loaded text) and error code (-3 withheld). */
    public int chapterIndex;
    public String chapterFlag;
    public int errorCode;
    public String version = "1";
    public BookStatus status = BookStatus.STATUS_NORMAL;
    public Chapter chapter;
    public PageNotes extra;
    public BookOwner owner;
    public String summary;
    public String cover;
    public String tags;
    public int sortOrder;
    public int rank;

    public BookItem(String url, String path, String hash, String name, int readOrder, int timestamp) {
        this(url, path, hash, name);
        this.sortOrder = readOrder;
    }

    public BookItem(String url, String path, String hash, String name, int type, String vers) {
        this(url, path, hash, name);
        this.type = type;
        this.version = vers;
    }

    public BookItem(String url, String path, String hash, String name) {
        this.url = url;
        this.path = path;
        this.hash = hash;
        this.name = name;
    }
}
