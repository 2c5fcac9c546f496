/*
 * Robolectric tests drive the splash and native ad adapters on a real activity and record every
 * listener callback as a word in one shared list. Each test builds an adapter over the content
 * container, runs the main looper so posted load and render work happens, taps the view the
 * adapter added, and compares the whole ordered event list in one assertion. The splash tests also
 * push the clock past the adapter's duration to reach dismissal, and show that an empty placement
 * id ends in a listener error instead of an ad.
 */
package ad.beizi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.FullScreenAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeiziAdaptersTest {
    /**
     * Ordered record of callbacks from both listener factories; JUnit makes a new test instance
     * per method, so every test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        // setup() runs the activity through its lifecycle, so setContentView attaches the
        // container to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void aSplashGivenItsContainerLoadsShowsIsClickedAndCloses() {
        SplashAdAdapter adapter = new SplashAdAdapter(activity, splashListener(), "b1", 5000);
        adapter.attachContainer(container);
        // Load results arrive as posted main-looper tasks; without idling, nothing has been added
        // to the container yet and getChildAt(0) would be null.
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        // Advances six seconds, past the 5000 given to the constructor, so the close runs; the
        // assertion then expects dismissed as the last event and no tickOver or timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, dismissed]", heard.toString());
    }

    @Test
    public void anEmptySplashPlacementReachesTheListenersError() {
        new SplashAdAdapter(activity, splashListener(), "", 5000).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects the empty id to produce exactly one error callback carrying code 10140
        // and no load or show.
        assertEquals("[error 10140]", heard.toString());
    }

    @Test
    public void aNativeAdRendersIntoItsContainerOnLoadAndIsClicked() {
        NativeAdAdapter adapter = new NativeAdAdapter(activity, "n1", expressListener(), container);
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        // The child at index 0 is the view the adapter rendered into the container on load.
        container.getChildAt(0).performClick();
        assertEquals("[loaded, show, click]", heard.toString());
    }

    @Test
    public void aClosedNativeAdLoadsWithoutRendering() {
        NativeAdAdapter adapter = new NativeAdAdapter(activity, "n1", expressListener(), container);
        adapter.setClosed(true);
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        // setClosed(true) before load keeps the container empty even after the looper runs.
        assertEquals(0, container.getChildCount());
        adapter.onPreload();
        shadowOf(Looper.getMainLooper()).idle();
        // After onPreload the list holds loaded and show but never click or rendered.
        assertEquals("[loaded, show]", heard.toString());
    }

    /**
     * Every callback maps to its own word, including ones no test expects, so an unwanted call
     * changes the asserted string and fails the test.
     */
    FullScreenAdListener splashListener() {
        return new FullScreenAdListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
            public void onSjmAdTickOver() { heard.add("tickOver"); }
            public void onSjmAdLoadTimeOut() { heard.add("timeout"); }
        };
    }

    ExpressListener expressListener() {
        return new ExpressListener() {
            // No expected list contains rendered, so a render callback from the native adapter
            // would fail those assertions.
            public void onSjmAdRendered() { heard.add("rendered"); }
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
        };
    }
}
