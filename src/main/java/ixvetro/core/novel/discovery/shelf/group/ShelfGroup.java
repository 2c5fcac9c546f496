/*
 * Adds the group's id, creation time, books, covers and display texts to the shelf item and marks
 * it as a group.
 */
package ixvetro.core.novel.discovery.shelf.group;

import java.util.List;

import ixvetro.core.novel.discovery.shelf.ShelfBook;

/** A shelf group: its books, up to four covers and its display texts. */
public class ShelfGroup extends ShelfItem {
    public final String groupId;
    public String createTime;
    public List<ShelfBook> books;
    public String[] covers;
    public String bookNamesDesc;
    public String countDesc;

    public ShelfGroup(String groupId) {
        this.groupId = groupId;
        // Type 1 marks a group; plain books keep the default 0.
        this.type = 1;
    }
}
