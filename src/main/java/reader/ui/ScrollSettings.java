/*
 * Holds one global flag, sideways by default, that any code may change at run time.
 */
package reader.ui;

/** How the reader's pages move when turned by dragging. */
public final class ScrollSettings {
    /** True when pages move sideways; false when they move up and down. */
    public static boolean horizontal = true;

    private ScrollSettings() {
    }
}
