/*
 * Robolectric tests drive a FullScreenVideo through a listener that records each callback's name,
 * then compare the recorded order with an expected list. Each test builds a fresh activity and
 * creates the ad on it. The looper-driven tests run the main looper with idle or idleFor so that
 * posted callbacks arrive before the assertions. The bidding test instead reads the biddingResult
 * string left on the inner videoAd after each notice.
 */
package ads.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduFullScreenVideoTest {
    /**
     * Every listener callback appends one word here, so the list's toString gives the exact
     * callback order that the assertions compare.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aVideoLoadsIsCachedShowsIsClickedPlaysToItsEndAndCloses() {
        FullScreenVideo ad = new FullScreenVideo(activity, "7430001", listener());
        ad.load();
        // Delivers the load and cached notices posted to the main looper, so that showAd finds a
        // loaded video.
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown ad is the content view's last child: its first child takes the click and its
        // second child closes the ad.
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        cover.getChildAt(0).performClick();
        // Six seconds of looper time between the click and the close let the video play to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        cover.getChildAt(1).performClick();
        // The base hands the cached notice to onSjmAdClosed, the completion to onSjmAdCached and
        // the close to onSjmAdDismissed.
        assertEquals("[loaded, closed, show, click, cached, dismissed]", heard.toString());
    }

    @Test
    public void anEmptyPlacementIdFailsToLoad() {
        // With an empty id the only callback is the error, which carries code 10000 and its
        // message.
        new FullScreenVideo(activity, "", listener()).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 10000 placement id is empty]", heard.toString());
    }

    @Test
    public void theBiddingNoticesCarryTheLossReasonAndTheStoredEcpm() {
        FullScreenVideo ad = new FullScreenVideo(activity, "7430001", listener());
        // Reason 0 at price 500 leaves "loss 100", reason 2 leaves "loss 203" and onBidWin leaves
        // "win 400"; getBidPrice then returns 320.
        ad.onBidLoss(0, 500, "gdt");
        assertEquals("loss 100", ad.videoAd.biddingResult);
        ad.onBidLoss(2, 500, "ks");
        assertEquals("loss 203", ad.videoAd.biddingResult);
        ad.onBidWin();
        assertEquals("win 400", ad.videoAd.biddingResult);
        assertEquals(320, ad.getBidPrice());
    }

    /**
     * Each call builds a new listener that writes into this test's heard list.
     */
    InterstitialListener listener() {
        return new InterstitialListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode() + " " + e.getMessage()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
            public void onSjmAdCached() { heard.add("cached"); }
            public void onSjmAdClosed() { heard.add("closed"); }
        };
    }
}
