/*
 * A single flag, false by default, with no other state.
 */
package reader.lib.api.state;

/** The book being read: whether it is a transcoded (hijacked) web book. */
public class BookInfo {
    public boolean isHijack;
}
