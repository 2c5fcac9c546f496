/*
 * A custom view that inflates the read-aloud speed menu layout and keeps no state beyond its tag.
 * initViews stores the layout's content view as this view's tag, so the controller can reach it
 * without knowing the id. show() wraps the view in a focusable, full-width PopupWindow anchored to
 * the bottom of the top activity's decor view. All other lifecycle hooks from the base view are
 * left empty.
 */
package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import app.reader.menu.ResourceUtils;

/**
 * The read-aloud speed menu the reader shows: its content (tag "ll_speed_container" inside) is
 * carried in its tag, where the speed menu's controller fills in the slider and the speed labels.
 */
public class SpeedMenuView extends BaseNovelCustomView {

    public SpeedMenuView(Context context) {
        super(context, null);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        // The tag holds the content view found in the inflated layout; it is null if that id is
        // missing from the layout.
        setTag(findViewById(R$id.novel_tts_speed_menu_content));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return R$layout.novel_tts_speed_menu_layout;
    }

    @Override
    public void onThemeChanged() {
    }

    /** Shows the menu at the bottom of the activity in front; a tap beside it closes it. */
    public void show() {
        setVisibility(VISIBLE);
        // Without a top activity the view is only marked visible and no popup is built.
        Activity front = ResourceUtils.getTopActivity();
        // Once the popup shows, this view has the popup as its parent, so a second show() call
        // builds no second popup.
        if (front != null && getParent() == null) {
            // The last argument makes the popup focusable, so it takes key and touch input ahead
            // of the activity beneath it.
            PopupWindow popup = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.setOutsideTouchable(true);
            // The popup is anchored to the activity's decor view with zero offsets, so it sits
            // flush with the bottom of the window.
            popup.showAtLocation(front.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
