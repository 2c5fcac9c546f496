/*
 * Draws a sliding transition between the current page bitmap and the next one along the axis set
 * by ScrollSettings. The drag offset from the start point splits the view between the two pages.
 * The current page keeps its own area in place, and the next page is shifted by the offset to fill
 * the rest. Nothing is drawn unless both bitmaps exist.
 */
package reader.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ScrollPageDrawer extends PageView {
    public final Paint paint = new Paint();
    public Rect srcRect = new Rect();
    public Rect cacheRect = new Rect();
    public Rect drawRect = new Rect();

    public ScrollPageDrawer(ViewHost host) {
        super(host);
    }

    @Override
    public void draw(Canvas canvas) {
        final Bitmap active = getPageBitmap();
        final Bitmap next = getNextBitmap();
        if (active == null || next == null) {
            return;
        }
        if (ScrollSettings.horizontal) {
            final int diff = posX - startX;
            // Example: width 1000 and posX minus startX of 300 draw the current page's 0..300 in
            // place, and the next page's 0..700 at 300..1000.
            srcRect.set(diff > 0 ? 0 : viewWidth + diff, 0, diff > 0 ? diff : viewWidth, viewHeight);
            cacheRect.set(diff > 0 ? 0 : -diff, 0, diff > 0 ? viewWidth - diff : viewWidth, viewHeight);
            drawRect.set(diff > 0 ? diff : 0, 0, diff > 0 ? viewWidth : diff + viewWidth, viewHeight);
        } else {
            final int diff = posY - startY;
            srcRect.set(0, diff > 0 ? 0 : viewHeight + diff, viewWidth, diff > 0 ? diff : viewHeight);
            cacheRect.set(0, diff > 0 ? 0 : -diff, viewWidth, diff > 0 ? viewHeight - diff : viewHeight);
            drawRect.set(0, diff > 0 ? diff : 0, viewWidth, diff > 0 ? viewHeight : diff + viewHeight);
        }
        canvas.drawBitmap(active, srcRect, srcRect,paint);
        canvas.drawBitmap(next, cacheRect, drawRect,paint);
    }
}
