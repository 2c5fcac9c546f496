/*
 * Gets true for night and false for day on each theme change.
 */
package s.c.d.q.s;

/** Told when the reader's day or night theme changes. */
public interface ToggleCallback {
    void refreshBackground(boolean night);
}
