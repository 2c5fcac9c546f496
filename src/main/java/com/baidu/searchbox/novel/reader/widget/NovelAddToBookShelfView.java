/*
 * A TextView button that shows whether the current book is on the shelf and adds it when clicked.
 * The shelf state comes from a database lookup by the book's numeric id. It is read when a book is
 * set and applied through updateShelfState, which changes the label and the enabled state
 * together. A click hands the add to BookDbManager's executor, and the result reaches a callback
 * object that does the main-thread refresh. Event bus listeners are registered on attach and
 * removed on detach, so only attached buttons react to posted events.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.function.Consumer;

import app.ad.model.AdMeta;
import app.ad.model.AdTracker;
import app.novel.reader.ui.shelf.ShelfViewEventListener;
import app.novel.reader.ui.shelf.ShelfViewSecondEventListener;
import novel.core.reader.business.base.db.BookDbManager;
import reader.info.BookInfo;
import sdk.client.base.bus.EventBus;

/**
 * The reader menu's add-to-shelf button: it shows whether the open book is on the shelf, and a click puts it there
 * (a shelf row on the database thread). A shelf change (AdTracker) or a purchase (AdMeta) posted on the event bus
 * while it is attached makes it read the shelf again.
 */
public class NovelAddToBookShelfView extends TextView implements View.OnClickListener {
    /** Told when the button has put the book on the shelf. */
    public interface Listener {
        void onAddedToShelf(BookInfo book);
    }

    /**
     * This is the book being shown; it is null until setBook is called, and then the button has no
     * valid id.
     */
    public BookInfo book;
    public Listener listener;

    public NovelAddToBookShelfView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        // With no book yet, the button starts with the "add" label and is enabled.
        updateShelfState(false);
    }

    public NovelAddToBookShelfView setBook(BookInfo book) {
        this.book = book;
        // The shelf lookup runs on the calling thread.
        updateShelfState(getShelfState(this));
        return this;
    }

    public NovelAddToBookShelfView setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Whether the view's book has a row on the shelf. */
    public static boolean getShelfState(NovelAddToBookShelfView view) {
        long gid = gidOf(view.book);
        // A negative id skips the database lookup entirely and reports the book as not on the
        // shelf.
        return gid >= 0 && BookDbManager.getInstance().getShelfBook(gid) != null;
    }

    public void updateShelfState(boolean onShelf) {
        setText(onShelf ? R.string.novel_already_in_shelf : R.string.novel_add_to_shelf);
        // An on-shelf button is disabled, so it stops receiving clicks until the state is set back
        // to false.
        setEnabled(!onShelf);
    }

    static long gidOf(BookInfo book) {
        try {
            // For example, "12345" gives 12345. A null book, or an id that is not a number such as
            // "abc", gives -1. A numeric id of "-5" also parses to a negative value, which every
            // caller treats as having no valid id.
            return book != null ? Long.parseLong(book.bookId) : -1L;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    @Override
    public void onClick(View v) {
        addToShelf(new NovelAddToBookShelfView$AddShelfCallback(this)::onResult);
    }

    /** Puts the book on the shelf on the database thread; done is told whether that failed. */
    protected void addToShelf(Consumer<Boolean> done) {
        // The book is captured now, so a later setBook call does not change which book is added.
        BookInfo target = book;
        long gid = gidOf(target);
        // In these cases done is never called, so no refresh and no listener call happen.
        if (gid < 0 || getShelfState(this)) {
            return;
        }
        // The flag is held in a one-element array because a lambda cannot assign to a local
        // variable. It starts as true, so it only reads as a success after the add has run and
        // returned true.
        boolean[] failed = {true};
        // The first task does the database add and stores its inverse. The second task passes the
        // stored flag to done.
        BookDbManager.getInstance().executeAsync(() -> failed[0] = !BookDbManager.getInstance().addShelfBook(gid, target.bookType),
                () -> done.accept(failed[0]));
    }

    protected void registerShelfEvents() {
        EventBus.getInstance().register(this, AdTracker.class, new ShelfViewEventListener(this)::onShelfEvent);
        EventBus.getInstance().register(this, AdMeta.class, new ShelfViewSecondEventListener(this)::onShelfEvent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on every attach and is paired with the unregister in
        // onDetachedFromWindow.
        registerShelfEvents();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering happens before the superclass detach, so no bus event reaches this view
        // after it leaves the window.
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }
}
