/*
 * The shelf list's header: a vertical layout with two promotion text lines. A click anywhere on
 * the header calls reloadWelfare on its listener. bindPromo fills both lines from a
 * ShelfPromoInfo, and applyTheme colours them. onPullOffset records the list's pull distance and
 * moves an optional background image by that amount. The second constructor sets the background,
 * refresh view and page source after the base setup, and the first constructor leaves them null.
 */
package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;
import ixvetro.client.core.reader.model.PromoTextA;
import ixvetro.client.core.reader.model.PromoTextB;
import ixvetro.client.core.reader.model.ShelfPromoInfo;
import shared.common.base.module.tools.resource.ColorUtil;

/** The shelf list's head: the welfare promotions; a click on it asks for them again. */
public class NovelShelfListHeadView extends LinearLayout {
    public interface OnAreaClickListener {
        void reloadWelfare();
    }

    /**
     * These are the primary and secondary promotion lines, added in this order.
     */
    public final TextView primaryText;
    public final TextView secondaryText;
    public ImageView background;
    public View refreshView;
    public String pageSource;
    public OnAreaClickListener listener;
    public int pullOffset;

    public NovelShelfListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryText = new TextView(context);
        secondaryText = new TextView(context);
        addView(primaryText);
        addView(secondaryText);
        // The listener is read at click time, so it can be set or replaced after construction;
        // with no listener a click does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reloadWelfare();
                }
            }
        });
    }

    public NovelShelfListHeadView(Context context, ImageView background, View refreshView, String pageSource) {
        // The cast picks the AttributeSet constructor, so the text rows and click handling are set
        // up before the extra fields are assigned.
        this(context, (AttributeSet) null);
        this.background = background;
        this.refreshView = refreshView;
        this.pageSource = pageSource;
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        this.listener = listener;
    }

    public void bindPromo(ShelfPromoInfo info, boolean immediate) {
        // A missing promotion sets null text, which clears what the row showed before.
        primaryText.setText(info.primaryPromo != null ? PromoTextA.getText(info.primaryPromo) : null);
        secondaryText.setText(info.secondaryPromo != null ? PromoTextB.getText(info.secondaryPromo) : null);
    }

    public void applyTheme() {
        // The colours are looked up on each call, so calling this after a theme change picks up
        // the new values.
        primaryText.setTextColor(ColorUtil.getColor(R.color.GC1));
        secondaryText.setTextColor(ColorUtil.getColor(R.color.GC6));
    }

    /** The list is pulled down by offset pixels: the background follows. */
    public void onPullOffset(int offset) {
        // The offset is stored even when there is no background to move.
        pullOffset = offset;
        if (background != null) {
            // The translation is in pixels; for example, an offset of 40 moves the background 40
            // px down, and 0 puts it back.
            background.setTranslationY(offset);
        }
    }
}
