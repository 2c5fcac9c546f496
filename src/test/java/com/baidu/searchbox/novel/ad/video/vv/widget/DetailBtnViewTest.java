/*
 * Checks the detail button's card. It starts in the idle colour with its label, and after about a
 * second of main-looper time its fade leaves it highlighted, so a theme change repaints the card
 * in the active colour. resetCardStyle clears the highlight flag. cardColor reads the solid colour
 * of the card's GradientDrawable.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailBtnViewTest {

    private static int cardColor(NovelAdVvBottomDetailBtnView view) {
        return ((GradientDrawable) view.cardLayout.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void newDetailButtonFadesToTheActiveCardAndKeepsItOnThemeChange() {
        NovelAdVvBottomDetailBtnView view = new NovelAdVvBottomDetailBtnView(RuntimeEnvironment.getApplication(), null);
        assertEquals(0x33ffffff, cardColor(view));
        assertEquals("查看详情", view.descView.getText().toString());

        // Advances the main looper by 1100 ms so the delayed and animated work scheduled at
        // construction has run.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(view.highlighted);
        view.onThemeChanged();
        assertEquals(0xffff5519, cardColor(view));

        view.resetCardStyle();
        assertFalse(view.highlighted);
    }
}
