/*
 * A static holder for the value the reader last passed to beforeLastPage.
 */
package novel.core.lib.reader.lastpage;

/** The reader's last page of a book: what the reader reported before showing it (beforelastpage). */
public final class LastPageHelper {
    /** The reader's value of its last report, until the next one. */
    public static String pending;

    private LastPageHelper() {
    }

    public static void beforeLastPage(String value) {
        // Each call overwrites the previous value, null included.
        pending = value;
    }
}
