/*
 * Sorts shelf items newest first by the later of read time and update time. The manager argument
 * is ignored, and null items throw.
 */
package app.novel.freetime;

import java.util.Comparator;

import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

public class ShelfTimeComparator implements Comparator<ShelfItem> {
    public ShelfTimeComparator(FreeTimeManager manager) {
    }

    @Override
    public int compare(ShelfItem left, ShelfItem right) {
        long leftTime =
                Math.max(left.readTime, left.updateTime);
        long rightTime =
                Math.max(right.readTime, right.updateTime);

        if (leftTime > rightTime) {
            return -1;
        } else if (leftTime < rightTime) {
            return 1;
        }
        return 0;
    }
}
