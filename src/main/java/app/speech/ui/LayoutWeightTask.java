/*
 * Sets the panel's anchor view layout weight back to 1. The anchor must sit in a LinearLayout,
 * since its params are cast to LinearLayout.LayoutParams.
 */
package app.speech.ui;

import android.widget.LinearLayout;

import com.meltara.speech.input.EmojiInputPanel;

/**
 * 布局权重修改任务
 */
public class LayoutWeightTask implements Runnable {

    public final EmojiInputPanel holder;

    public LayoutWeightTask(EmojiInputPanel holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.anchorView.getLayoutParams();
        layoutParams.weight = 1;
        holder.anchorView.setLayoutParams(layoutParams);
    }

}
