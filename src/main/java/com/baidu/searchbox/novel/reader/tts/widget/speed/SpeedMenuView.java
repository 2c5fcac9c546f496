package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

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

    public void show() {
        setVisibility(VISIBLE);
    }
}
