/*
 * Orders ChapterInfo newest first by the later of last view and last update time. A null item
 * counts as time 0.
 */
package app.novel.freetime;

import java.util.Comparator;

import sdk.core.novel.story.data.ChapterInfo;

public final class ItemTimeComparator implements Comparator<ChapterInfo> {
    @Override
    public int compare(ChapterInfo left, ChapterInfo right) {
        // Null counts as 0, so nulls sort after items with positive times.
        long leftTime = left != null ? Math.max(left.lastViewTime, left.lastUpdateTime) : 0;
        long rightTime = right != null ? Math.max(right.lastViewTime, right.lastUpdateTime) : 0;

        if (leftTime > rightTime) {
            return -1;
        } else if (leftTime < rightTime) {
            return 1;
        }
        return 0;
    }
}
