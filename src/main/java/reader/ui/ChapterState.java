/*
 * Keeps two global volatile flags, so a write is seen at once by all threads; only active has a
 * setter.
 */
package reader.ui;

/** Whether a change of chapter is going on in the reader (active) or held (locked). */
public final class ChapterState {
    public static volatile boolean active;
    public static volatile boolean locked;

    private ChapterState() {
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
