/*
 * Shows a themed text tip that tracks a seek bar position. showTip sets the text and makes the
 * view visible, and updatePosition moves the tip by padding its container on the left. initViews
 * finds both views, starts the view GONE and applies the theme colors, which onThemeChanged
 * reapplies.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import app.novel.ui.color.ColorUtil;

public class SeekBarTipView extends BaseNovelCustomView {

    public TextView tipText;

    public RelativeLayout tipContainer;

    public SeekBarTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        tipText = (TextView) findViewById(R$id.novel_voice_tv_seekbar_tip);
        tipContainer = (RelativeLayout) findViewById(R$id.novel_voice_rl_seekbar_tip_container);
        setVisibility(View.GONE);
        applyTheme();
    }

    @Override
    public int getLayoutId() {
        return R$layout.novel_voice_player_seekbar_tip_layout;
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    public final void applyTheme() {
        if (tipText != null) {
            tipText.setTextColor(ColorUtil.getColor(R$color.NC10));
            tipText.setBackground(ColorUtil.getDrawable(R$drawable.novel_voice_seekbar_tip_bg));
        }
    }

    public void updatePosition(int progress, int maxProgress) {
        if (null != tipText && tipContainer != null) {
            // Left padding is the free width times the progress fraction, multiplied before
            // dividing so integer math keeps precision. For example, container 600, tip 100 and
            // progress 30 of 100 give 500*30/100 = 150. maxProgress must be nonzero, because
            // integer division by 0 throws. Before layout both widths are 0, so the padding is 0.
            int position = (tipContainer.getWidth() - tipText.getWidth()) * progress / maxProgress;
            tipContainer.setPadding(position, 0, 0, 0);
        }
    }

    public void showTip(String progressStr) {
        if (tipText != null) {
            tipText.setText(progressStr);
        }
        setVisibility(View.VISIBLE);
    }
}
