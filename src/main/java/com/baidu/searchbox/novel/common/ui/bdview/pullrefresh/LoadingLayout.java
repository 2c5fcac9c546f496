/*
 * Stacks two views in one frame: a centred refreshing text and a hidden result tip. showLoading
 * and showResult swap which one is visible, so exactly one shows after either call.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * A pull-to-refresh header: a loading text while refreshing, then the result tip (id refresh_over_tip).
 */
public class LoadingLayout extends FrameLayout {
    public final TextView loadingText;
    public final HeaderRefreshIndicator resultTip;

    public LoadingLayout(Context context) {
        super(context);
        // 12 dp above and below, converted to pixels; at density 3 that is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        loadingText = new TextView(context);
        loadingText.setText(R.string.novel_pull_refreshing);
        loadingText.setGravity(Gravity.CENTER);
        addView(loadingText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        resultTip = new HeaderRefreshIndicator(context);
        // The id lets other code find the tip inside the header.
        resultTip.setId(R.id.refresh_over_tip);
        resultTip.setVisibility(GONE);
        addView(resultTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        loadingText.setVisibility(VISIBLE);
        resultTip.setVisibility(GONE);
    }

    public void showResult(String result) {
        loadingText.setVisibility(GONE);
        // The text is set before the tip becomes visible, so the previous result never flashes.
        resultTip.setText(result);
        resultTip.setVisibility(VISIBLE);
    }
}
