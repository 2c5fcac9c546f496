/*
 * One-shot layout listener for the voice player. After the first layout pass it sets the back
 * row's top padding to the system status bar height, unless the page is full screen.
 */
package sdk.core.novel.reader.activity.listener;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

/**
 * Once the voice player is laid out, moves its back row below the status bar the page draws under.
 */
public class BackLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NovelVoicePlayerActivity activity;

    public BackLayoutGlobalLayoutListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before anything else, so it runs on the first layout only,
        // including when it returns early for full screen.
        activity.backLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.isFullScreen) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status_bar_height dimen is looked up by name in the android package. If it is absent
        // (id 0), the top padding becomes 0. The other three paddings are kept as they were.
        int top = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        activity.backLayout.setPadding(activity.backLayout.getPaddingLeft(), top,
                activity.backLayout.getPaddingRight(), activity.backLayout.getPaddingBottom());
    }
}
