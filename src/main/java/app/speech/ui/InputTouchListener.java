/*
 * Handles a finger lift on the input field while the emoji panel is visible. It focuses the input,
 * posts the keyboard request, hides the panel and later restores the anchor view's layout weight,
 * consuming that touch. Any other touch returns false and reaches the view's normal handling.
 */
package app.speech.ui;

import android.view.MotionEvent;
import android.view.View;

import com.meltara.speech.input.EmojiInputPanel;

/**
 * 输入框焦点手势事件监听
 */
public class InputTouchListener implements View.OnTouchListener {

    public final EmojiInputPanel holder;

    public InputTouchListener(EmojiInputPanel holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (holder.panelView.isShown()) {
                holder.resetAnchorWeight();
                holder.inputEdit.requestFocus();
                holder.inputEdit.post(new ShowKeyboardTask(holder));
                holder.hidePanel(true);
                // Two 200 ms delays chain here, so the anchor weight returns to 1 about 400 ms
                // after the lift.
                holder.inputEdit.postDelayed(() -> restoreLayoutWeight(holder), 200);
                return true;
            }
        }
        return false;
    }

    /**
     * 延迟 200 毫秒恢复 anchor 控件的 weight 值
     *
     * @param holder 输入面板
     */
    public static void restoreLayoutWeight(EmojiInputPanel holder) {
        // When anchorView is null, no weight restore is scheduled.
        if (holder.anchorView != null) {
            holder.anchorView.postDelayed(new LayoutWeightTask(holder), 200);
        }
    }

}
