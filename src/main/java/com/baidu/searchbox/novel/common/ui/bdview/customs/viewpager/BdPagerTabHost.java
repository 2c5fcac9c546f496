/*
 * A vertical layout of a tab bar, an indicator line, a divider and a frame that holds every page
 * at once. Tabs are added with c(), settings are applied, and d() builds one title per tab; h()
 * then creates all of the adapter's pages in one pass. Showing a page marks its title, moves the
 * indicator under it and makes only that page visible. Only m() (title clicks) tells the listener;
 * h() and handlePageEvent do not.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import novel.sdk.core.lib.ui.view.custom.pager.tab.BasePagerTabAdapter;
import novel.sdk.core.lib.ui.view.custom.pager.tab.PagerTabItem;

/**
 * A tab bar over the tabs' pages: one title per tab, the selected one marked by an indicator line. The pages are
 * created when the adapter is set and only the selected one shows; a click on a title shows its page, and the change
 * listener hears of each page that becomes selected (g).
 */
public class BdPagerTabHost extends LinearLayout {
    /** Told of the pages' scroll state (f) and of each page that becomes selected (g). */
    public interface b_2 {
        void f(int state);

        void g(int position);
    }

    private final List<PagerTabItem> items = new ArrayList<>();
    private final LinearLayout tabBar;
    private final View indicator;
    private final View divider;
    public final FrameLayout pages;
    private BasePagerTabAdapter adapter;
    /**
     * Page objects from instantiateItem, indexed like the tabs; only those that are Views are
     * shown or hidden.
     */
    private final List<Object> pageObjects = new ArrayList<>();
    private b_2 listener;
    private ColorStateList tabTextColor;
    private int tabTextSize;
    private boolean boldWhenSelect;
    /**
     * The selected tab's index, set by e() before the bar exists and by every selection
     * afterwards.
     */
    private int selected;
    private int indicatorColor;
    /**
     * Indicator width as a share of one tab's width; 1 fills the whole tab.
     */
    private float indicatorWidthRatio = 1f;
    private float indicatorHeight;
    private int indicatorDrawableId;
    /** True while the bar is being set up: the tab views are built by d() once setup ends. */
    private boolean inSetup;

    public BdPagerTabHost(Context context, boolean showTabBar, boolean showIndicator, boolean showDivider) {
        super(context);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setVisibility(showTabBar ? VISIBLE : GONE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabBar.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            // The indicator's width and position come from the tab bar's width, which is 0 before
            // the first layout, so they are recomputed whenever that width changes; the post runs
            // this after the current layout pass.
            if (r - l != oldR - oldL) {
                tabBar.post(() -> selectTab(selected));
            }
        });
        indicator = new View(context);
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
        // Starts at zero size; d() sets its height and selectTab sets its width.
        addView(indicator, new LayoutParams(0, 0));
        divider = new View(context);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        pages = new FrameLayout(context);
        // Height 0 with weight 1 gives the page frame all the height the bar, indicator and
        // divider leave.
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Adds a tab. */
    public void c(PagerTabItem item) {
        // Only stored; the tab's title appears once d() rebuilds the bar.
        items.add(item);
    }

    public int getTabCount() {
        return items.size();
    }

    public int getCurrentItem() {
        return selected;
    }

    /** The tab selected before the pages exist. */
    public void e(int index) {
        selected = index;
    }

    /** The indicator's colour, its width as a share of a tab and its height. */
    public void f(int color, float widthRatio, float height) {
        indicatorColor = color;
        indicatorWidthRatio = widthRatio;
        indicatorHeight = height;
    }

    /** Starts (true) or ends (false) a setup of the bar. */
    public void i(boolean setup) {
        // Ending a setup does not build the tabs by itself, so d() must be called after i(false).
        inSetup = setup;
    }

    /** Builds the tab views from the tabs and the bar's settings. */
    public void d() {
        if (inSetup) {
            // Skipped during setup, so a series of settings changes builds the bar only once, at
            // the end.
            return;
        }
        // Rebuilds from scratch, so it can run again after the tabs or settings change.
        tabBar.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(items.get(i).title);
            title.setGravity(Gravity.CENTER);
            if (tabTextColor != null) {
                title.setTextColor(tabTextColor);
            }
            // The size is in pixels; 0 or less keeps the text view's default.
            if (tabTextSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            final int position = i;
            // Each title captures its own index, so a click selects that tab and tells the
            // listener if the selection changed.
            title.setOnClickListener(v -> m(position));
            tabBar.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // A drawable set through setPageIndicatorDrawable takes precedence; the colour is used
        // only when no drawable id is set.
        if (indicatorDrawableId == 0) {
            indicator.setBackgroundColor(indicatorColor);
        }
        // The float height is rounded, so 2.5 becomes 3.
        indicator.getLayoutParams().height = Math.round(indicatorHeight);
        selectTab(selected);
    }

    /** Creates the adapter's pages and shows the one at the index, without telling the listener. */
    public void h(BasePagerTabAdapter adapter, int index) {
        if (this.adapter != null) {
            // Pages from an earlier adapter are destroyed through that adapter before the new one
            // is taken.
            for (int i = 0; i < pageObjects.size(); i++) {
                this.adapter.destroyItem(pages, i, pageObjects.get(i));
            }
            pageObjects.clear();
        }
        this.adapter = adapter;
        adapter.startUpdate(pages);
        // Every page is created up front, not only the ones near the selection.
        for (int i = 0; i < adapter.getCount(); i++) {
            pageObjects.add(adapter.instantiateItem(pages, i));
        }
        adapter.finishUpdate(pages);
        // Uses showPage rather than m(), so the listener is not told of this first selection.
        showPage(index);
    }

    /** Shows the page at the index; the listener hears of it when the selection changes. */
    public void m(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        // Compared before showPage runs, because showPage updates selected.
        boolean changed = index != selected;
        showPage(index);
        if (changed && listener != null) {
            listener.g(index);
        }
    }

    private void showPage(int index) {
        // The bounds come from the tab list, so with no tabs no page is shown even if the adapter
        // has pages.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectTab(index);
        for (int i = 0; i < pageObjects.size(); i++) {
            if (pageObjects.get(i) instanceof View) {
                ((View) pageObjects.get(i)).setVisibility(i == index ? VISIBLE : GONE);
            }
        }
        // Guards against there being fewer pages than tabs.
        if (adapter != null && index < pageObjects.size()) {
            adapter.setPrimaryItem(pages, index, pageObjects.get(index));
        }
    }

    private void selectTab(int index) {
        selected = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // The cast holds because d() is the only code that adds children to the tab bar, and
            // it adds only TextViews.
            TextView title = (TextView) tabBar.getChildAt(i);
            title.setSelected(i == index);
            title.setTypeface(boldWhenSelect && i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // Integer division with a divisor of at least 1; a 1080-pixel bar with 3 tabs gives 360
        // per tab.
        int tabWidth = tabBar.getWidth() / Math.max(1, items.size());
        indicator.getLayoutParams().width = Math.round(tabWidth * indicatorWidthRatio);
        // Centres the indicator in its tab: with tabWidth 360, ratio 0.5 and index 1, the width is
        // 180 and the offset is 360 + 360 × 0.5 / 2 = 450.
        indicator.setTranslationX(tabWidth * index + tabWidth * (1 - indicatorWidthRatio) / 2);
        indicator.requestLayout();
    }

    public void setTabChangeListener(b_2 listener) {
        this.listener = listener;
    }

    public void setDividerBackground(int color) {
        divider.setBackgroundColor(color);
    }

    public void setBoldWhenSelect(boolean bold) {
        boldWhenSelect = bold;
    }

    public void setTabBarHeight(int height) {
        tabBar.getLayoutParams().height = height;
    }

    public void setPageIndicatorDrawable(int drawableId) {
        // Recorded so that d() does not paint the colour over the drawable.
        indicatorDrawableId = drawableId;
        indicator.setBackgroundResource(drawableId);
    }

    public void setTabTextColor(ColorStateList colors) {
        // Kept for titles built later, and applied to the existing ones now.
        tabTextColor = colors;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(colors);
        }
    }

    public void setTabTextSize(int size) {
        // Only stored; titles get the new size on the next d().
        tabTextSize = size;
    }

    public void setTabBarBackground(Drawable background) {
        tabBar.setBackground(background);
    }

    public void setTabBarBackgroundColor(int color) {
        tabBar.setBackgroundColor(color);
    }

    /** Whether a pager's page events are skipped now: while the bar is being set up. */
    public static boolean shouldSkipPageEvents(BdPagerTabHost host) {
        // These static accessors let code outside the class read the private setup flag and the
        // listener.
        return host.inSetup;
    }

    public static b_2 getPageChangeListener(BdPagerTabHost host) {
        return host.listener;
    }

    /** A page that a pager selected: its tab is marked and its page shown. */
    public void handlePageEvent(int position) {
        // Marks the tab and shows the page without calling the listener; an out-of-range position
        // is ignored.
        showPage(position);
    }
}
