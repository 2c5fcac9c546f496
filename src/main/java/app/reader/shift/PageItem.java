/*
 * A plain mutable page record. kind starts as Ready. The cursor field is final, so its position is
 * changed in place through copyFrom rather than by swapping the cursor.
 */
package app.reader.shift;

import content.model.page.data.state.PageState;

/** One page of the reader's scrolling view: what it shows, its chapter and place there, where it starts, and its text. */
public class PageItem {
    public PageState kind = PageState.Ready;
    public int chapterId;
    public int pageIndex;
    public final PageCursor cursor = new PageCursor();
    public String text;
    public boolean lastInChapter;

    public boolean isLastInChapter() {
        return lastInChapter;
    }
}
