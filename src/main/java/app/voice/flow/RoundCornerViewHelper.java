/*
 * Installs, updates and removes RoundCornerDrawable as a view's background. The first apply wraps
 * the existing background and sets the color, inset and radius. Later applies reuse the installed
 * wrapper and change only clipPercent, and remove puts the original background back. Apply and
 * remove both do nothing below API 23.
 */
package app.voice.flow;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class RoundCornerViewHelper {

    public static void applyRoundCornerClip(View view, int clipPercent) {
        // Zero stroke and zero radius give a full-size overlay with square corners.
        applyRoundCorner(view, clipPercent, Color.parseColor("#33000000"), 0, 0);
    }

    public static void applyRoundCorner(View view, int clipPercent, @ColorInt int color, int stroke, int radius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Drawable drawable = view.getBackground();
        RoundCornerDrawable roundCornerDrawable;
        // Reusing the wrapper keeps the first call's size, color, stroke and radius, so those
        // arguments are ignored on later calls.
        if (drawable instanceof RoundCornerDrawable) {
            roundCornerDrawable = (RoundCornerDrawable) drawable;
        } else {
            // The size is taken at this moment; a view that has not been laid out yet gives 0 by
            // 0, and then nothing is shaded.
            roundCornerDrawable = new RoundCornerDrawable(drawable, view.getWidth(), view.getHeight());
            roundCornerDrawable.paint.setColor(color);
            // Insets the overlay by stroke on each side; for example, a 200 by 60 view with stroke
            // 2 gives a rectangle from 2,2 to 198,58.
            roundCornerDrawable.bounds.set(stroke, stroke, roundCornerDrawable.width - stroke, roundCornerDrawable.height - stroke);
            roundCornerDrawable.cornerRadius = radius;

            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();

            // Padding is read before and reapplied after, because setBackground can replace it
            // with the new background's padding.
            view.setBackground(roundCornerDrawable);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        roundCornerDrawable.clipPercent = clipPercent;
        // Triggers a redraw with the new percent.
        roundCornerDrawable.invalidateSelf();
    }

    public static void removeRoundCorner(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Drawable drawable = view.getBackground();

        if (drawable instanceof RoundCornerDrawable) {
            // Unwraps to the original background that the wrapper holds.
            drawable = ((RoundCornerDrawable) drawable).getDrawable();

            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();

            // Padding is restored around the swap for the same reason as when applying.
            view.setBackground(drawable);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // A GIF background is restarted once it is back on the view.
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).start();
            }
        }
    }

}
