package app.novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes only ACTION_MOVE, so scroll drags stop here while clicks still reach their targets.
 */
public class ScrollTouchBlocker implements View.OnTouchListener {
    public ScrollTouchBlocker(PayPreviewView panel) {
    }

    // Consumes move events so they do not reach the views underneath.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
