/*
 * A static holder for one string that starts empty and may be overwritten by any caller.
 */
package novel.core.lib.reader.bar;

/** The query parameters appended to the reader's flow bar URL after the book's own. */
public final class FlowParams {
    public static String params = "";

    private FlowParams() {
    }
}
