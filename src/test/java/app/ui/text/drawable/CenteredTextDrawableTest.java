/*
 * Draws CenteredTextDrawable on a Canvas that records each drawText call. It checks that text
 * appears only once a typeface path is set, and that alpha decides the reported opacity.
 */
package app.ui.text.drawable;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CenteredTextDrawableTest {
    @Test
    public void drawsCentredTextOnceTextAndTypefaceAreSet() {
        List<String> drawn = new ArrayList<>();
        // Records the text, x and the paint's text size instead of drawing.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text + "@" + x + " size " + paint.getTextSize());
            }
        };
        CenteredTextDrawable drawable = new CenteredTextDrawable(RuntimeEnvironment.getApplication());
        drawable.setBounds(10, 10, 110, 50);
        drawable.setText("A");
        drawable.draw(canvas);
        assertEquals(0, drawn.size());

        drawable.setTypefacePath("fonts/missing.ttf");
        drawable.setColor(0);
        drawable.draw(canvas);
        // Bounds 10..110 by 10..50 give x = (10 + 110) / 2 = 60 and a text size of 40, the bounds'
        // height. Even a missing font path enables drawing.
        assertEquals("[A@60.0 size 40.0]", drawn.toString());
        // setColor(0) leaves the paint at 0xFF000000, with full alpha.
        assertEquals(0xFF000000, drawable.textPaint.getColor());

        drawable.setAlpha(255);
        // Alpha 255 is opaque, 0 is transparent, and anything between is translucent.
        assertEquals(PixelFormat.OPAQUE, drawable.getOpacity());
        drawable.setAlpha(128);
        assertEquals(PixelFormat.TRANSLUCENT, drawable.getOpacity());
        drawable.setAlpha(0);
        assertEquals(PixelFormat.TRANSPARENT, drawable.getOpacity());
    }
}
