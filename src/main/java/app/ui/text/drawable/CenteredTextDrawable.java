/*
 * Drawable that paints one string horizontally centered in its bounds, with a text size equal to
 * the shorter side. The setters for color, typeface path and text ignore zero or empty input and
 * call invalidateSelf only when the value actually changes. draw paints nothing until both a
 * typeface path and text have been set. Typefaces are looked up through FontCache using the stored
 * context.
 */
package app.ui.text.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import shared.core.base.modules.theme.basic.drawing.glyph.fonts.FontCache;

public class CenteredTextDrawable extends Drawable {
    /**
     * Starts as opaque black; setColor compares new colors against this value.
     */
    public int color = 0xFF000000;
    public Context context;
    public float centerX;
    public float textBaselineY;
    public String text;
    public TextPaint textPaint;
    public Rect textBounds;
    public String typefacePath;

    public CenteredTextDrawable(Context context) {
        this.context = context;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.textPaint = new TextPaint(1);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setUnderlineText(false);
        this.textPaint.setColor(this.color);
        this.textPaint.setAntiAlias(true);
        this.textBounds = new Rect();
        // typefacePath has no value yet when the constructor runs, so a typeface is applied only
        // through setTypefacePath.
        if (!TextUtils.isEmpty(this.typefacePath)) {
            this.textPaint.setTypeface(FontCache.getTypeface(this.context, this.typefacePath));
        }
    }

    public void setColor(int i) {
        // Zero is ignored, so fully transparent black cannot be set this way.
        if (i == 0) {
            return;
        }
        if (i != this.color) {
            this.color = i;
            this.textPaint.setColor(i);
            invalidateSelf();
        }
    }

    public void setTypefacePath(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!TextUtils.equals(str, this.typefacePath)) {
            this.typefacePath = str;
            this.textPaint.setTypeface(FontCache.getTypeface(this.context, this.typefacePath));
            invalidateSelf();
        }
    }

    public void setText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!TextUtils.equals(str, this.text)) {
            this.text = str;
            invalidateSelf();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(this.typefacePath) || TextUtils.isEmpty(this.text)) {
            return;
        }
        Rect bounds = getBounds();
        // Drawing is skipped only when both sides are zero; a bound that is zero wide but tall
        // still draws, with a text size of 0.
        if (bounds.width() == 0 && bounds.height() == 0) {
            return;
        }
        this.centerX = bounds.exactCenterX();
        Rect rect = this.textBounds;
        // The text size equals the shorter side; for example, 100x60 bounds give a size of 60.
        int min = Math.min(bounds.height(), bounds.width());
        this.textPaint.setTextSize(min);
        TextPaint textPaint = this.textPaint;
        String str = this.text;
        textPaint.getTextBounds(str, 0, str.length(), rect);
        int height = rect.height();
        // The glyph box is centered in a band min pixels tall starting at bounds.top. For example,
        // with min 60, text height 40 and top 0, this gives 10 + 40 = 50. Subtracting rect.bottom
        // (the part below the baseline, say 8) gives a baseline of 42, so the glyphs span 10 to
        // 50.
        this.textBaselineY = ((min - height) / 2.0f) + bounds.top + height;
        this.textBaselineY -= rect.bottom;
        canvas.drawText(this.text, this.centerX, this.textBaselineY, this.textPaint);
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        int alpha = this.textPaint.getAlpha();
        if (alpha <= 0) {
            // -2, -1 and -3 are PixelFormat.TRANSPARENT, OPAQUE and TRANSLUCENT: zero alpha is
            // transparent, 255 is opaque, and anything in between is translucent.
            return -2;
        }
        return (alpha <= 0 || alpha >= 255) ? -1 : -3;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        this.textPaint.setAlpha(i);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        // Unlike setAlpha, this does not call invalidateSelf, so the filter takes effect at the
        // next redraw.
        this.textPaint.setColorFilter(colorFilter);
    }
}
