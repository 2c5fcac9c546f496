/*
 * The base class for shelf rows: a FrameLayout that stores a ShelfItem and a click listener. bind
 * sets both and then calls the subclass's onBind. Clicks and long clicks are forwarded to the
 * listener along with this view and whichever item is bound at that moment.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

/** A row of the shelf: shows its item and tells its listener of clicks and long clicks. */
public abstract class NovelBaseShelfItemView extends FrameLayout {
    public interface OnShelfItemClickListener {
        void onItemClick(NovelBaseShelfItemView itemView, ShelfItem item);

        void onItemLongClick(NovelBaseShelfItemView itemView, ShelfItem item);
    }

    public ShelfItem item;
    public OnShelfItemClickListener listener;

    public NovelBaseShelfItemView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The item passed is the one bound when the click happens, so rebinding a
                    // reused row changes what the listener receives.
                    listener.onItemClick(NovelBaseShelfItemView.this, item);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(NovelBaseShelfItemView.this, item);
                }
                // The long click is consumed only when a listener exists; otherwise false is
                // returned and the platform's default handling continues.
                return listener != null;
            }
        });
    }

    public void bind(ShelfItem item, OnShelfItemClickListener listener) {
        this.item = item;
        this.listener = listener;
        // onBind runs after the fields are set, so a subclass can read item and listener inside
        // it.
        onBind(item);
    }

    /**
     * Subclasses fill their child views here.
     */
    protected abstract void onBind(ShelfItem item);
}
