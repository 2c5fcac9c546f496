package app.novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Blocks drag gestures on the preview. Taps and other actions still pass through because they
 * return false.
 */
public class PreviewTouchBlocker implements View.OnTouchListener {
    public PreviewTouchBlocker(PayPreviewView panel) {
    }

    // Consumes move events so they do not reach the views underneath.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
