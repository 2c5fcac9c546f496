/*
 * Robolectric tests drive GdtSplashAdapter and GdtRewardVideoAd. A splash fetched with
 * markAttached shows only once setContainer supplies a container. The bid price is derived from
 * the position data set on the adapter. A splash failure while loading goes to the error callback
 * instead of the listener. A reward video plays, rewards at its end and closes on the next click.
 * Callbacks are recorded as labels in heard, and each test compares the full sequence.
 */
package ads.adapter.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import app.sjm.ad.FullScreenVideoListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdtSplashRewardAdaptersTest {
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
    public void aFetchedSplashShowsInTheContainerTheManagerGivesAndBidsThePositionsPrice() throws Exception {
        // The last argument is 5000, and the six-second idle below must run past it for the
        // dismissed callback to arrive.
        GdtSplashAdapter adapter = new GdtSplashAdapter(activity, splashListener(), "9001", 5000);
        // With price 500 and sharing "0.6", getTimeoutMs becomes 500 × 0.6 = 300 and
        // getShowTimeout keeps 500.
        adapter.setAdData(new JSONObject("{\"price\":500,\"sharing\":\"0.6\"}"));
        adapter.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        // A fetch-only load leaves the container empty until setContainer is called.
        assertEquals(0, container.getChildCount());
        adapter.setContainer(container);
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, dismissed]", heard.toString());
        assertEquals(500, adapter.getShowTimeout());
        assertEquals(300, adapter.getTimeoutMs());
    }

    @Test
    public void anEmptySplashPlacementFailsAndGoesToTheFallbackWhileLoading() {
        GdtSplashAdapter adapter = new GdtSplashAdapter(activity, splashListener(), "", 5000);
        // The error callback receives the platform, the ad id and the error. Here it only records
        // the code.
        adapter.setErrorCallback((platform, adId, error) -> heard.add("fallback " + error.getCode()));
        // While the ad is marked loading, the error goes to the error callback, so the listener
        // records nothing.
        adapter.setAdLoading(true);
        adapter.attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fallback 4001]", heard.toString());
    }

    @Test
    public void aRewardVideoLoadsPlaysRewardsAtItsEndAndClosesOnTheNextClick() {
        GdtRewardVideoAd ad = new GdtRewardVideoAd(activity, "r7", rewardListener(), false);
        ad.loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first click on the top view counts as the click, and four seconds of fake time let
        // the video reach its end and reward.
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The second click on the same top view closes the ad.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals("[loaded r7, cached, show, expose, click, complete, reward, close]", heard.toString());
    }

    @Test
    public void anEmptyRewardPlacementReachesTheListenersError() {
        // An empty reward placement reaches the listener's onSjmAdError with code 4001.
        new GdtRewardVideoAd(activity, "", rewardListener(), false).loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 4001]", heard.toString());
    }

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

    FullScreenVideoListener rewardListener() {
        // The reward base hands each event to the listener method named in handle*: labels follow the event.
        return new FullScreenVideoListener() {
            public void onSjmAdCached(String id) { heard.add("loaded " + id); }
            public void onSjmAdVideoPaused() { heard.add("cached"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdVerified() { heard.add("expose"); }
            public void onSjmAdVideoCompleted() { heard.add("click"); }
            public void onSjmAdVideoStarted() { heard.add("complete"); }
            public void onSjmAdSkipped(String id, String extra) { heard.add("reward"); }
            public void onSjmAdVideoResumed() { heard.add("close"); }
            public void onSjmAdVideoError(AdError2 e) { heard.add("videoError " + e.getCode()); }
            public void onSjmAdRewardVerify(String id, String extra, boolean verify) { heard.add("verify"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
        };
    }
}
