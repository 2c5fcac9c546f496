/*
 * A TextView used as a badge. setType sets the text size for a kind, setBadgeCount sets the text
 * and hides the badge when it is empty, and bindTarget moves the badge into a RelativeLayout
 * aligned to a target view's top right corner.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A small badge (a count or a short text) shown on a target view. */
public class BadgeView extends TextView {
    /** The badge's kind. */
    public enum BadgeType {
        SMALL_TEXT
    }

    public BadgeType type;

    public BadgeView(Context context) {
        // Passes the platform's text view style as the default, so the badge starts with the look
        // of a plain TextView.
        this(context, null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(BadgeType type) {
        this.type = type;
        if (type == BadgeType.SMALL_TEXT) {
            // Only SMALL_TEXT sets a size, 9 scaled pixels; any other value leaves the current
            // size.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        }
    }

    /** Margins around the badge, kept in its layout params. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        // Replaces whatever layout params the view had with new wrap-content ones carrying these
        // margins; a later bindTarget replaces them in turn.
        setLayoutParams(params);
    }

    /** Where the badge sits on its target: on the top right corner of a small icon with text. */
    public enum BadgeLocation {
        ICON_SMALL_TXT_NORMAL
    }

    /** The count (or short text) the badge shows; none hides it. */
    public void setBadgeCount(String count) {
        setText(count);
        // Both null and "" hide the badge; any other text shows it.
        setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
    }

    /** Shows the badge in the target's layout, on the target's top right corner. */
    public void bindTarget(View target, RelativeLayout parent, BadgeLocation location) {
        if (target.getId() == View.NO_ID) {
            // RelativeLayout rules refer to views by id, so a target without one is given a
            // generated id first.
            target.setId(View.generateViewId());
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, target.getId());
        params.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
        // A view can have only one parent, so the badge leaves its old parent before joining the
        // new one.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        parent.addView(this, params);
    }
}
