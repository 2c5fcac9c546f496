/*
 * Offers each clicked toolbar item to the controller's listener first. When the listener declines,
 * the back item becomes a synthetic back-key press on the host.
 */
package app.core.modules.frame.toolbar;

import android.view.KeyEvent;
import android.view.View;

import app.browser.light.toolbar.ToolbarController;
import ixvetro.core.novel.toolbar.ItemClickListener;
import story.core.base.toolbar.ToolbarItem;
import widget.common.toolbar.view.CommonToolBar;

/**
 * The toolbar's clicks: first the controller's menu host; an unhandled back item goes back as the back key does.
 */
public class ViewHelperCallback implements ItemClickListener {
    public final ToolbarController controller;

    public ViewHelperCallback(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onItemClick(View view, ToolbarItem item) {
        if (controller.listener != null && controller.listener.onItemClick(view, item)) {
            return true;
        }
        if (item.id == CommonToolBar.ITEM_BACK && controller.host != null) {
            // Only a key-down event is sent; the host's onKeyDown decides what going back does.
            controller.host.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            return true;
        }
        // Items other than back that the listener does not take are reported as unhandled.
        return false;
    }
}
