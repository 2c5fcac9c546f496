/*
 * Checks SjmGdtExpressAd as a splash under Robolectric. attachContainer starts the load and shows
 * the ad in the container. The test clicks the ad's children and checks that the skip child
 * dismisses the ad and removes its view. A second test covers an empty ad unit and a load started
 * by markAttached. In that case the ad stays out of the container until setContainer supplies one.
 */
package app.ads.sjm.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SjmGdtExpressAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void aSplashLoadsShowsInItsContainerIsClickedAndSkipped() {
        // The countdown is 5, but no idleFor runs here. Dismiss therefore comes from the click on
        // child 1, not from the timer, and tickOver never appears.
        new SjmGdtExpressAd(activity, listener(), "xf1", 5).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, dismiss]", heard.toString());
        // Dismissing removes the splash view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void anEmptyAdUnitFailsAndAFetchedAdShowsOnlyOnceItsContainerIsSet() {
        // An empty ad unit fails with error 70200 alone. No loaded or show label is heard.
        new SjmGdtExpressAd(activity, listener(), "", 5).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 70200]", heard.toString());

        heard.clear();
        SjmGdtExpressAd fetched = new SjmGdtExpressAd(activity, listener(), "xf1", 5);
        // markAttached loads without any container. Even after the idle, nothing has been added to
        // the container.
        fetched.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        // setContainer places the fetched ad at once. Loaded and show are heard, and the container
        // has one child, all without another idle.
        fetched.setContainer(container);
        assertEquals("[loaded, show]", heard.toString());
        assertEquals(1, container.getChildCount());
    }

    FullScreenAdListener listener() {
        return new FullScreenAdListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismiss"); }
            public void onSjmAdTickOver() { heard.add("tickOver"); }
            public void onSjmAdLoadTimeOut() { heard.add("timeout"); }
        };
    }
}
