/*
 * Holds one PageState for the process; the final field means it is never replaced, only changed.
 */
package novel.core.lib.reader.page;

/** The reader's one page state (the book opened last, its last page and the books found for it). */
public final class PageStates {
    public static final PageState current = new PageState();

    private PageStates() {
    }
}
