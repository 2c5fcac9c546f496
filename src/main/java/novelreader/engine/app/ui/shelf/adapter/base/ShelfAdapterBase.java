/*
 * RecyclerView adapter that puts header views first and the subclass's items after them. Each
 * header gets its own view type, so a holder is always built around that exact header view. Adding
 * or clearing headers notifies the whole list.
 */
package novelreader.engine.app.ui.shelf.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.novel.recyclerview.widget.RecyclerView;

import java.util.List;

import support.lib.collection.IndexedArray;

/** The shelf's rows: its header views first, then the items. */
public abstract class ShelfAdapterBase extends RecyclerView.Adapter<ShelfAdapterBase.Holder> {
    public static final int TYPE_ITEM = 0;
    /**
     * A header's view type is TYPE_HEADER plus its index, e.g. the third header (index 2) is 1002,
     * and item rows are 0. onCreateViewHolder maps the type back to the header.
     */
    public static final int TYPE_HEADER = 1000;

    public final IndexedArray<View> headerViews = new IndexedArray<>();

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getBookCount();

    protected abstract View createItemView(ViewGroup parent);

    protected abstract void bindItem(View view, int index);

    public int getFooterCount() {
        return 0;
    }

    public void clearHeaders() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void addHeaders(List<? extends View> views) {
        headerViews.addAll(views);
        notifyDataSetChanged();
    }

    /** The item index of an adapter position (headers not counted); 0 for a header. */
    public int getBookPosition(int adapterPosition) {
        // E.g. with 2 headers, adapter position 5 gives item 3, and positions 0 and 1 both give 0.
        return Math.max(0, adapterPosition - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getBookCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerViews.size() ? TYPE_HEADER + position : TYPE_ITEM;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            View header = headerViews.get(viewType - TYPE_HEADER);
            // A view can have only one parent, so a header still attached to an earlier holder's
            // parent is detached before it is reused.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new Holder(header);
        }
        return new Holder(createItemView(parent));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Header rows need no binding because the holder already is the header view; items get
        // their position minus the header count.
        if (position >= headerViews.size()) {
            bindItem(holder.itemView, position - headerViews.size());
        }
    }
}
