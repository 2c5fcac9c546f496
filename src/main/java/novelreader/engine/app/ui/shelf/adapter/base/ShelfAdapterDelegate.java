/*
 * Mutable state shared between the shelf adapter and its rows. The items are copied from the books
 * on a reloading refresh. The empty view is shown or hidden from the item count. The item listener
 * and ad container are only held here.
 */
package novelreader.engine.app.ui.shelf.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

/** What the shelf's rows show: the items (its books), the listener of their clicks, the empty view and the ad container. */
public class ShelfAdapterDelegate {
    public List<ShelfItem> items = new ArrayList<>();
    public NovelBaseShelfItemView.OnShelfItemClickListener itemListener;
    public View emptyView;
    public ViewGroup adContainer;
    /** The books the items are taken from. */
    public List<? extends ShelfItem> books;

    /** With reload takes the books as the items again; with showEmpty the empty view shows while there are none. */
    public void refresh(boolean reload, boolean showEmpty) {
        if (reload) {
            // A new list is made, so edits to books do not reach items before the next reload;
            // null books give an empty list.
            items = books != null ? new ArrayList<ShelfItem>(books) : new ArrayList<ShelfItem>();
        }
        if (emptyView != null) {
            // Visible only when showEmpty is set and there are no items; otherwise GONE, never
            // INVISIBLE.
            emptyView.setVisibility(showEmpty && items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
