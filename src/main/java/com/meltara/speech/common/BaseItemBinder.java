/*
 * A RecyclerView adapter that inflates one layout for every row and hands each row and its item to
 * the subclass's convert. Click wiring is set once per holder in onCreateViewHolder for the ids
 * listed in childClickIds. Each click reads the holder's current adapter position, so a recycled
 * holder reports the row it shows at click time.
 */
package com.meltara.speech.common;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one item layout: subclasses bind each item through an ItemHolder; clicks on the views of
 * childClickIds go to childClickListener.
 */
public abstract class BaseItemBinder<T> extends RecyclerView.Adapter<BaseItemBinder.ItemHolder> {

    public final int layoutId;
    public List<T> items;
    /**
     * Ids must be added before the RecyclerView creates its holders, because the ids are read only
     * in onCreateViewHolder; ids added later do not reach holders that already exist.
     */
    public final List<Integer> childClickIds = new ArrayList<>();
    public OnChildClickListener childClickListener;

    public BaseItemBinder(int layoutId) {
        this(layoutId, new ArrayList<>());
    }

    public BaseItemBinder(int layoutId, List<T> items) {
        this.layoutId = layoutId;
        this.items = items;
    }

    public abstract void convert(ItemHolder holder, T item);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing instead of throwing.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attach lets the RecyclerView add the row itself while still using the
        // parent's layout params.
        ItemHolder holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        for (int id : childClickIds) {
            View child = holder.itemView.findViewById(id);
            // An id that is not in this layout is skipped, so one id list can serve layouts that
            // lack some of its views.
            if (child != null) {
                child.setOnClickListener(v -> {
                    // NO_POSITION occurs when the row was removed and no layout has run since;
                    // such clicks are dropped.
                    int position = holder.getAdapterPosition();
                    if (childClickListener != null && position != RecyclerView.NO_POSITION) {
                        childClickListener.onChildClick(this, v, position);
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // This bind step assumes items is not null, since it is reached only when getItemCount
        // reported rows.
        convert(holder, items.get(position));
    }

    public interface OnChildClickListener {
        void onChildClick(BaseItemBinder<?> itemBinder, @NonNull View view, int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * Caches views by id so each findViewById runs once per holder; if an id is missing, null
         * is cached and the next call looks it up again.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked: asking for the wrong view type fails with a
            // ClassCastException where the caller assigns the result.
            return (V) view;
        }

        public ItemHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public ItemHolder setVisible(int id, boolean visible) {
            // GONE removes the view from layout entirely rather than leaving empty space as
            // INVISIBLE would.
            getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
