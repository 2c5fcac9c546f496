/*
 * Keeps the server's gid, last chapter, update time and cover fixed after construction, while the
 * name, free flag, content type, download info and status can change later.
 */
package ixvetro.core.novel.common.model;

/** A shelf book as the server sends it: gid, last chapter, update time, cover, and its state. */
public class ChapterInfo {
    public final long gid;
    public final String lastChapter;
    public final long lastUpdate;
    public final String coverImage;
    public String name;
    public String isFree;
    public int contentType;
    public String downloadInfo;
    public String status;

    public ChapterInfo(long gid, String lastChapter, long lastUpdate, String coverImage) {
        this.gid = gid;
        this.lastChapter = lastChapter;
        this.lastUpdate = lastUpdate;
        this.coverImage = coverImage;
    }
}
