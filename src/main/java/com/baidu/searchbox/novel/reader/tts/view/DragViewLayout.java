/*
 * Drags the first child down by changing its translation. onInterceptTouchEvent watches the
 * gesture and takes it once the listener allows dragging and the finger has moved past the touch
 * slop. onTouchEvent then moves the content and reports the offset; on release, it resets the
 * content and either closes or reports 0. setup must run first to load the slop.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the voice player's content and lets it be dragged down: past a quarter of the height a release
 * closes the screen, otherwise the content goes back to the top.
 */
public class DragViewLayout extends FrameLayout {

    /** Told of drags (state > 0 while dragged, 0 back at the top) and of a close. */
    public interface OnCloseListener {
        void onDragStateChanged(int state);

        void onClose(int height, boolean isChangeBg);

        boolean isDragEnabled();
    }

    public OnCloseListener onCloseListener;
    /**
     * The lower bound of the drag offset; 0 keeps the content from moving above its place.
     */
    public int topMinValue;
    /**
     * Stays 0 until setup runs, so before then any downward move starts a drag.
     */
    public int touchSlop;
    public float downY;
    public boolean dragging;

    public DragViewLayout(Context context) {
        super(context);
    }

    public void setTopMinValue(int value) {
        topMinValue = value;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setup() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Recomputed on each move, so it can turn false again until the gesture has been
            // taken.
            dragging = onCloseListener != null && onCloseListener.isDragEnabled()
                    && event.getY() - downY > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || onCloseListener == null) {
            return false;
        }
        // Worked out before the switch, from the stored down point.
        float offset = Math.max(topMinValue, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                onCloseListener.onDragStateChanged((int) offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.setTranslationY(0);
                // Compared with a quarter of the height: in an 800 px layout, a release at 250 px
                // closes the screen, while one at 150 px only reports 0.
                if (offset > getHeight() / 4f) {
                    // Nothing of the screen is to stay: it slides out whole.
                    onCloseListener.onClose(0, true);
                } else {
                    onCloseListener.onDragStateChanged(0);
                }
                return true;
            default:
                return false;
        }
    }
}
