/*
 * Holds a page's toolbar view and the listener that gets first look at toolbar clicks. The static
 * accessor reads that listener from a given host. Hiding the toolbar does nothing while no toolbar
 * is set.
 */
package reader.browser.ui.host;

import android.view.View;

import ixvetro.core.novel.toolbar.ItemClickListener;

/**
 * A browser page's host: its toolbar, and the listener told first of the toolbar's clicks
 * ({@link app.obnovik.TouchInterceptor} handles the rest). No page creates one yet.
 */
public class BrowserHost {
    public View toolbar;
    public ItemClickListener touchListener;

    public static ItemClickListener getTouchListener(BrowserHost host) {
        // A null host throws a NullPointerException; a host without a listener yields null.
        return host.touchListener;
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }
}
