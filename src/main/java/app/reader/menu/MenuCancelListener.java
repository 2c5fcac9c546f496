/*
 * Single-method callback with no arguments, run when the reader menu is dismissed.
 */
package app.reader.menu;

/**
 * Told when the reader menu is dismissed.
 */
public interface MenuCancelListener {
    void onCancel();
}
