package app.novel.freetime;

import java.util.Comparator;

import sdk.core.novel.discovery.shelf.ShelfBookRecord;

/**
 * Orders shelf records by read time, most recent first; the manager argument is not kept.
 */
public class ShelfDateComparator implements Comparator<ShelfBookRecord> {
    public ShelfDateComparator(FreeTimeManager manager) {
    }

    @Override
    public int compare(ShelfBookRecord left, ShelfBookRecord right) {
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
