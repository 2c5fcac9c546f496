/*
 * A single-method callback for toolbar item clicks, given the clicked view and its ToolbarItem.
 */
package ixvetro.core.novel.toolbar;

import android.view.View;

import story.core.base.toolbar.ToolbarItem;

/** Told of a click on a toolbar item; true when it handled the click. */
public interface ItemClickListener {
    boolean onItemClick(View view, ToolbarItem item);
}
