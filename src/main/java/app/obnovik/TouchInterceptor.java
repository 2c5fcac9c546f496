/*
 * Handles toolbar item clicks for a BrowserHost. A touch listener registered on the host gets the
 * click first, and only a click it does not consume reaches the built-in handling for item ids 1
 * and 6.
 */
package app.obnovik;

import android.view.View;

import ixvetro.core.novel.toolbar.ItemClickListener;
import story.core.base.toolbar.ToolbarItem;
import reader.browser.ui.host.BrowserHost;

public class TouchInterceptor implements ItemClickListener {
    public final BrowserHost owner;

    public TouchInterceptor(BrowserHost browserHost) {
        this.owner = browserHost;
    }

    @Override
    public boolean onItemClick(View view, ToolbarItem toolbarItem) {
        int i = toolbarItem.id;
        // Built-in handling only runs when no listener consumed the click.
        if (BrowserHost.getTouchListener(this.owner) == null || !BrowserHost.getTouchListener(this.owner).onItemClick(view, toolbarItem)) {
            int i2 = toolbarItem.id;
            // Id 1 hides the host's toolbar and reports the click as consumed.
            if (i2 == 1) {
                this.owner.hideToolbar();
                return true;
            }
            // Id 6 is consumed with no action; every other id falls through to return false.
            if (i2 == 6) {
                return true;
            }
        }
        return false;
    }
}
