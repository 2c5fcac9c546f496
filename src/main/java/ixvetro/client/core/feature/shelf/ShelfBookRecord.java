/*
 * Public fields filled by ShelfDataCenter from database books; which fields are set depends on
 * whether the book is online or offline.
 */
package ixvetro.client.core.feature.shelf;

import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

/** A book as a shelf row shows it (item type 0). */
public class ShelfBookRecord extends ShelfItem {
    public long gid;
    /**
     * Starts at -1, the shelf table's default for download_id.
     */
    public long downloadId = -1;
    public String bookName;
    public String coverUrl;
    public String readUrl;
    public String extraInfo;
    /** The key of the promotion the row stands for; non-empty rows open the promotion. */
    public String relatedKey;
    /** 4 and 5 open a promotion. */
    public int actionType;
    public int sourceType;
    /** The server marks books that open only for a logged-in user. */
    public boolean needLogin;
    /** 0 none, 1 downloading, 2 paused. */
    public int downloadState;
    public String stateText;
    public String updateInfo;
    public int progress;
}
