/*
 * Holds the fields books and groups share, with the type telling which kind an entry is.
 */
package ixvetro.core.novel.discovery.shelf.group;

/** An entry of the book shelf: a book (type 0) or a group (type 1). */
public class ShelfItem {
    public int type;
    public String name;
    public long readTime;
    public long updateTime;
    /** The book has chapters the user has not opened since the last shelf update. */
    public boolean hasUpdate;

    /**
     * Returns the type as set: 0 unless a subclass or caller changes it.
     */
    public int getItemType() {
        return type;
    }
}
