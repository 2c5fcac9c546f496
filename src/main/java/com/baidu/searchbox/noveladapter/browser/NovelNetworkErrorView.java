/*
 * Lays out the failed-load page as a vertically centred column holding a message line and a retry
 * button. The constructor builds both children and applies the day colours. The setters then
 * change the message text, its colour, the button's visibility and its click listener.
 * setThemeMode can recolour the background and the message at any time.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * The page shown when a browser page cannot load: a message and a retry button, in day (0) or night (2) colours.
 */
public class NovelNetworkErrorView extends LinearLayout {
    public final TextView messageView;
    public final Button retryButton;

    public NovelNetworkErrorView(Context context) {
        this(context, null);
    }

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setText(R.string.novel_network_error);
        retryButton = new Button(context);
        retryButton.setText(R.string.novel_network_retry);
        addView(messageView);
        addView(retryButton);
        // Starting in day colours means the view is never shown uncoloured; callers switch to
        // night with setThemeMode(2).
        setThemeMode(0);
    }

    public void setThemeMode(int mode) {
        // Only mode 2 is night; any other value, 1 included, gives the day colours.
        boolean night = mode == 2;
        setBackgroundColor(night ? Color.rgb(0x19, 0x19, 0x19) : Color.WHITE);
        messageView.setTextColor(night ? Color.rgb(0x88, 0x88, 0x88) : Color.rgb(0x33, 0x33, 0x33));
    }

    public void setTextButtonClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        messageView.setText(title);
    }

    /**
     * A later setThemeMode call overwrites this colour.
     */
    public void setTitleColor(int color) {
        messageView.setTextColor(color);
    }

    public void setEmptyButtonVisiblity(int visibility) {
        retryButton.setVisibility(visibility);
    }

    /** This page has no network-settings button, so there is nothing to show or hide. */
    public void setNetworkButtonShow(boolean show) {
    }

    /** The bottom part of the page: its retry button. */
    public View getBottomLayout() {
        return retryButton;
    }
}
