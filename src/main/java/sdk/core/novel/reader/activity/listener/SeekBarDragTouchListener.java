/*
 * Touch listener on a container around the seek bar. Touches inside a vertical band are copied,
 * moved into the seek bar's own coordinates and passed to its onTouchEvent.
 */
package sdk.core.novel.reader.activity.listener;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

/**
 * Widens the seek bar's touch area to its container: a touch in the container between the top and
 * bottom margins goes to the seek bar, at the same x.
 */
public class SeekBarDragTouchListener implements View.OnTouchListener {

    public final NovelVoicePlayerActivity activity;
    public final View clickView;
    public final int top;
    public final int bottomMargin;

    public SeekBarDragTouchListener(NovelVoicePlayerActivity activity, View clickView, int top, int bottomMargin) {
        this.activity = activity;
        this.clickView = clickView;
        this.top = top;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public boolean onTouch(View container, MotionEvent event) {
        // Returning false outside the band, or with no seek bar, lets the container handle the
        // touch as usual. For example, height 120, top 20 and bottomMargin 30 accept y from 20 to
        // 90.
        if (clickView == null || event.getY() < top || event.getY() > container.getHeight() - bottomMargin) {
            return false;
        }
        MotionEvent moved = MotionEvent.obtain(event);
        // x is shifted by the bar's left edge to enter its frame, and y is pinned to the bar's
        // middle, so a drag above or below the bar still lands on it.
        moved.setLocation(event.getX() - clickView.getLeft(), clickView.getHeight() / 2f);
        boolean handled = clickView.onTouchEvent(moved);
        // The copy from obtain is recycled here; the original event is left untouched.
        moved.recycle();
        return handled;
    }
}
