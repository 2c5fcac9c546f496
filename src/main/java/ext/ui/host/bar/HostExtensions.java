/*
 * Static helpers over a ToolbarController. They read the title bar from the controller's secondary
 * tag and the toolbar through ViewHelper, stack both around a page, and reset or toggle the title
 * bar. Each helper skips a bar the controller does not have.
 */
package ext.ui.host.bar;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;

import app.browser.light.toolbar.ToolbarController;
import app.common.util.CommonUtils;
import app.core.modules.frame.toolbar.ViewHelper;
import uikit.base.widget.util.AppUiUtils;
import widget.common.toolbar.view.CommonToolBar;

/**
 * The light browser's bars around its page: the title bar (the controller's secondary tag) above, the page, the
 * toolbar (its primary tag) below.
 */
public final class HostExtensions {
    private HostExtensions() {
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        AppUiUtils.hideSoftInput(context, windowToken);
    }

    public static BdActionBar getActionBar(ToolbarController controller) {
        // The cast lets null through but throws ClassCastException if the tag is of another type.
        return (BdActionBar) controller.getSecondaryTag();
    }

    /** The page view with the title bar above it and the toolbar below it. */
    public static View wrapView(ToolbarController controller, View view) {
        LinearLayout layout = new LinearLayout(controller.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        BdActionBar actionBar = getActionBar(controller);
        if (actionBar != null) {
            // addView throws if either bar already has a parent, so the bars must be detached
            // before wrapping.
            layout.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Height 0 with weight 1 lets the page take all the height the two wrap-content bars
        // leave.
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        CommonToolBar toolbar = ViewHelper.getToolbar(controller);
        if (toolbar != null) {
            layout.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    /** Puts the activity's title back on the title bar. */
    public static void resetActionBar(ToolbarController controller) {
        BdActionBar actionBar = getActionBar(controller);
        // Needs both the title bar and the host activity; a null activity title is passed on as
        // null.
        if (actionBar != null && controller.getHostActivity() != null) {
            CharSequence title = controller.getHostActivity().getTitle();
            actionBar.setTitle(title == null ? null : title.toString());
        }
    }

    public static void setToolbarVisible(ToolbarController controller, boolean visible) {
        BdActionBar actionBar = getActionBar(controller);
        if (actionBar != null) {
            // This toggles the title bar, which is the secondary tag. GONE also gives its height
            // back to the page.
            actionBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void runOnUiThread(Runnable task) {
        // Always posts, even from the main thread, so the task runs later and never inline.
        CommonUtils.getMainHandler().post(task);
    }
}
