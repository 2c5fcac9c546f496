/*
 * A custom view that inflates the read-aloud tone menu layout and exposes two of its views through
 * tags. initViews puts the AI container in the content view's tag and the content view in this
 * view's tag. A caller reaches the container with getTag() and then getTag() on the result. show()
 * mirrors the speed menu: it builds a focusable, full-width popup at the bottom of the top
 * activity, but only while the view has no parent. The remaining base hooks are empty.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import app.reader.menu.ResourceUtils;

/**
 * The read-aloud tone menu the reader shows: the eight voice slots and the AI multi-role row. Its
 * content is carried in its tag, and the AI playing container in the content's tag, where the tone
 * menu's controller finds them.
 */
public class ToneMenuView extends BaseNovelCustomView {

    public ToneMenuView(Context context) {
        super(context, null);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void initViews() {
        View content = findViewById(R$id.novel_tts_tone_content);
        // The content view's own tag carries the AI container, which gives a two-step lookup path
        // from this view down to the container.
        content.setTag(findViewById(R$id.novel_tts_tone_ai_container));
        // The outer tag is set last, so by the time anyone reads it the inner tag is already in
        // place.
        setTag(content);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return R$layout.novel_tts_tone_menu_layout;
    }

    @Override
    public void onThemeChanged() {
    }

    /** Shows the menu at the bottom of the activity in front; a tap beside it closes it. */
    public void show() {
        setVisibility(VISIBLE);
        // If there is no top activity, the view becomes visible but nothing is put on screen.
        Activity front = ResourceUtils.getTopActivity();
        // The parent check stops a second popup while this view already sits inside a showing
        // popup.
        if (front != null && getParent() == null) {
            // The popup has full width and wrapped height, and it is focusable so it takes input
            // first.
            PopupWindow popup = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.setOutsideTouchable(true);
            popup.showAtLocation(front.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
