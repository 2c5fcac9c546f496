/*
 * Binds BottomButtonInfo to the book detail bottom bars. The three-button bar fills each child's
 * text from its Button and shows or hides the child's tag from the Button's flag. Tapping
 * add-to-shelf hands the whole info to the callback, and a later bind with removeAd null keeps the
 * earlier remove-ad text. The exit-top bar creates its own add-to-shelf child and binds start-read
 * text and tag even when the callback is null.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

@RunWith(RobolectricTestRunner.class)
public class BottomButtonsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void threeButtonBarBindsEachChildAndAddToShelfReachesTheCaller() {
        NovelBookDetailBtn3View bar = new NovelBookDetailBtn3View(activity, null);
        // Attaches the bar to the activity's window. The idle after bind runs any work the bar
        // posted, before its children are read.
        activity.setContentView(bar);
        BottomButtonInfo info = new BottomButtonInfo();
        info.addToShelf = new BottomButtonInfo.Button("Add to shelf", true);
        info.startRead = new BottomButtonInfo.Button("Start reading", false);
        info.removeAd = new BottomButtonInfo.Button("Remove ads", false);
        List<BottomButtonInfo> added = new ArrayList<>();
        // added::add collects whatever object the bar passes back on an add-to-shelf tap.
        bar.bind(info, added::add);
        ShadowLooper.idleMainLooper();

        assertEquals("Add to shelf", bar.addToShelfView.textView.getText().toString());
        assertEquals(View.VISIBLE, bar.addToShelfView.shuquanTag.getVisibility());
        assertEquals("Start reading", bar.startReadView.textView.getText().toString());
        assertEquals(View.GONE, bar.startReadView.shuquanTag.getVisibility());
        assertEquals("Remove ads", bar.removeAdView.textView.getText().toString());

        bar.addToShelfView.performClick();
        // One tap delivers exactly one callback, and the value is the same info object that was
        // bound.
        assertEquals(List.of(info), added);

        // Only addToShelf is set here, so startRead and removeAd are null on this rebind.
        BottomButtonInfo noRemoveAd = new BottomButtonInfo();
        noRemoveAd.addToShelf = new BottomButtonInfo.Button("In the shelf", false);
        bar.bind(noRemoveAd, added::add);
        assertEquals("In the shelf", bar.addToShelfView.textView.getText().toString());
        // A null removeAd leaves the remove-ad child as it was rather than clearing it.
        assertEquals("Remove ads", bar.removeAdView.textView.getText().toString());
    }

    @Test
    public void exitTopBarUsesItsOwnStartReadButton() {
        NovelBookDetailBtn2ExitTopView bar = new NovelBookDetailBtn2ExitTopView(activity, null);
        assertNotNull(bar.addToShelfView);
        BottomButtonInfo info = new BottomButtonInfo();
        info.startRead = new BottomButtonInfo.Button("Continue", true);
        // A null callback is accepted when no tap follows.
        bar.bind(info, null);
        assertEquals("Continue", bar.startReadView.textView.getText().toString());
        assertEquals(View.VISIBLE, bar.startReadView.shuquanTag.getVisibility());
    }
}
