/*
 * Receives the result of the action bar button's add-to-shelf call and moves all follow-up work
 * onto the main thread. On the main thread it runs a refresh task with the failed flag. When the
 * add worked, it also calls the button's listener, if there is one, with the button's book. It
 * then posts an AdTracker on the event bus.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.os.Handler;
import android.os.Looper;

import app.ad.model.AdTracker;
import app.novel.reader.ui.shelf.ShelfActionBarRefreshTask;
import sdk.client.base.bus.EventBus;

/**
 * The action bar button's add-to-shelf result: on the main thread the button reads the shelf again; an add that worked
 * tells the listener and posts a shelf change (AdTracker) to the other shelf buttons.
 */
public class NovelAddToBookShelfActionBarView$AddShelfCallback {
    /**
     * This is the button whose listener and book are read when the result comes in.
     */
    public final NovelAddToBookShelfActionBarView this$0;

    public NovelAddToBookShelfActionBarView$AddShelfCallback(NovelAddToBookShelfActionBarView view) {
        this.this$0 = view;
    }

    public void onResult(boolean failed) {
        // The result can arrive off the main thread, and refreshing the button is view work, so
        // everything is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            new ShelfActionBarRefreshTask(this, failed).run();
            // A failed add only refreshes the button; the listener and the bus hear nothing.
            if (!failed) {
                if (this$0.listener != null) {
                    this$0.listener.onAddedToShelf(this$0.book);
                }
                EventBus.getInstance().post(new AdTracker());
            }
        });
    }
}
