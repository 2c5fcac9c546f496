/*
 * Drives the cached interstitial adapter through the calls an ad manager makes: destroy() loads
 * and onPreload() shows. setUp starts the SDK with an appId and appKey. The first test checks that
 * a shown ad cannot be shown again until the next load. The second checks that an empty placement
 * fails, and that a bid loss writes the winner's network id, price and reason into the SDK ad's
 * notice map.
 */
package ad.sigmob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;
import com.sigmob.windad.WindAdBiddingLossReason;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobCachedInterstitialAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // isAvailable() is called only for its side effect of starting the SDK; its result is not
        // checked.
        new SigmobSdkStarter(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"appId\":\"6877\",\"appKey\":\"k1\"}")).isAvailable();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aCachedInterstitialShowsOnceAndTheManagersNextLoadMakesItShowableAgain() {
        SigmobCachedInterstitialAd ad = new SigmobCachedInterstitialAd(activity, "c3", listener());
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ad.onPreload();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        cover.getChildAt(0).performClick();
        // Child 1 closes the cover, and the listener records that close under the closed label
        // through onSjmAdRewarded.
        cover.getChildAt(1).performClick();
        // Showing the consumed ad again gives error 999002. The destroy() after it loads again, so
        // the next onPreload shows.
        ad.onPreload();
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ad.onPreload();
        assertEquals("[loaded, show, click, closed, error 999002, loaded, show]", heard.toString());
    }

    @Test
    public void anEmptyPlacementIdFailsToLoadAndALossTellsTheWinner() {
        SigmobCachedInterstitialAd ad = new SigmobCachedInterstitialAd(activity, "", listener());
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 600100]", heard.toString());
        // Worked case: reason 0, price 280 and network "sig" are expected to give ADN_ID "1",
        // AUCTION_PRICE 280 and the low-price reason code.
        ad.onBidLoss(0, 280, "sig");
        assertEquals("1", ad.interstitialAd.notice.get("ADN_ID"));
        assertEquals(280, ad.interstitialAd.notice.get("AUCTION_PRICE"));
        assertEquals(WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode(), ad.interstitialAd.notice.get("LOSS_REASON"));
    }

    RewardVideoListener listener() {
        return new RewardVideoListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdRewarded() { heard.add("closed"); }
        };
    }
}
