/*
 * Draws five equal slots across the view's width, each filled with a drawable or a plain
 * rectangle, coloured or grey by comparing its index with the rate.
 */
package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five-star rating: the rate (0 to 5) fills that share of the five stars' width.
 */
public class NovelRatingStarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rate;
    private Drawable starColor;
    private Drawable starGray;

    public NovelRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRate(float rate) {
        // Clamped to 0 through 5, so 7 becomes 5 and -1 becomes 0.
        this.rate = Math.max(0, Math.min(5, rate));
        invalidate();
    }

    /** The filled star's drawable; without one the filled part is drawn orange. */
    public void setStarColorDrawable(Drawable drawable) {
        starColor = drawable;
        invalidate();
    }

    /** The empty star's drawable; without one the empty part is drawn light grey. */
    public void setStarGrayDrawable(Drawable drawable) {
        starGray = drawable;
        invalidate();
    }

    public float getRate() {
        return rate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float star = getWidth() / 5f;
        for (int i = 0; i < 5; i++) {
            // Only the slot that holds a fractional rate is cut short, at rate times a slot's
            // width. Example: width 100, rate 2.5: slots are 20 wide, slots 0 and 1 fill, slot 2
            // fills 40 to 50 and the rest of it stays blank.
            float right = i < rate && rate < i + 1 ? star * rate : star * (i + 1);
            Drawable drawable = i < rate ? starColor : starGray;
            if (drawable != null) {
                // One pixel is trimmed from each side, leaving a two-pixel gap between slots.
                drawable.setBounds((int) (star * i + 1), 0, (int) (right - 1), getHeight());
                drawable.draw(canvas);
                continue;
            }
            paint.setColor(i < rate ? Color.rgb(0xFF, 0xA5, 0x00) : Color.LTGRAY);
            canvas.drawRect(star * i + 1, 0, right - 1, getHeight(), paint);
        }
    }
}
