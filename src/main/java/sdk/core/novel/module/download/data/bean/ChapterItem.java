/*
 * Plain mutable row; group links back to the owning ChapterGroupItem and stays null until set.
 */
package sdk.core.novel.module.download.data.bean;

/** A chapter row: its id, title, place in the book (from 0), pay type (3 paid, 0 free) and its group. */
public class ChapterItem extends DownloadItem {
    public String cid;
    public String title;
    public int index;
    public int payType;
    public ChapterGroupItem group;
}
