/*
 * Wraps a drawable and shades part of it with a rounded rectangle. Each draw renders the wrapped
 * drawable into an offscreen layer, then paints the overlay only over pixels the wrapped drawable
 * covered, limited to the area to the right of clipPercent of the width.
 */
package app.voice.flow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public class RoundCornerDrawable extends DrawableWrapper {

    public RectF bounds;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Percent of the width, measured from the left, that stays unshaded; the default of 50 shades
     * the right half, and values of 100 or more shade nothing.
     */
    public int clipPercent = 50;
    public int cornerRadius;
    public int width;
    public int height;
    /**
     * SRC_ATOP keeps the overlay within the wrapped drawable's painted pixels, so transparent
     * corners stay transparent.
     */
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    public RoundCornerDrawable(@Nullable Drawable drawable, int width, int height) {
        super(drawable);
        paint.setColor(Color.parseColor("#33000000"));
        this.width = width;
        this.height = height;
        bounds = new RectF(0, 0, width, height);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int flags = Canvas.ALL_SAVE_FLAG;
        // The layer isolates the blend, so SRC_ATOP sees only the wrapped drawable and not
        // whatever lies behind the view.
        int saveCount = canvas.saveLayer(null, null, flags);
        super.draw(canvas);
        paint.setXfermode(xfermode);
        canvas.save();
        // For example, bounds from 0 to 200 with clipPercent 30 give a clipWidth of 60, so the
        // shading spans x from 60 to 200.
        float clipWidth = (bounds.right - bounds.left) * clipPercent / 100F;
        canvas.clipRect(bounds.left + clipWidth, bounds.top, bounds.right, bounds.bottom);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        canvas.restore();
        // Cleared so the shared paint does not carry the blend mode into later use.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

}
