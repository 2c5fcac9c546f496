/*
 * Checks the interstitial adapter's load/show flow and its bidding notices. show() before any
 * load, and show() after the ad has been closed, both report error 999001, so an ad shows once per
 * load. The cover is added as the last child of the activity content: child 0 is clicked for the
 * click event and child 1 closes it. Loss and win notices are read back from the SDK ad's notice
 * map.
 */
package ad.sigmob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;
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
public class SigmobInterstitialAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        new SigmobSdkStarter(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"appId\":\"6877\",\"appKey\":\"k1\"}")).isAvailable();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anInterstitialLoadsShowsOverTheActivityIsClickedAndCloses() {
        SigmobInterstitialAd ad = new SigmobInterstitialAd(activity, "e7a1", listener());
        // Called before load, so the first recorded event is the error, not a show.
        ad.show();
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        cover.getChildAt(0).performClick();
        // Child 1 dismisses the cover, so the following show() finds no loaded ad.
        cover.getChildAt(1).performClick();
        ad.show();
        assertEquals("[error 999001, loaded, show, click, dismissed, error 999001]", heard.toString());
    }

    @Test
    public void anEmptyPlacementIdFailsToLoad() {
        // An empty placement id fails with 600100 once the looper runs.
        new SigmobInterstitialAd(activity, "", listener()).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 600100]", heard.toString());
    }

    @Test
    public void aLossTellsTheWinnersNetworkPriceAndReasonAndAWinTheAdsOwnEcpm() {
        SigmobInterstitialAd ad = new SigmobInterstitialAd(activity, "e7a1", listener());
        // Worked case: reason 0, price 350 and network "ks" give ADN_ID "4", AUCTION_PRICE 350 and
        // the low-price reason.
        ad.sendLossNotification(0, 350, "ks");
        assertEquals("4", ad.interstitialAd.notice.get("ADN_ID"));
        assertEquals(350, ad.interstitialAd.notice.get("AUCTION_PRICE"));
        assertEquals(WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode(), ad.interstitialAd.notice.get("LOSS_REASON"));
        // A reason of 120 instead of 0 switches the loss reason to return timeout, and network
        // "TT" maps to ADN_ID "2".
        ad.sendLossNotification(120, 350, "TT");
        assertEquals("2", ad.interstitialAd.notice.get("ADN_ID"));
        assertEquals(WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode(), ad.interstitialAd.notice.get("LOSS_REASON"));
        // A win notice carries the ad's own ecpm as the auction price.
        ad.sendWinNotification();
        assertEquals(ad.interstitialAd.getEcpm(), ad.interstitialAd.notice.get("AUCTION_PRICE"));
    }

    InterstitialListener listener() {
        return new InterstitialListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
            public void onSjmAdCached() { heard.add("cached"); }
            public void onSjmAdClosed() { heard.add("closed"); }
        };
    }
}
