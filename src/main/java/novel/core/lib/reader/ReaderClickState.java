/*
 * Static holder whose state string starts at "unclick" and is overwritten by every setState call,
 * null included.
 */
package novel.core.lib.reader;

/** The reader's last click state ("unclick" after a reset). */
public final class ReaderClickState {
    public static String state = "unclick";

    private ReaderClickState() {
    }

    public static void setState(String value) {
        state = value;
    }
}
