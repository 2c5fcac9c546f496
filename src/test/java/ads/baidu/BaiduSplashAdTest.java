/*
 * Robolectric tests drive BaiduSplashAd through a FullScreenAdListener that records each callback
 * as a word. The activity's content is a fresh FrameLayout that receives the splash view. One path
 * loads and attaches in one step with attachContainer. The other uses markAttached to fetch with
 * no container, and the ad shows only once setContainer hands it one. The bidding test reads the
 * biddingResult left on the inner splashAd.
 */
package ads.baidu;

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

@RunWith(RobolectricTestRunner.class)
public class BaiduSplashAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Making the container the content view puts the splash on screen, where clicks reach it.
        activity.setContentView(container);
    }

    @Test
    public void aSplashLoadsAndShowsInItsContainerAndIsDismissedAfterItsCountdown() {
        BaiduSplashAd ad = new BaiduSplashAd(activity, listener(), "7722", 5);
        ad.attachContainer(container);
        // Idling delivers the load, after which the splash view is the container's only child.
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        // Six seconds of looper time after the click run past the countdown, which brings the
        // dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, dismiss]", heard.toString());
    }

    @Test
    public void aFetchedSplashShowsOnceItGetsItsContainerAndAFailureIsReportedWithItsMessage() {
        BaiduSplashAd ad = new BaiduSplashAd(activity, listener(), "7722", 5);
        ad.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        // After the fetch the container is still empty. setContainer then adds the view at once,
        // with no looper run, and the list holds loaded and show.
        assertEquals(0, container.getChildCount());
        ad.setContainer(container);
        assertEquals(1, container.getChildCount());
        assertEquals("[loaded, show]", heard.toString());

        // Clearing the list lets the second ad's error be compared on its own.
        heard.clear();
        new BaiduSplashAd(activity, listener(), "", 5).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 10000 placement id is empty]", heard.toString());
    }

    @Test
    public void theBiddingNoticesCarryTheLossReasonAndTheWinningPrice() {
        BaiduSplashAd ad = new BaiduSplashAd(activity, listener(), "7722", 5);
        ad.markAttached();
        // Reason 0 at price 500 leaves "loss 100", reason 1 leaves "loss 203" and release leaves
        // "win 400"; getTimeoutMs then returns 320.
        ad.onAdFailed(0, 500, "gdt");
        assertEquals("loss 100", ad.splashAd.biddingResult);
        ad.onAdFailed(1, 500, "ks");
        assertEquals("loss 203", ad.splashAd.biddingResult);
        ad.release();
        assertEquals("win 400", ad.splashAd.biddingResult);
        assertEquals(320, ad.getTimeoutMs());
    }

    FullScreenAdListener listener() {
        return new FullScreenAdListener() {
            @Override
            public void onSjmAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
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
