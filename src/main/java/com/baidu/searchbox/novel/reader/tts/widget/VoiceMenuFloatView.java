/*
 * Hosts a single themed floating menu button for the voice player. initViews finds the button,
 * sets its icon and attaches a FloatMenuClickListener built with this view. onThemeChanged reloads
 * the icon so it follows the current theme.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import shared.core.novel.modules.reader.tts.menu.FloatMenuClickListener;
import app.novel.ui.color.ColorUtil;

public class VoiceMenuFloatView extends BaseNovelCustomView {


    public View.OnClickListener clickListener;
    public NovelSelectorImageButton floatMenuButton;

    public VoiceMenuFloatView(Context context) {
        super(context, null);
    }

    /**
     * Static accessor for the listener kept by setOnClickListener; it returns null if none was
     * set.
     */
    public static View.OnClickListener getClickListener(VoiceMenuFloatView view) {
        return view.clickListener;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

        floatMenuButton = this.findViewById(R$id.novel_voice_sib_float_menu);
        refreshIcon();
        floatMenuButton.setOnClickListener(new FloatMenuClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R$layout.novel_voice_player_float_menu_layout;
    }

    @Override
    public void onThemeChanged() {
        refreshIcon();
    }

    /**
     * Only stores the listener; it is not attached to this view and is read back through
     * getClickListener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Needs floatMenuButton to exist, which is why initViews calls it only after the lookup.
     */
    public final void refreshIcon() {
        floatMenuButton.setImageDrawable(ColorUtil.getDrawable(R$drawable.novel_video_player_float_menu));
    }
}
