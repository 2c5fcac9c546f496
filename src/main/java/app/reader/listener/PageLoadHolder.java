/*
 * Pairs the top-load callback that produced a batch with that batch's last page, so the page can
 * be linked back to its reader view.
 */
package app.reader.listener;

import book.model.data.entity.page.ReaderPage;

public class PageLoadHolder {
    public final ChapterLoadCallbackB holder;
    public final ReaderPage page;

    public PageLoadHolder(ChapterLoadCallbackB holder, ReaderPage page) {
        this.holder = holder;
        this.page = page;
    }
}
