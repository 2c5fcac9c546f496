/*
 * Holds one stored group as plain fields, keyed in ShelfBookRepo by uid and group id.
 */
package ixvetro.core.novel.discovery.shelf.group;

/** A stored shelf group: its id, name, creation and update time, and its books' gids joined by ";". */
public class ShelfBookEntry {
    public String uid;
    public String groupId;
    public String name;
    public String createTime;
    public long updateTime;
    public String gids;
}
