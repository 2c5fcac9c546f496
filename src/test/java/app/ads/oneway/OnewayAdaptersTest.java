/*
 * Checks the Oneway adapters under Robolectric: interstitial, image interstitial, rewarded video,
 * splash and feed. Each adapter loads on the main looper and places a view either over the
 * activity's content or inside the given container. The tests click that view's children and
 * compare the labels gathered in heard. The shared helpers find the newest placed view and run the
 * tasks already queued on the looper. Calls made before and after the idle check what an adapter
 * does when it is not loaded yet or already used up.
 */
package app.ads.oneway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.FullScreenAdListener;
import app.sjm.ad.FullScreenVideoListener;
import app.sjm.ad.RewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnewayAdaptersTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Adapters add their view on top of existing children, so the last child is the newest one.
     * The cast fails if that child is not a ViewGroup.
     */
    ViewGroup lastCover(ViewGroup parent) {
        return (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
    }

    /**
     * This runs only the tasks that are already due and leaves the clock alone. Countdowns and
     * video ends therefore need idleFor instead.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInterstitialLoadsShowsOnceIsClickedAndCloses() {
        OnewayInterstitialAdapter ad = new OnewayInterstitialAdapter(activity, "ow1", interstitialListener());
        // destroy() starts the interstitial load, and the idle below completes it, which adds
        // loaded.
        ad.destroy();
        idle();
        ad.onPreload();
        // The interstitial is laid over the content frame, not the test's container, so the cover
        // is looked up under android.R.id.content.
        ViewGroup cover = lastCover(activity.findViewById(android.R.id.content));
        cover.getChildAt(0).performClick();
        cover.getChildAt(1).performClick();
        // After the interstitial has closed, another onPreload adds error 999002 and does not show
        // it again.
        ad.onPreload();
        assertEquals("[loaded, show, click, closed, error 999002]", heard.toString());
    }

    @Test
    public void anImageInterstitialWithAnEmptyPlacementIdFailsToLoad() {
        // The image variant fails the load with error 1001 when its placement id is empty.
        new OnewayInterstitialImageAdapter(activity, "", interstitialListener()).destroy();
        idle();
        assertEquals("[error 1001]", heard.toString());
    }

    @Test
    public void aRewardedVideoShowsOnlyOnceLoadedAndRewardsAtItsEnd() {
        OnewayRewardedAdapter ad = new OnewayRewardedAdapter(activity, "ow2", rewardListener(), false);
        // A show before loadAd2 adds error 999001. After the load, a second show goes through.
        ad.showAd();
        ad.loadAd2();
        idle();
        ad.showAd();
        ViewGroup cover = lastCover(activity.findViewById(android.R.id.content));
        // Six seconds of idle time run the video to its end, which adds complete. The close that
        // follows then adds "reward ow2" before close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        cover.getChildAt(1).performClick();
        assertEquals("[error 999001, loaded ow2, cached, show, complete, reward ow2, close]", heard.toString());
    }

    @Test
    public void aSplashLoadsIntoItsContainerAndEndsWithItsCountdown() {
        // The countdown is 5, so the six-second idle below is enough to end it.
        new OnewaySplashAdapter(activity, splashListener(), "ow3", 5).attachContainer(container);
        idle();
        lastCover(container).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, tickOver]", heard.toString());
        // Once tickOver has been heard, the splash has removed its view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aFeedAdLoadsIntoItsContainerAndCloses() {
        // destroy() starts the feed load. After the idle, the feed view is the newest child of the
        // container.
        new OnewayFeedAdapter(activity, "ow4", expressListener(), container).destroy();
        idle();
        ViewGroup cover = lastCover(container);
        cover.getChildAt(0).performClick();
        cover.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, closed]", heard.toString());
        // Clicking child 1 adds closed and also takes the view out of the container.
        assertEquals(0, container.getChildCount());
    }

    RewardVideoListener interstitialListener() {
        return new RewardVideoListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            // The close event arrives through onSjmAdRewarded, so this method is labelled closed.
            public void onSjmAdRewarded() { heard.add("closed"); }
        };
    }

    ExpressListener expressListener() {
        return new ExpressListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            // The close event arrives through onSjmAdRendered, so this method is labelled closed.
            public void onSjmAdRendered() { heard.add("closed"); }
        };
    }

    FullScreenAdListener splashListener() {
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

    FullScreenVideoListener rewardListener() {
        // The reward base hands each event to the listener method named in its handle*: labels follow the event.
        return new FullScreenVideoListener() {
            public void onSjmAdCached(String id) { heard.add("loaded " + id); }
            public void onSjmAdVideoPaused() { heard.add("cached"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdVideoCompleted() { heard.add("click"); }
            public void onSjmAdVideoStarted() { heard.add("complete"); }
            public void onSjmAdSkipped(String id, String extra) { heard.add("reward " + id); }
            public void onSjmAdVideoResumed() { heard.add("close"); }
            public void onSjmAdVideoError(AdError2 e) { heard.add("videoError " + e.getCode()); }
            public void onSjmAdVerified() { heard.add("expose"); }
            public void onSjmAdRewardVerify(String id, String extra, boolean verify) { heard.add("verify " + id); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
        };
    }
}
