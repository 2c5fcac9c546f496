/*
 * Detail button shown at the bottom of a novel ad video, reusing the inner-ad detail button with
 * its own layout. Data setup is posted to run later as a DetailInitTask, and resetting the card
 * style clears the highlight and then animates the card background, passing in a click listener.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.example.novelaarmerge.R;

import sdk.novel.core.reader.business.NovelLogger;
import sdk.novel.lib.modules.ad.video.vv.widget.DetailClickListener;
import sdk.novel.lib.modules.ad.video.vv.widget.DetailInitTask;
import sdk.novel.core.base.theme.color.ColorUtil;
import app.novel.core.module.tts.util.AppUtils;

/**
 * 广告视频底部详情按钮view
 */
public class NovelAdVvBottomDetailBtnView extends NovelAdInnerDetailBtnView {

    public NovelAdVvBottomDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the parent's layout with the bottom-bar layout of the video ad.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_bottom_detail_btn;
    }

    /**
     * Posts the setup instead of running it inline, so it happens after the current call returns.
     */
    @Override
    public void initData() {
        AppUtils.post(new DetailInitTask(this));
    }

    /**
     * Clears highlighted first, then animates cardLayout from the translucent idle color to the
     * accent color over 1000. Each color has a night variant and a day variant. Any exception from
     * the animation is logged and swallowed, so a failed animation does not stop the caller.
     */
    @Override
    public void resetCardStyle() {
        boolean isNight = isNightMode();
        this.highlighted = false;
        try {
            ColorUtil.animateColor(this.cardLayout, isNight ? 0x19ffffff : 0x33ffffff,
                    isNight ? 0xff773214 : 0xffff5519,
                    1000, new DetailClickListener(this));
        } catch (Exception e) {
            NovelLogger.error(e.toString());
        }
    }
}
