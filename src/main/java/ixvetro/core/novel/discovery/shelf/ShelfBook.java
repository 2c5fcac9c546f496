/*
 * Adds the book's gid, its gid string as the shelf database keeps it, and its cover to the shelf
 * item; type keeps ShelfItem's default 0.
 */
package ixvetro.core.novel.discovery.shelf;

import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

/** A book on the shelf: its gid, the gid string the shelf database keeps, and its cover. */
public class ShelfBook extends ShelfItem {
    public long gid;
    public String dbGid;
    public String coverUrl;
}
