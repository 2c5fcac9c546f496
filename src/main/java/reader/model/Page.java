/*
 * Page of a book: its source url, local path and hash, a version that defaults to "1", notes, an
 * extra, and descriptive fields. type stays 0 unless the four-argument constructor sets it;
 * SpecialPage sets it to 1.
 */
package reader.model;

import app.novel.reader.model.PageExtra;

public class Page {
    public String url;
    public String path;
    public String hash;
    public String version = "1";
    public PageNotes notes;
    /** The web-source link of a catalog page. */
    public PageExtra extra;
    public int order;
    public int type = 0;
    public String summary;
    public String cover;
    public String author;
    public String publisher;
    public void setOffset(long scrollOffset) {
    }

    public Page(String pageUrl, String localPath, String pageHash) {
        url = pageUrl;
        path = localPath;
        hash = pageHash;
    }
    public Page(String pageUrl, String localPath, String pageHash, int t) {
        this(pageUrl, localPath, pageHash);
        type = t;
    }
}
