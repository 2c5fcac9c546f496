/*
 * Checks MtgNativeExpressAd, which puts its ad view inside a caller's container, under
 * Robolectric. destroy() starts the load, and an idle of the main looper delivers it. The test
 * then clicks the children of the placed view and compares the labels in heard. A second test
 * checks the error code for an empty unit id.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MtgNativeExpressAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The container becomes the activity's content view, so the adapter's view is attached to
        // a live window when it is placed.
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void anExpressAdLoadsIntoTheContainerIsShownClickedAndClosedOnce() {
        // The unit id "2023" and the listener are passed with the container, which is where the ad
        // view will be placed.
        MtgNativeExpressAd ad = new MtgNativeExpressAd(activity, "1010", "2023", listener(), container);
        ad.destroy();
        // After this idle the adapter has reported loaded and show and has placed its view as the
        // container's first child.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup shown = (ViewGroup) container.getChildAt(0);
        shown.getChildAt(0).performClick();
        shown.getChildAt(1).performClick();
        // A second click on the close view adds nothing to the trace, so closed is reported once
        // only.
        shown.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, closed]", heard.toString());
    }

    @Test
    public void anEmptyUnitIdFailsWithCode1001() {
        // With an empty unit id, the load that destroy() starts ends in error 1001 alone, and show
        // is never reported.
        new MtgNativeExpressAd(activity, "1010", "", listener(), container).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 1001]", heard.toString());
    }

    ExpressListener listener() {
        return new ExpressListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            // The close view reaches the listener through onSjmAdRendered, so this method is
            // labelled closed.
            public void onSjmAdRendered() { heard.add("closed"); }
        };
    }
}
