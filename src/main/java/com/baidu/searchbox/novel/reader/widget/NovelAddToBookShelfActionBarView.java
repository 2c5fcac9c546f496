/*
 * The action bar variant of the add-to-shelf button. It inherits the book, listener, shelf check
 * and database add from the base button. It changes two things: clicks report through the action
 * bar's result callback, and the bus listeners registered on attach are the action bar versions.
 * The base class still unregisters them on detach with unregister(this).
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.View;

import app.ad.model.AdMeta;
import app.ad.model.AdTracker;
import app.novel.reader.ui.shelf.ShelfActionBarEventListener;
import app.novel.reader.ui.shelf.ShelfActionBarSecondEventListener;
import sdk.client.base.bus.EventBus;

/**
 * The reader action bar's add-to-shelf button: the menu button's behaviour with the action bar's listeners.
 */
public class NovelAddToBookShelfActionBarView extends NovelAddToBookShelfView {
    public NovelAddToBookShelfActionBarView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The add goes through the inherited addToShelf path, which calls nothing back when the
        // book has no usable id or is already on the shelf.
        addToShelf(new NovelAddToBookShelfActionBarView$AddShelfCallback(this)::onResult);
    }

    @Override
    protected void registerShelfEvents() {
        // This override is called from the inherited onAttachedToWindow, so these listeners
        // replace the base class's ones for this button.
        EventBus.getInstance().register(this, AdTracker.class, new ShelfActionBarEventListener(this)::onShelfEvent);
        EventBus.getInstance().register(this, AdMeta.class, new ShelfActionBarSecondEventListener(this)::onShelfEvent);
    }
}
