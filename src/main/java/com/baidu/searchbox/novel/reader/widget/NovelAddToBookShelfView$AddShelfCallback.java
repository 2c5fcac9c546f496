/*
 * Receives the result of the menu button's add-to-shelf call. On the main thread it runs a refresh
 * task built from this callback and the failed flag. Only when the add worked does it call the
 * button's listener, if one is set, with the book and post an AdTracker on the event bus.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.os.Handler;
import android.os.Looper;

import app.ad.model.AdTracker;
import app.novel.reader.ui.shelf.ShelfViewRefreshTask;
import sdk.client.base.bus.EventBus;

/**
 * The menu button's add-to-shelf result: on the main thread the button reads the shelf again; an add that worked
 * tells the listener and posts a shelf change (AdTracker) to the other shelf buttons.
 */
public class NovelAddToBookShelfView$AddShelfCallback {
    /**
     * This is the button whose listener and book are read when the result comes in.
     */
    public final NovelAddToBookShelfView this$0;

    public NovelAddToBookShelfView$AddShelfCallback(NovelAddToBookShelfView view) {
        this.this$0 = view;
    }

    public void onResult(boolean failed) {
        // The result is delivered from the database executor, and view updates need the main
        // thread, so the work is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            new ShelfViewRefreshTask(this, failed).run();
            if (!failed) {
                if (this$0.listener != null) {
                    this$0.listener.onAddedToShelf(this$0.book);
                }
                // The AdTracker is posted only after a successful add, after the listener call.
                EventBus.getInstance().post(new AdTracker());
            }
        });
    }
}
