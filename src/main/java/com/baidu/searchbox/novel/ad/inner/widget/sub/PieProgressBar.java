/*
 * Stores a clamped percentage, a start angle and a colour, then invalidates; onDraw fills a wedge
 * of the view's bounds starting from that angle.
 */
package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress drawn as a pie: the share of the circle that is done, in the given colour,
 * starting at the given angle from the top.
 */
public class PieProgressBar extends View {
    public int progress;
    public int startAngle;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, int startAngle, int color) {
        // Clamped to 0..100, so 150 draws a full circle and -5 draws nothing.
        this.progress = Math.max(0, Math.min(100, progress));
        this.startAngle = startAngle;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // drawArc measures angles from three o'clock, so subtracting 90 makes 0 mean twelve
        // o'clock. The float division keeps fractions (25 sweeps 90 degrees), and useCenter true
        // draws a filled wedge rather than a bare arc.
        canvas.drawArc(bounds, startAngle - 90, progress * 360f / 100, true, paint);
    }
}
