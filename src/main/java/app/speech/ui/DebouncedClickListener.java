/*
 * Drops any click that comes within 800 ms of the last accepted click on the same listener
 * instance, and passes the rest to onSingleClick.
 */
package app.speech.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖动点击监听抽象类
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long INTERVAL_DURATION = 800;
    public long lastClickTime;

    @Override
    public void onClick(View view) {
        // lastClickTime starts at 0, so the first click passes. elapsedRealtime is unaffected by
        // wall-clock changes.
        boolean shouldInvoke = (SystemClock.elapsedRealtime() - lastClickTime) > INTERVAL_DURATION;
        if (shouldInvoke) {
            onSingleClick(view);
            // The timestamp is taken after onSingleClick returns, so the 800 ms window starts when
            // the handler finishes.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 单击点击事件
     *
     * @param view 被点击的控件
     */
    public abstract void onSingleClick(View view);
}
