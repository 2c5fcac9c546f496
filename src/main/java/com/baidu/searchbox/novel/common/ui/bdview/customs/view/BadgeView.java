package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/** A small badge (a count or a short text) shown on a target view. */
public class BadgeView extends TextView {
    /** The badge's kind. */
    public enum BadgeType {
        SMALL_TEXT
    }

    public BadgeType type;

    public BadgeView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(BadgeType type) {
        this.type = type;
        if (type == BadgeType.SMALL_TEXT) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        }
    }

    /** Margins around the badge, kept in its layout params. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }
}
