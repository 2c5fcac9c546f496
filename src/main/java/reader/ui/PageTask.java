/*
 * Pairs a view with a list position; ReaderView queues one per page for its loader thread.
 */
package reader.ui;

/** A page of the view's list for the loader thread to draw: the view that draws it and the page's place in the list. */
public class PageTask {
    public final ReaderView loader;
    public final int pageId;

    public PageTask(ReaderView loader, int pageId) {
        this.loader = loader;
        this.pageId = pageId;
    }
}
