/*
 * Chapter menu that puts a sort-order toggle above a container for a ChapterListFragment. The
 * constructor links that fragment to this view and to a new ChapterListAdapter. The fragment is
 * added once the view is attached to an activity's window. Tapping the toggle flips the order,
 * updates the adapter and the icon, then scrolls to the current chapter. Chapter taps reach the
 * click listener through the adapter.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import app.novel.chaptermenu.ChapterListFragment;
import app.reader.menu.catalog.ChapterItemHolder;

/**
 * The reader's chapter menu: the sort order switch over the catalog list (ChapterListFragment),
 * in a day or night look.
 */
public class ChangeChapterMenuView extends BMenuView {
    public AlphaMode alphaMode = AlphaMode.Day;
    public final ChapterListFragment catalog = new ChapterListFragment();
    public final FrameLayout catalogContainer;

    public ChangeChapterMenuView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView orderText = new TextView(context);
        orderText.setText(R.string.bdreader_pager_tab_order_tip);
        column.addView(orderText);
        catalogContainer = new FrameLayout(context);
        // The generated id gives the fragment transaction a container it can find in the view
        // hierarchy.
        catalogContainer.setId(View.generateViewId());
        column.addView(catalogContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(column);

        catalog.menuView = this;
        catalog.chapterAdapter = new ChapterListAdapter(context);
        catalog.chapterItemHolder = new ChapterItemHolder(orderText);
        orderText.setOnClickListener(view -> {
            // setAscending returns the order it stored, and that value is passed on as the
            // adapter's reverse flag.
            boolean ascending = ChapterListFragment.setAscending(catalog, !ChapterListFragment.isAscending(catalog));
            ChapterListFragment.getChapterAdapter(catalog).setReverseOrder(ascending);
            ChapterListFragment.applySortIcon(catalog, catalog.chapterItemHolder);
            // Scrolls after the order flips, so the current chapter stays in view.
            catalog.scrollToCurrentChapter();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a FragmentActivity has a fragment manager, and isAdded stops a reattach from adding
        // the fragment twice. commitNow attaches it before this method returns. Allowing state
        // loss lets the commit still run after state has been saved.
        if (!catalog.isAdded() && getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .add(catalogContainer.getId(), catalog.getHolder()).commitNowAllowingStateLoss();
        }
    }

    public AlphaMode getAlphaMode() {
        return alphaMode;
    }

    public void switchAlphaMode() {
        // Flips only the field; nothing here redraws.
        alphaMode = alphaMode == AlphaMode.Day ? AlphaMode.Night : AlphaMode.Day;
    }

    /** The catalog's rows tell this listener which chapter was tapped. */
    @Override
    public void setMenuClickListener(OnMenuClickListener listener) {
        // Overrides the base method by handing the listener to the adapter, so the inherited
        // menuClickListener field stays unset.
        catalog.chapterAdapter.setListener(listener::onMenuClick);
    }

    /** Told when the catalog's retry button is tapped. */
    public void setReloadListener(View.OnClickListener listener) {
        // Stored on the fragment for its retry button.
        catalog.reloadListener = listener;
    }
}
