/*
 * Tracks a drag for page-turn animations. startDrag records the view size and the starting point,
 * dragTo moves the current point, and subclasses draw from the host's current and next page
 * bitmaps. startDrag must come first, because width and height stay zero until it runs.
 */
package reader.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A page-turn animation: where the drag started and where it is now, over a view of the host's
 * size, drawn from the host's two page bitmaps.
 */
public abstract class PageView {
    public final ViewHost host;
    public int startX;
    public int startY;
    public int posX;
    public int posY;
    public int viewWidth;
    public int viewHeight;

    public PageView(ViewHost host) {
        this.host = host;
    }

    /** A drag starts at that point; the view's size is taken now. */
    public void startDrag(int x, int y) {
        viewWidth = host.getWidth();
        viewHeight = host.getHeight();
        startX = posX = x;
        startY = posY = y;
    }

    public void dragTo(int x, int y) {
        posX = x;
        posY = y;
    }

    public Bitmap getPageBitmap() {
        return host.getCurrentPageBitmap();
    }

    public Bitmap getNextBitmap() {
        return host.getNextPageBitmap();
    }

    public abstract void draw(Canvas canvas);
}
