/*
 * Checks SplashAd2, a splash adapter that needs both a load and a container before it shows.
 * attachContainer supplies the container and starts the load in one call. markAttached starts the
 * load alone, and setContainer later supplies the view. The countdown ends the splash, after which
 * the splash has removed its view. The load timeout passed to the constructor is clamped into a
 * fixed range.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Mintegral splash adapter (app.ads.adapter.SplashAd2). */
@RunWith(RobolectricTestRunner.class)
public class MtgSplashAdTest {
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
    public void aSplashShowsInItsContainerAndItsCountdownEndsItOnceAsTickOver() {
        // The last argument, 3, is the countdown. attachContainer both gives the container and
        // starts the load that the idle below completes.
        new SplashAd2(activity, listener(), "p1", "u1", 3).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        // The splash view is the container's only child, so a click on it records click.
        container.getChildAt(0).performClick();
        // Six seconds of looper time cover the three-second countdown. The end of the countdown is
        // heard as tickOver exactly once, and dismiss never appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, tickOver]", heard.toString());
        // When the countdown ends, the splash takes its view out of the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aFetchedSplashShowsWhenGivenItsContainerAndTheLoadTimeoutIsKeptWithinTwoToFiveSeconds() {
        SplashAd2 ad = new SplashAd2(activity, listener(), "p1", "u1", 9);
        assertEquals(5, ad.splashHandler.loadTimeOut);
        assertEquals(2, new SplashAd2(activity, listener(), "p1", "u1", 1).splashHandler.loadTimeOut);
        // markAttached starts the load without a container. The splash is only shown once
        // setContainer supplies one.
        ad.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        ad.setContainer(container);
        // By the time setContainer returns, loaded and show have both been heard, with no further
        // idle needed.
        assertEquals("[loaded, show]", heard.toString());

        heard.clear();
        // An empty unit id fails with code 1 and the message shown in the expected trace.
        new SplashAd2(activity, listener(), "p1", "", 3).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 1 unit id is empty]", heard.toString());
    }

    FullScreenAdListener listener() {
        return new FullScreenAdListener() {
            @Override
            public void onSjmAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
                // Errors record both code and message, so the empty-id case can be checked by its
                // text.
                heard.add("error " + adError.getCode() + " " + adError.getMessage());
            }

            @Override
            public void onSjmAdClicked() {
                heard.add("click");
            }

            @Override
            public void onSjmAdShow() {
                heard.add("show");
            }

            @Override
            public void onSjmAdDismissed() {
                heard.add("dismiss");
            }

            @Override
            public void onSjmAdTickOver() {
                heard.add("tickOver");
            }

            @Override
            public void onSjmAdLoadTimeOut() {
                heard.add("timeout");
            }
        };
    }
}
