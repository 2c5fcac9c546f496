package app.reader.listener;

import app.reader.shift.PageData;

/**
 * Pairs a top-load callback with the last page of its batch.
 */
public class PageLoadHolder {
    public final ChapterLoadCallbackB holder;
    public final PageData page;

    public PageLoadHolder(ChapterLoadCallbackB holder, PageData page) {
        this.holder = holder;
        this.page = page;
    }
}
