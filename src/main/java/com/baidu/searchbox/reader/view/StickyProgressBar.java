/*
 * Horizontal slider that draws a track, a filled part up to the value, a dot at every integer
 * scale point, and a thumb. Touches snap to the nearest point. Values map linearly between the
 * track's ends, each inset by the padding plus half the thumb width so the thumb stays inside.
 * Touch handling tells taps from drags and reports each to its own callback.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider that stops only on whole scale points between its minimum and maximum.
 */
public class StickyProgressBar extends View {

    public interface OnScaleChangeListener {
        /** A tap moved the slider to another scale point. */
        void onScaleChanged(int value, int selected);

        /** The slider is dragged over a scale point. */
        void onScaleMoving(int value, int selected);

        /** A drag ended on a scale point. */
        void onScaleReleased(int value, int selected);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect thumbRect = new Rect();
    private Bitmap thumb;
    private int thumbWidth;
    private int thumbHeight;
    private int progressColor = 0xFF3C76FF;
    private int trackColor = 0xFFCCCCCC;
    private int scaleColor = 0xFF999999;
    private int minScale;
    /**
     * Starts one above minScale, so the range never has zero width and the division in xOf and
     * scaleAt always has a non-zero divisor.
     */
    private int maxScale = 1;
    private int scale;
    private boolean dragged;
    private OnScaleChangeListener listener;

    public StickyProgressBar(Context context) {
        super(context);
    }

    public void setThumb(Bitmap bitmap, int width, int height) {
        thumb = bitmap;
        thumbWidth = width;
        thumbHeight = height;
        invalidate();
    }

    public void setProgressColors(int progress, int track) {
        progressColor = progress;
        trackColor = track;
        invalidate();
    }

    public void setScaleColors(int color, int selectedColor) {
        scaleColor = color;
        invalidate();
    }

    public void setScaleRange(int min, int max) {
        minScale = min;
        // Raises max to at least min plus 1, so setScaleRange(3, 3) gives a range of 3 to 4; the
        // current value is then clamped into the new range.
        maxScale = Math.max(max, min + 1);
        setScale(scale);
    }

    public void setScale(int value) {
        // Clamps the value into the range: setting 10 on a range of 0 to 4 stores 4.
        scale = Math.max(minScale, Math.min(maxScale, value));
        invalidate();
    }

    public int getScale() {
        return scale;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        this.listener = listener;
    }

    private int left() {
        // The first point sits half a thumb in from the left padding, so a thumb centred there is
        // not clipped.
        return getPaddingLeft() + thumbWidth / 2;
    }

    private int span() {
        // At least 1, so a view not yet measured (width 0) never divides by zero.
        return Math.max(1, getWidth() - getPaddingRight() - thumbWidth / 2 - left());
    }

    private int xOf(int value) {
        // Uses integer maths: with left 20, span 400 and a range of 0 to 4, a value of 2 maps to
        // 20 + 800 / 4 = 220.
        return left() + span() * (value - minScale) / (maxScale - minScale);
    }

    /** The scale point nearest to x. */
    private int scaleAt(float x) {
        // Rounds to the nearest point: with the same numbers, x = 270 gives 250 * 4 / 400 = 2.5,
        // which rounds to 3. Positions off either end clamp to the range.
        int value = minScale + Math.round((x - left()) * (maxScale - minScale) / (float) span());
        return Math.max(minScale, Math.min(maxScale, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = scaleAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down only resets the drag flag and returns true to claim the gesture, so the
                // move and up events arrive; it changes no value.
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within one point sends nothing; each move onto a new point sets the
                // value and reports it once.
                if (value != scale) {
                    dragged = true;
                    setScale(value);
                    if (listener != null) {
                        // Both arguments carry the same value.
                        listener.onScaleMoving(value, value);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Compared before setScale changes the value. After a drag the value usually
                // already matches scale, so changed is true only for a tap that lands on another
                // point.
                boolean changed = value != scale;
                setScale(value);
                if (listener != null) {
                    // A gesture that changed points while moving counts as a drag and reports a
                    // release even if it ends on the same point; a tap on the current point
                    // reports nothing.
                    if (dragged) {
                        listener.onScaleReleased(value, value);
                    } else if (changed) {
                        listener.onScaleChanged(value, value);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cy = getHeight() / 2;
        // Stroke width grows with the height, with a minimum of 2px; it is also the radius of the
        // scale dots.
        paint.setStrokeWidth(Math.max(2, getHeight() / 10));
        paint.setColor(trackColor);
        canvas.drawLine(left(), cy, left() + span(), cy, paint);
        paint.setColor(progressColor);
        canvas.drawLine(left(), cy, xOf(scale), cy, paint);
        paint.setColor(scaleColor);
        // Draws one dot for each integer from min to max, both ends included.
        for (int i = minScale; i <= maxScale; i++) {
            canvas.drawCircle(xOf(i), cy, paint.getStrokeWidth(), paint);
        }
        int x = xOf(scale);
        if (thumb != null) {
            // Centres the thumb bitmap on the value at its set size; without a bitmap, a circle in
            // the progress colour with a radius of a third of the height is drawn.
            thumbRect.set(x - thumbWidth / 2, cy - thumbHeight / 2, x + thumbWidth / 2, cy + thumbHeight / 2);
            canvas.drawBitmap(thumb, null, thumbRect, paint);
        } else {
            paint.setColor(progressColor);
            canvas.drawCircle(x, cy, getHeight() / 3f, paint);
        }
    }
}
