/*
 * Holds one page as plain public fields that callers set directly; isBefore compares two pages by
 * chapter index first, then by page index.
 */
package book.model.data.entity.page;

import content.model.page.data.state.PageState;

/**
 * One page of the lite reader's list: the chapter it belongs to, its place in the chapter and what
 * it shows.
 */
public class ReaderPage {
    public int chapterIndex;
    public String chapterId;
    public int pageIndex;
    public PageState state;
    public String recommendKey;
    /** The text of a chapter page. */
    public String text;
    public final Extra extra = new Extra();

    /** Whether this page comes before the other in reading order (chapter, then page). */
    public boolean isBefore(ReaderPage other) {
        // Example: chapter 2 page 9 comes before chapter 3 page 0; two pages with equal indexes
        // give false both ways, so the order is strict.
        return chapterIndex < other.chapterIndex
                || (chapterIndex == other.chapterIndex && pageIndex < other.pageIndex);
    }

    /** Data carried along with a page, copied onto the ad pages built from it. */
    public static class Extra {
        public Object value;

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
