/*
 * The constructor sets type to 1, which is what lets a shelf list tell groups from books.
 */
package ixvetro.client.core.feature.shelf.group;

import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

/** A group of books as a shelf row shows it (item type 1). */
public class ShelfGroupItem extends ShelfItem {
    public String groupId;
    public String groupName;

    public ShelfGroupItem() {
        type = 1;
    }
}
