/*
 * Stores one chapter index per PageIndex constant, in an array indexed by ordinal. Every slot
 * reads 0 until it is set.
 */
package app.reader.shift;

import app.core.model.view.PageIndex;

/**
 * Which chapter each of the reader's pages (previous, current, next) belongs to.
 */
public class PageLocator {
    /**
     * The array is sized from the enum, so a new PageIndex constant gets a slot without further
     * changes.
     */
    private final int[] chapterIndexes = new int[PageIndex.values().length];

    public int getChapterIndex(PageIndex page) {
        return chapterIndexes[page.ordinal()];
    }

    public void setChapterIndex(PageIndex page, int chapterIndex) {
        chapterIndexes[page.ordinal()] = chapterIndex;
    }
}
