/*
 * Single-method contract for objects that can be told to refresh.
 */
package app.browser.light.ui;

public interface Refreshable {
    void refresh();
}
