/*
 * Groups start expanded; the list itself is final, and callers add its chapters.
 */
package sdk.core.novel.module.download.data.bean;

import java.util.ArrayList;

/** A group row of the download list: its chapters, shown below it while it is expanded. */
public class ChapterGroupItem extends DownloadItem {
    public final ArrayList<ChapterItem> chapters = new ArrayList<>();
    public boolean expanded = true;
}
