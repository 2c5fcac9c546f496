/*
 * Robolectric tests drive a BaiduRewardVideoAd through a FullScreenVideoListener that records each
 * callback as a word, some with the placement or reward name. The playback test loads the ad with
 * loadAd2, idles the main looper and shows the ad. It then clicks the cover's first child, lets
 * six seconds of looper time pass and closes through the second child, comparing the recorded
 * order. The other tests check the errors from showing unloaded and from an empty id, and the
 * biddingResult string left on the inner rewardAd by onPlayFailed and onPlayStarted.
 */
package ads.baidu;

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
public class BaiduRewardVideoAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aVideoLoadsShowsIsClickedRewardsOnCompletionAndCloses() {
        BaiduRewardVideoAd ad = new BaiduRewardVideoAd(activity, "7420001", listener(), false);
        // loadAd2 starts the request; idling the looper delivers the cached callback, which
        // carries the placement id 7420001.
        ad.loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown ad is the last child of the activity's content view.
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The first child takes the click; the second child, clicked after six seconds of looper
        // time, closes the ad.
        cover.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        cover.getChildAt(1).performClick();
        // The adapter base hands each SDK callback to the listener method it maps it to.
        assertEquals("[cached 7420001, videoPaused, show, videoCompleted, videoStarted, skipped 7420001, videoResumed]",
                heard.toString());
    }

    @Test
    public void showingBeforeALoadAndAnEmptyPlacementIdReportErrors() {
        BaiduRewardVideoAd ad = new BaiduRewardVideoAd(activity, "7420001", listener(), false);
        // showAd with nothing loaded reports 999001 at once, without any looper run.
        ad.showAd();
        // The empty-id failure is posted, so it arrives only after the looper runs, behind the
        // 999001 error.
        new BaiduRewardVideoAd(activity, "", listener(), false).loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 999001, error 10000 placement id is empty]", heard.toString());
    }

    @Test
    public void theBiddingNoticesCarryTheLossReasonAndTheStoredPrice() {
        BaiduRewardVideoAd ad = new BaiduRewardVideoAd(activity, "7420001", listener(), false);
        // Reason 0 at price 500 leaves "loss 100", reason 1 leaves "loss 203" and onPlayStarted
        // leaves "win 400"; getPrice then returns 320.
        ad.onPlayFailed(0, 500, "gdt");
        assertEquals("loss 100", ad.rewardAd.biddingResult);
        ad.onPlayFailed(1, 500, "ks");
        assertEquals("loss 203", ad.rewardAd.biddingResult);
        ad.onPlayStarted();
        assertEquals("win 400", ad.rewardAd.biddingResult);
        assertEquals(320, ad.getPrice());
    }

    /**
     * The videoError, verified, verify and failed callbacks are recorded as well, so an unexpected
     * one shows up in the compared list.
     */
    FullScreenVideoListener listener() {
        return new FullScreenVideoListener() {
            public void onSjmAdCached(String id) { heard.add("cached " + id); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdVideoStarted() { heard.add("videoStarted"); }
            public void onSjmAdVideoPaused() { heard.add("videoPaused"); }
            public void onSjmAdVideoResumed() { heard.add("videoResumed"); }
            public void onSjmAdVideoCompleted() { heard.add("videoCompleted"); }
            public void onSjmAdVideoError(AdError2 e) { heard.add("videoError " + e.getCode()); }
            public void onSjmAdVerified() { heard.add("verified"); }
            public void onSjmAdRewardVerify(String name, String extra, boolean verify) { heard.add("verify " + name); }
            public void onSjmAdSkipped(String name, String extra) { heard.add("skipped " + name); }
            // Only code 10000 adds the message, so other errors are matched on their code alone.
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode() + (e.getCode() == 10000 ? " " + e.getMessage() : "")); }
            public void onAdFailed(AdError2 e) { heard.add("failed " + e.getCode()); }
        };
    }
}
