/*
 * Popup with three text rows for the title, the author and the bookmark state. It stays hidden
 * until show is called and hides again on any tap. setMainMenuView registers it on the main menu,
 * so that menu can tell whether the popup is open. refreshMarkState and refreshTheme read the host
 * and the night mode fresh on each call.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.ResourceUtils;
import reader.info.BookInfo;
import reader.model.ReaderHost;
import sdk.core.novel.reader.state.AppState;

/**
 * The main menu's "more" popup: the book's title and author and whether the book has a bookmark;
 * a tap closes it.
 */
public class ReaderMarkMoreView extends LinearLayout {
    public final TextView titleView;
    public final TextView authorView;
    public final TextView markView;

    public ReaderMarkMoreView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        authorView = new TextView(context);
        markView = new TextView(context);
        addView(titleView);
        addView(authorView);
        addView(markView);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });
    }

    public void setMainMenuView(MainMenuView mainMenuView) {
        // The link goes one way: the popup writes itself into the menu's field and keeps no
        // reference back.
        mainMenuView.markMoreView = this;
    }

    public void attachTo(ViewGroup parent) {
        parent.addView(this);
    }

    public void setAuthor(String author) {
        authorView.setText(author);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Comes up over the views added after it. */
    public void prepare() {
        // Only moves the popup to the top of its parent's children; show is what makes it visible.
        bringToFront();
    }

    public void refreshMarkState() {
        ReaderHost host = ResourceUtils.getReaderHost();
        // The id is null when there is no current state or no book. Only the id is passed; the
        // other two fields are null.
        BookInfo book = new BookInfo(AppState.current == null || AppState.current.book == null ? null : AppState.current.book.getNovelId(), null, null);
        // Shows the add label whenever there is no host or the book has no bookmark.
        markView.setText(host != null && host.hasBookmark(book) ? R.string.bdreader_mark_remove : R.string.bdreader_mark_add);
    }

    public void refreshTheme() {
        boolean night = ResourceUtils.isNightMode();
        // Colours are picked on each call, so it must run again after night mode changes.
        setBackgroundColor(night ? Color.rgb(0x22, 0x22, 0x22) : Color.WHITE);
        int text = night ? Color.LTGRAY : Color.DKGRAY;
        titleView.setTextColor(text);
        authorView.setTextColor(text);
        markView.setTextColor(text);
    }

    public void show() {
        // Only changes visibility; call prepare to draw the popup above later siblings.
        setVisibility(VISIBLE);
    }
}
