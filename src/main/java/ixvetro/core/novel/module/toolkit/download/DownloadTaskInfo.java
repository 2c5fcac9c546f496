/*
 * Carries either an ad's app download, by its NovelDetailInfo and log data, or a book to open, by
 * its gid, file, type, position and price facts; the constructor used decides which fields are
 * filled.
 */
package ixvetro.core.novel.module.toolkit.download;

import reader.core.module.ad.model.app.detail.NovelDetailInfo;

/** What an ad's download is about: the app's detail and the ad's log data; or a book the shelf opens. */
public class DownloadTaskInfo {
    public final NovelDetailInfo detail;
    public final String extData;
    public String gid;
    public String fileName;
    public int bookType;
    public String readLocation;
    public float score;
    public String chargeInfo;
    public int payType;
    /** The chapter to start at; -1 leaves the reader's own. */
    public int startChapter = -1;
    public String chapterOffset;

    /** A book to open: gid, its file name, type, read position, start chapter, chapter offset, score, charge info and log data. */
    public DownloadTaskInfo(String gid, String fileName, int bookType, String readLocation, int startChapter,
            String chapterOffset, float score, String chargeInfo, String extData) {
        // A book has no detail; payType stays 0 because neither constructor sets it.
        this.detail = null;
        this.extData = extData;
        this.gid = gid;
        this.fileName = fileName;
        this.bookType = bookType;
        this.readLocation = readLocation;
        this.startChapter = startChapter;
        this.chapterOffset = chapterOffset;
        this.score = score;
        this.chargeInfo = chargeInfo;
    }

    /**
     * The ad form leaves every book field at its default: gid and fileName null, startChapter -1,
     * score 0.
     */
    public DownloadTaskInfo(NovelDetailInfo detail, String extData) {
        this.detail = detail;
        this.extData = extData;
    }
}
