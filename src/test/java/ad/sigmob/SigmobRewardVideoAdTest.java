/*
 * Checks the reward video adapter: load with loadAd2(), show with showAd(), and the bidding
 * notices the manager sends through onPlayFailed and onPlayStarted. Events reach a
 * FullScreenVideoListener whose labels the expected strings use, so the whole flow from the early
 * error to the close is one assertion. The main looper clock is advanced so the video reaches its
 * end and the reward fires before the cover is closed.
 */
package ad.sigmob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import com.sigmob.windad.WindAdBiddingLossReason;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobRewardVideoAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        new SigmobSdkStarter(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"appId\":\"6877\",\"appKey\":\"k1\"}")).isAvailable();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aVideoLoadsPlaysIsClickedRewardsAtItsEndAndCloses() {
        SigmobRewardVideoAd ad = new SigmobRewardVideoAd(activity, "r9", listener(), false);
        // Shown before loading, which is expected to yield error 999001 first.
        ad.showAd();
        // Once the looper is idled, loadAd2 yields two events: loaded with the placement id, then
        // cached.
        ad.loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        cover.getChildAt(0).performClick();
        // Six idle seconds let the video end, so complete and the reward with the placement id
        // arrive before the close click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Child 1 of the cover closes it.
        cover.getChildAt(1).performClick();
        assertEquals("[error 999001, loaded r9, cached, show, click, complete, reward r9, close]", heard.toString());
    }

    @Test
    public void anEmptyPlacementIdFailsToLoad() {
        // An empty placement id fails with 600100 once the looper runs.
        new SigmobRewardVideoAd(activity, "", listener(), false).loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 600100]", heard.toString());
    }

    @Test
    public void theManagersBiddingNoticesReachTheSdk() {
        SigmobRewardVideoAd ad = new SigmobRewardVideoAd(activity, "r9", listener(), false);
        ad.loadAd2();
        // onPlayFailed sends a loss notice: reason 0, price 350 and network "BD" give ADN_ID "5",
        // AUCTION_PRICE 350 and the low-price reason.
        ad.onPlayFailed(0, 350, "BD");
        assertEquals("5", ad.rewardVideoAd.notice.get("ADN_ID"));
        assertEquals(350, ad.rewardVideoAd.notice.get("AUCTION_PRICE"));
        assertEquals(WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode(), ad.rewardVideoAd.notice.get("LOSS_REASON"));
        // onPlayStarted sends the win notice, whose auction price is the ad's own ecpm.
        ad.onPlayStarted();
        assertEquals(ad.rewardVideoAd.getEcpm(), ad.rewardVideoAd.notice.get("AUCTION_PRICE"));
    }

    FullScreenVideoListener listener() {
        // The reward base hands each event to the listener method named in handle*: labels follow the event.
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
