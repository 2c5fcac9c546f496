/*
 * Builds a vertical loading panel in code, with a platform spinner on top and a message text below
 * it. The message comes from a string resource, and the whole panel is hidden when loading ends.
 */
package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown over the pay preview while a request runs.
 */
public class LoadingView extends LinearLayout {
    private final TextView message;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(new ProgressBar(context));
        message = new TextView(context);
        addView(message);
    }

    public void setMsg(int resId) {
        message.setText(resId);
    }


    /**
     * Uses GONE, so the panel also gives up its space in the layout.
     */
    public void stopLoading() {
        setVisibility(View.GONE);
    }
}
