/*
 * Static helpers that keep a CommonToolBar in the controller's primary tag. init creates it, and
 * every later call casts the tag back, so init must come first. refreshToolbar takes items from
 * the controller's listener, applyIntent hands the toolbaricons extra to the controller's parser,
 * and bindIntent rebuilds afterwards.
 */
package app.core.modules.frame.toolbar;

import android.content.Intent;
import android.view.ViewTreeObserver;

import java.util.HashMap;

import app.browser.light.toolbar.ToolbarController;
import ixvetro.core.novel.toolbar.ItemClickListener;
import widget.common.toolbar.view.CommonToolBar;

/**
 * The light browser's toolbar, kept as the controller's primary tag: made, given its items (the controller's
 * menu host's), its click callback, and the tools of the intent ({@code toolbaricons}).
 */
public final class ViewHelper {
    /** Tool id (in {@code toolbaricons}) -> toolbar item type. */
    public static final HashMap<String, Integer> TOOL_TYPES = new HashMap<>();

    static {
        // Maps the text ids a page may name to the toolbar's item constants; get returns null for
        // an unknown id.
        TOOL_TYPES.put("back", CommonToolBar.ITEM_BACK);
        TOOL_TYPES.put("comment", CommonToolBar.ITEM_COMMENT);
        TOOL_TYPES.put("text", CommonToolBar.ITEM_TEXT);
        TOOL_TYPES.put("close", CommonToolBar.ITEM_CLOSE);
    }

    private ViewHelper() {
    }

    public static void init(ToolbarController controller) {
        controller.setPrimaryTag(new CommonToolBar(controller.getContext()));
    }

    public static CommonToolBar getToolbar(ToolbarController controller) {
        // Throws ClassCastException if something other than a CommonToolBar was stored as the
        // primary tag.
        return (CommonToolBar) controller.getPrimaryTag();
    }

    public static void setCallback(ToolbarController controller, ItemClickListener callback) {
        if (getToolbar(controller) != null) {
            getToolbar(controller).setItemClickListener(callback);
        }
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(ToolbarController controller) {
        // The toolbar itself serves as the layout listener, so callers register the same object
        // that init stored.
        return getToolbar(controller);
    }

    /** Gives the toolbar the menu host's items and rebuilds it. */
    public static void refreshToolbar(ToolbarController controller) {
        CommonToolBar toolbar = getToolbar(controller);
        if (toolbar != null) {
            // Without a listener the toolbar gets null items before updateItems rebuilds it.
            toolbar.setItems(controller.listener != null ? controller.listener.getItems() : null);
            toolbar.updateItems();
        }
    }

    /** Reads the intent's tools ({@code toolbaricons}). */
    public static void applyIntent(ToolbarController controller, Intent intent) {
        if (intent != null) {
            controller.parseTools(intent.getStringExtra("toolbaricons"));
        }
    }

    /** The items depend on the intent's extras: rebuilds the toolbar for it. */
    public static void bindIntent(ToolbarController controller, Intent intent) {
        if (intent != null) {
            refreshToolbar(controller);
        }
    }
}
