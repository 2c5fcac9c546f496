/*
 * Watches raw touches on the reader view and records the gesture state on the view itself: the
 * action, the down point, a count of move events and the distances travelled. On release it tells
 * a tap from a vertical swipe. A tap goes to the view's click handling once the page height is
 * known, and a swipe schedules a short delayed task. It never consumes the event.
 */
package app.reader.listener;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.data.PageLoadRequest;
import app.reader.log.Logger;

public class ReaderTouchListener implements View.OnTouchListener {
    public final LiteReaderView readerView;

    public ReaderTouchListener(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Logger.debug("LiteReaderView", "onTouch: three things" + event.getAction());
            LiteReaderView.setTouchAction(this.readerView, event.getAction());
            // Only the down event sets the start point, and every later distance is measured from
            // it.
            if (LiteReaderView.getTouchAction(this.readerView) == MotionEvent.ACTION_DOWN) {
                LiteReaderView.setDownX(this.readerView, event.getX());
                LiteReaderView.setDownY(this.readerView, event.getY());
            }
            // Distances are absolute offsets from the down point, updated on each move; for
            // example, a down at (100, 300) and a move to (150, 650) give distanceX 50 and
            // distanceY 350.
            if (LiteReaderView.getTouchAction(this.readerView) == MotionEvent.ACTION_MOVE) {
                LiteReaderView.incrementMoveCount(this.readerView);
                LiteReaderView.setDistanceX(this.readerView, Math.abs(event.getX() - LiteReaderView.getDownX(this.readerView)));
                LiteReaderView.setDistanceY(this.readerView, Math.abs(event.getY() - LiteReaderView.getDownY(this.readerView)));
            }
            // a tap: the finger barely moved and the list is not scrolling
            if (LiteReaderView.getTouchAction(this.readerView) == MotionEvent.ACTION_UP
                    && LiteReaderView.getMoveCount(this.readerView) <= 7
                    && LiteReaderView.getRecyclerView(this.readerView).getScrollState() == 0) {
                // A missing request or a zero height means the page height is not known yet, so a
                // new request is stored and a TouchPostTask carrying the event is posted to the
                // recycler view; otherwise the stored height goes straight to handleClick.
                if (LiteReaderView.getPageLoadRequest(this.readerView) == null || LiteReaderView.getPageLoadRequest(this.readerView).height == 0) {
                    LiteReaderView.setPageLoadRequest(this.readerView, new PageLoadRequest());
                    TouchPostTask runnable = new TouchPostTask(this, event);
                    LiteReaderView.getRecyclerView(this.readerView).post(runnable);
                } else if (LiteReaderView.getPageLoadRequest(this.readerView).height != 0) {
                    LiteReaderView.handleClick(this.readerView, LiteReaderView.getPageLoadRequest(this.readerView).height, event);
                }
            }
            // The move count is reset on every release, tap or not, so the next gesture counts
            // from zero.
            if (LiteReaderView.getTouchAction(this.readerView) == MotionEvent.ACTION_UP) {
                LiteReaderView.setMoveCount(this.readerView, 0);
                // mostly vertical swipe
                if (LiteReaderView.getDistanceX(this.readerView) < 200 && LiteReaderView.getDistanceY(this.readerView) > 200) {
                    DelayedLoadTask r = new DelayedLoadTask(this);
                    View view = LiteReaderView.getRecyclerView(this.readerView);
                    view.postDelayed(r, 50);
                }
            }
            // The action is saved as the last action only after all the checks above.
            LiteReaderView.setLastTouchAction(this.readerView, LiteReaderView.getTouchAction(this.readerView));
            return false;
        } catch (Exception e) {
        }
        return false;
    }
}
