package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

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
        content.setTag(findViewById(R$id.novel_tts_tone_ai_container));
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

    public void show() {
        setVisibility(VISIBLE);
    }
}
