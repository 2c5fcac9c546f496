/*
 * Main menu bar, built by initViews rather than the constructor, so the bar stays empty until
 * initViews is called. Each button reports its id to the click listener. The pay button starts
 * hidden and is switched by showPayState and hidePayState. isPopupShowing checks the mark-more
 * popup that ReaderMarkMoreView registers here.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.MenuViewController;

/**
 * The reader's main menu: its buttons (change source, settings, catalog, read aloud, auto scroll,
 * more, day and night) and the pay button shown while the chapter must be paid for.
 */
public class MainMenuView extends BMenuView {
    public MenuViewController menuViewController;
    public TextView payButton;
    /** The mark-more popup opened over this menu. */
    public ReaderMarkMoreView markMoreView;

    public MainMenuView(Context context) {
        super(context);
    }

    public void setMenuViewController(MenuViewController controller) {
        menuViewController = controller;
    }

    public void initViews() {
        LinearLayout bar = new LinearLayout(getContext());
        // The ids do not follow the order the buttons appear in: catalog 5, setting 2, day and
        // night 10, change source 1, read aloud 7, auto scroll 8, more 9.
        addButton(bar, R.string.bdreader_menu_catalog, 5);
        addButton(bar, R.string.bdreader_menu_setting, 2);
        addButton(bar, R.string.bdreader_menu_day_night, 10);
        addButton(bar, R.string.bdreader_menu_change_src, 1);
        addButton(bar, R.string.bdreader_menu_speech, 7);
        addButton(bar, R.string.bdreader_menu_auto_scroll, 8);
        addButton(bar, R.string.bdreader_menu_more, 9);
        // The pay button gets no click handler here and reports no id.
        payButton = new TextView(getContext());
        payButton.setText(R.string.bdreader_menu_pay);
        payButton.setVisibility(GONE);
        bar.addView(payButton);
        addView(bar);
    }

    public boolean isPopupShowing() {
        // Stays false until a popup registers itself through setMainMenuView.
        return markMoreView != null && markMoreView.getVisibility() == VISIBLE;
    }

    public void showPayState() {
        // initViews must run first, because payButton is null before that.
        payButton.setVisibility(VISIBLE);
    }

    public void hidePayState() {
        payButton.setVisibility(GONE);
    }
}
