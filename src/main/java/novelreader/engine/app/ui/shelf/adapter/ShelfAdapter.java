/*
 * Shelf adapter that keeps the book records and hands them to a ShelfAdapterDelegate. The delegate
 * turns them into the rows' items, holds the click listener and toggles the empty view. setBooks
 * pushes a new list through the delegate and tells the listener the new count. notifyShelfChanged
 * refreshes the delegate and then redraws the rows. Row count and binding always read the
 * delegate's items, never the books directly.
 */
package novelreader.engine.app.ui.shelf.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.module.shelfview.adapter.listener.ShelfAdapterListener;
import novelreader.engine.app.ui.shelf.adapter.base.ShelfAdapterBase;
import novelreader.engine.app.ui.shelf.adapter.base.ShelfAdapterDelegate;

/** The shelf's books as rows (a list, or a grid when the controller lays them out so). */
public class ShelfAdapter extends ShelfAdapterBase {
    public final boolean grid;
    public ShelfAdapterDelegate delegate = new ShelfAdapterDelegate();
    public ShelfAdapterListener adapterListener;
    private List<ShelfBookRecord> books = new ArrayList<>();

    public ShelfAdapter(boolean grid) {
        this.grid = grid;
    }

    public List<ShelfBookRecord> getBooks() {
        return books;
    }

    /**
     * The list itself is shared with the delegate, not copied. refresh(true, true) rebuilds the
     * items from it, and the listener is told the size, or 0 for null.
     */
    public void setBooks(List<ShelfBookRecord> books) {
        this.books = books;
        delegate.books = books;
        delegate.refresh(true, true);
        if (adapterListener != null) {
            adapterListener.onBooksChanged(books != null ? books.size() : 0);
        }
    }

    public void setAdapterListener(ShelfAdapterListener listener) {
        adapterListener = listener;
    }

    /** The rows show the books again; with reload the items are taken from the books first. */
    public void notifyShelfChanged(boolean reload) {
        // Without reload the existing items stay; only the empty view's visibility is recomputed
        // before the redraw.
        delegate.refresh(reload, true);
        notifyDataSetChanged();
    }

    @Override
    public int getBookCount() {
        // Counts the delegate's items, so changes to the book list show only after a reloading
        // refresh.
        return delegate.items.size();
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return new NovelLinearBookShelfItemView(parent.getContext());
    }

    @Override
    protected void bindItem(View view, int index) {
        ((NovelBaseShelfItemView) view).bind(delegate.items.get(index), delegate.itemListener);
    }
}
