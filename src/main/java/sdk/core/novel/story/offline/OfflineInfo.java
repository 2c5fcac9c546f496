/*
 * Mutable holder for a book's offline package; only the size has a setter, and the other fields
 * are set directly.
 */
package sdk.core.novel.story.offline;

import sdk.core.novel.ui.theme.base.dialog.list.item.TotalItem;

/** A book's offline package: its size in bytes (0 once it is on the device), whether it is free, and the dialog line it takes. */
public class OfflineInfo {
    public long size;
    public boolean isFree;
    public TotalItem totalItem;

    public void setSize(long size) {
        this.size = size;
    }
}
