/*
 * Supplies the toolbar menu with page state: title, items, per-item extras, navigation ability,
 * reload and clicks. ToolbarController calls reload after setup and isShowing on right-menu
 * clicks.
 */
package app.browser.light.ui;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import story.core.base.toolbar.ToolbarItem;

public interface ToolbarMenuHost {
    String getTitle2();

    List<ToolbarItem> getItems();

    HashMap<String, String> buildExtras(ToolbarItem item);

    boolean canGoBack();

    boolean canGoForward();

    void reload();

    boolean onItemClick(View view, ToolbarItem item);

    boolean isShowing();
}
