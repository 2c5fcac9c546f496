/*
 * Checks RewardVideoAd2 under Robolectric: a show before loading, a load finished by idling the
 * main looper, and a shown video that is clicked, played out and closed. The ad view is the newest
 * child of the activity's content frame. Its child 0 is the click target and its child 1 closes
 * the ad. Whether a reward is reported depends on whether the video was played to its end before
 * the close.
 */
package app.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAd2Test {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRewardVideoLoadsShowsIsClickedCompletesAndRewardsOnClose() {
        RewardVideoAd2 ad = new RewardVideoAd2(activity, "1010", "2021", listener(), false);
        // A show before any load adds error 999001 and places nothing.
        ad.showAd();
        ad.loadAd2();
        // When the load finishes on the looper, it adds "loaded 1010" and then "cached".
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup shown = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        shown.getChildAt(0).performClick();
        // Idling six seconds plays the video out, which adds complete. Closing after that adds the
        // reward with the unit id before close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        shown.getChildAt(1).performClick();
        assertEquals("[error 999001, loaded 1010, cached, show, click, complete, reward 1010, close]",
                heard.toString());
    }

    @Test
    public void closingBeforeTheVideoEndsGivesNoReward() {
        // its own unit: the SDK keeps one handler, with its activity, per unit
        RewardVideoAd2 ad = new RewardVideoAd2(activity, "1011", "2022", listener(), false);
        // Loading and showing on unit 1011 follow the same path as the test above.
        ad.loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
        // The close comes before any idle time has run the video, so the trace goes straight from
        // show to close with no reward.
        assertEquals("[loaded 1011, cached, show, close]", heard.toString());
    }

    /**
     * Labels name the adapter event that each callback carries, not the callback itself. For
     * example, onSjmAdCached is recorded as loaded, onSjmAdSkipped as reward and
     * onSjmAdVideoResumed as close.
     */
    FullScreenVideoListener listener() {
        return new FullScreenVideoListener() {
            public void onSjmAdCached(String id) { heard.add("loaded " + id); }
            public void onSjmAdVideoPaused() { heard.add("cached"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdVideoCompleted() { heard.add("click"); }
            public void onSjmAdVideoStarted() { heard.add("complete"); }
            public void onSjmAdVideoResumed() { heard.add("close"); }
            public void onSjmAdVideoError(AdError2 e) { heard.add("video error " + e.getCode()); }
            public void onSjmAdVerified() { heard.add("exposed"); }
            public void onSjmAdRewardVerify(String id, String extra, boolean verify) { heard.add("verify " + id); }
            public void onSjmAdSkipped(String id, String extra) { heard.add("reward " + id); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
        };
    }
}
