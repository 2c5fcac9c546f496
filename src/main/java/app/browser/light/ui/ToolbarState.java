/*
 * Read-only view of a toolbar's visibility, layout, enabled flag, title and loading state.
 */
package app.browser.light.ui;

import android.widget.LinearLayout;

public interface ToolbarState {
    boolean isVisible();

    LinearLayout getToolbarLayout();

    boolean isEnabled();

    String getTitle();

    boolean isLoading();
}
