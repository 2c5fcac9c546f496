/*
 * Checks the source and destination rectangles that ScrollPageDrawer passes to drawBitmap for one
 * drag. It uses a canvas that records each call as text, and a ViewHost with fixed 1080 by 1920
 * bitmaps. The current page stays in place and is cut at the drag distance, while the next page is
 * shifted by that distance. ScrollSettings.horizontal picks the axis; it is static, so tearDown
 * restores it.
 */
package reader.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollPageDrawerTest {
    private final Bitmap current = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    private Bitmap next = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    private final List<String> drawn = new ArrayList<>();

    /**
     * Names each drawn bitmap by identity against current, so any other bitmap, including next, is
     * recorded as next.
     */
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawn.add((bitmap == current ? "current " : "next ") + src.toShortString() + " at " + dst.toShortString());
        }
    };

    private final ViewHost host = new ViewHost() {
        public int getWidth() {
            return 1080;
        }

        public int getHeight() {
            return 1920;
        }

        public Bitmap getCurrentPageBitmap() {
            return current;
        }

        public Bitmap getNextPageBitmap() {
            return next;
        }
    };

    @After
    public void tearDown() {
        ScrollSettings.horizontal = true;
    }

    /**
     * A fresh drawer per call starts at 500,500 and is dragged by x and y. The recorder is cleared
     * after the drag, so only the calls made by draw are returned.
     */
    private List<String> drag(int x, int y) {
        ScrollPageDrawer drawer = new ScrollPageDrawer(host);
        drawer.startDrag(500, 500);
        drawer.dragTo(500 + x, 500 + y);
        drawn.clear();
        drawer.draw(canvas);
        return drawn;
    }

    @Test
    public void aDragShowsTheCurrentPageUnmovedAndTheNextShiftedByTheDistance() {
        // Dragging 300 right: the current page keeps its first 300 columns in place, and the next
        // page's first 1080 minus 300, or 780, columns are drawn from x 300.
        assertEquals(List.of("current [0,0][300,1920] at [0,0][300,1920]", "next [0,0][780,1920] at [300,0][1080,1920]"),
                drag(300, 0));
        // Dragging 300 left mirrors it: the current page keeps columns 780 to 1080, and the next
        // page's columns 300 to 1080 are drawn at the left.
        assertEquals(List.of("current [780,0][1080,1920] at [780,0][1080,1920]", "next [300,0][1080,1920] at [0,0][780,1920]"),
                drag(-300, 0));
        ScrollSettings.horizontal = false;
        // Vertically, 400 down keeps the top 400 rows of the current page, and draws the next
        // page's first 1920 minus 400, or 1520, rows below them.
        assertEquals(List.of("current [0,0][1080,400] at [0,0][1080,400]", "next [0,0][1080,1520] at [0,400][1080,1920]"),
                drag(0, 400));
        // Without the next page nothing is drawn.
        next = null;
        // With getNextPageBitmap returning null, draw makes no calls, not even for the current
        // page.
        assertEquals(List.of(), drag(0, 400));
    }
}
