/*
 * Sorts shelf items most recently read first, by readTime only. The manager argument is ignored,
 * and null items throw.
 */
package app.novel.freetime;

import java.util.Comparator;

import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

public class ShelfDateComparator implements Comparator<ShelfItem> {
    public ShelfDateComparator(FreeTimeManager manager) {
    }

    @Override
    public int compare(ShelfItem left, ShelfItem right) {
        long leftDate = left.readTime;
        long rightDate = right.readTime;
        if (leftDate > rightDate) {
            return -1;
        } else if (leftDate < rightDate) {
            return 1;
        }
        return 0;
    }
}
