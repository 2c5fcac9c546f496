/*
 * Builds the shelf edit page in code as a title bar, a weighted list of the shelf's books and a
 * bottom bar, then runs an enter animation over them. The books come from the edit adapter that
 * ShelfDataCenter holds; the static getters give the animation listener the views and bar heights
 * it moves.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.freetime.ShelfEditAnimListener;

import ixvetro.client.core.feature.shelf.ShelfBookRecord;
import ixvetro.client.core.feature.shelf.menu.ShelfDataCenter;
import novelreader.engine.app.ui.shelf.adapter.ShelfAdapter;
import sdk.core.novel.common.widget.shelf.edit.ShelfEditItem;

/** The shelf's edit page: the shelf's books, the one the user pressed ("default_select_gid") marked selected. */
public class NovelShelfEditActivity extends Activity {
    /**
     * -1 when the intent carries no selection, so no book starts checked unless one has gid -1.
     */
    public long selectedGid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedGid = getIntent().getLongExtra("default_select_gid", -1);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // One dimension sets both bars' height and the animation's distance; the two height
        // getters read the same resource.
        int barHeight = getResources().getDimensionPixelSize(R.dimen.novel_shelf_edit_bar_height);
        titleBar = new TextView(this);
        titleBar.setText(R.string.novel_shelf_edit_title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.GC19, null));
        page.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        bookList = list;
        ShelfAdapter adapter = ShelfDataCenter.getInstance().editAdapter;
        // With no adapter or no books, the list stays empty instead of failing.
        if (adapter != null && adapter.getBooks() != null) {
            for (ShelfBookRecord book : adapter.getBooks()) {
                ShelfEditItem row = new ShelfEditItem(this);
                row.setText(book.bookName);
                // Only the book whose gid equals the pressed one starts checked.
                row.setChecked(book.gid == selectedGid);
                list.addView(row);
            }
        }
        // Height 0 with weight 1 lets the list fill the space between the two fixed-height bars.
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new View(this);
        bottomBar.setBackgroundColor(getResources().getColor(R.color.GC19, null));
        page.addView(bottomBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        setContentView(page);
        // The enter animation: the list comes up by a bar's height, the bars slide in from the edges.
        ValueAnimator enter = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        // The listener gets the activity and the bar height, and each frame gives it a fraction
        // from 0 to 1 over 300 ms.
        enter.addUpdateListener(new ShelfEditAnimListener(this, barHeight));
        enter.start();
    }

    /** The page's title bar, its list of books and its bottom bar, which the enter animation moves. */
    public TextView titleBar;
    public LinearLayout bookList;
    public View bottomBar;

    /**
     * These static getters serve the animation listener; they return null if called before
     * onCreate builds the views.
     */
    public static ViewGroup getBookList(NovelShelfEditActivity activity) {
        return activity.bookList;
    }

    public static View getTitleBar(NovelShelfEditActivity activity) {
        return activity.titleBar;
    }

    public static View getBottomBar(NovelShelfEditActivity activity) {
        return activity.bottomBar;
    }

    public static int getTitleBarHeight(NovelShelfEditActivity activity) {
        return activity.getResources().getDimensionPixelSize(R.dimen.novel_shelf_edit_bar_height);
    }

    public static int getBottomBarHeight(NovelShelfEditActivity activity) {
        return activity.getResources().getDimensionPixelSize(R.dimen.novel_shelf_edit_bar_height);
    }
}
