/*
 * Abstract base whose subclasses supply the layout id. The base finds the card and text views in
 * that layout and repaints them on each theme change. The card colour depends on both night mode
 * and the highlighted flag, and resetCardStyle clears the flag and repaints at once.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * Detail button of an inner ad: a card reading 查看详情 in its subclass's layout. It rests
 * translucent; once highlighted (its card faded to the active orange) it keeps that colour
 * across theme changes until it is reset.
 */
public abstract class NovelAdInnerDetailBtnView extends BaseNovelCustomView {
    public RelativeCardView cardLayout;
    public TextView descView;
    public boolean highlighted;
    public Callback callback;

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getLayoutResId();

    @Override
    public int getLayoutId() {
        // The base class asks for getLayoutId, and each subclass answers through getLayoutResId.
        return getLayoutResId();
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public boolean isThemeAware() {
        return true;
    }

    @Override
    public void initViews() {
        cardLayout = findViewById(R.id.detail_btn_root_layout);
        descView = findViewById(R.id.detail_btn_desc);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    /** Back to the resting card, unhighlighted. */
    public void resetCardStyle() {
        // Clearing the flag alone would leave the old colour on screen, so the repaint follows
        // right away.
        highlighted = false;
        onThemeChanged();
    }

    @Override
    public void onThemeChanged() {
        boolean isNight = isNightMode();
        // These views can be null if a subclass layout lacks the ids, or before initViews has run.
        if (cardLayout != null) {
            // The values are ARGB. The resting card is white at a low alpha (0x33 by day, 0x19 at
            // night). The highlighted card is an opaque orange, darker at night.
            cardLayout.setCardBackgroundColor(highlighted ? (isNight ? 0xff773214 : 0xffff5519) : (isNight ? 0x19ffffff : 0x33ffffff));
        }
        if (descView != null) {
            descView.setTextColor(isNight ? 0x7fffffff : Color.WHITE);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
