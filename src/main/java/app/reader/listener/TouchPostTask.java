/*
 * Replays a tap once the list has a measured height: it stores that height in the view's
 * PageLoadRequest, then handles the click with it.
 */
package app.reader.listener;

import android.view.MotionEvent;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/** A tap that came before the list's height was known, handled once the list is laid out. */
public class TouchPostTask implements Runnable {
    public final ReaderTouchListener listener;
    public final MotionEvent event;

    public TouchPostTask(ReaderTouchListener listener, MotionEvent event) {
        this.listener = listener;
        // A copy is taken because the framework may reuse the original event after dispatch; run
        // recycles the copy, so the task must run at most once.
        this.event = MotionEvent.obtain(event);
    }

    @Override
    public void run() {
        LiteReaderView view = listener.readerView;
        int height = LiteReaderView.getRecyclerView(view).getMeasuredHeight();
        LiteReaderView.getPageLoadRequest(view).height = height;
        LiteReaderView.handleClick(view, height, event);
        event.recycle();
    }
}
