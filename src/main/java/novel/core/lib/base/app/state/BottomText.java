/*
 * Eager singleton holding one mutable text, which is null until a caller assigns it.
 */
package novel.core.lib.base.app.state;

/** The reader's bottom bar text shown when nothing else is asked for. */
public final class BottomText {
    private static final BottomText INSTANCE = new BottomText();
    public String defaultBottom;

    public static BottomText getInstance() {
        return INSTANCE;
    }
}
