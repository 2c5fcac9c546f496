/*
 * Switches the shelf RecyclerView between two adapters, a three-column grid for mode 1 and a list
 * for any other mode. On a switch the books, empty view and head views move to the incoming
 * adapter, and the mode listener hears of real mode changes only.
 */
package ixvetro.client.core.module.shelfview;

import android.content.Context;
import android.view.View;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;

import java.util.List;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import ixvetro.client.core.feature.shelf.task.ShelfModeChangeListener;
import novelreader.engine.app.ui.shelf.adapter.ShelfAdapter;

/**
 * The shelf list's two layouts: mode 1 a grid ("sudoku") of three columns, any other a list; each has its
 * adapter, and a switch hands the books and head views to the other.
 */
public class ShelfController {
    public final Context context;
    public final RecyclerView recyclerView;
    public ShelfAdapter linearAdapter = new ShelfAdapter(false);
    public ShelfAdapter gridAdapter = new ShelfAdapter(true);
    /**
     * This starts as the list adapter, so the first switch to a non-grid mode moves nothing.
     */
    public ShelfAdapter currentAdapter;
    public List<View> headViews;
    public NovelBaseShelfItemView.OnShelfItemClickListener itemListener;
    public ShelfModeChangeListener modeChangeListener;
    /**
     * The value -1 matches no mode passed in, so the first switchMode call always counts as a
     * change and notifies the listener.
     */
    public int mode = -1;

    public ShelfController(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        currentAdapter = linearAdapter;
    }

    public void setModeChangeListener(ShelfModeChangeListener listener) {
        modeChangeListener = listener;
    }

    public void switchMode(int newMode) {
        ShelfAdapter previous = currentAdapter;
        ShelfAdapter next = newMode == 1 ? gridAdapter : linearAdapter;
        // The handoff runs only when the adapter really changes. Head views are cleared from the
        // old adapter before they are added to the new one, so a view never sits in both.
        if (next != previous && previous != null) {
            next.setBooks(previous.getBooks());
            next.delegate.emptyView = previous.delegate.emptyView;
            previous.clearHeaders();
            if (headViews != null) {
                next.addHeaders(headViews);
            }
        }
        // The item listener is set on every call, even without a switch, so a listener changed
        // since the last switch still reaches the current adapter.
        next.delegate.itemListener = itemListener;
        currentAdapter = next;
        // A new layout manager is set on every call, and the adapter is reattached after it.
        recyclerView.setLayoutManager(newMode == 1 ? new androidx.recyclerview.widget.GridLayoutManager(context, 3)
                : new LinearLayoutManager(context));
        recyclerView.setAdapter(next);
        // For example, mode -1 then switchMode(0) notifies; switchMode(0) again does not;
        // switchMode(1) then moves the rows to the grid and notifies.
        boolean changed = mode != newMode;
        mode = newMode;
        if (changed && modeChangeListener != null) {
            modeChangeListener.onModeChanged(newMode);
        }
    }
}
