/*
 * Robolectric tests cover four interstitial forms, InterstitialBasicAd, InterstitialExpressAd,
 * BdInterstitialAdType3 and NativeFeedAd, each driven through a RewardVideoListener that records
 * callback names. A test starts the request with destroy() or loadAd(), runs the main looper,
 * shows the ad, clicks the shown views and compares the recorded sequence. The feed forms open a
 * dialog only after an image has loaded off the main thread, so waitFor polls the looper until the
 * dialog and the show callback exist. lastCover finds the view that a shown ad added to the
 * activity's content.
 */
package ads.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;

import com.torrino.sjmdaly.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BaiduInterstitialAdsTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aBasicInterstitialShowsOncePerLoadIsClickedAndCloses() {
        InterstitialBasicAd ad = new InterstitialBasicAd(activity, "7421001", listener());
        // Shown before any request, the ad reports error 999001 and nothing else.
        ad.showAd();
        // The managers start an interstitial's request with destroy().
        ad.destroy();
        // Running the looper completes the request, so the first showAd shows the ad; the second
        // showAd on the same load reports error 999002.
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        ad.showAd();
        // The cover's child 0 takes the click and child 1 closes the ad, which the listener
        // records as rewarded.
        ViewGroup cover = lastCover();
        cover.getChildAt(0).performClick();
        cover.getChildAt(1).performClick();
        // The adapter base hands a close to the listener's onSjmAdRewarded.
        assertEquals("[error 999001, loaded, show, error 999002, click, rewarded]", heard.toString());
    }

    @Test
    public void anExpressInterstitialIsLoadedOnceCachedAndReportsItsBiddingAndEmptyPlacementIdErrors() {
        InterstitialExpressAd ad = new InterstitialExpressAd(activity, "7421002", listener());
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        lastCover().getChildAt(1).performClick();
        // Reason 0 at price 500 leaves "loss 100" and reason 3 with bidder "BD" leaves "loss 203";
        // the win result carries whatever getEcpm returns.
        ad.onBidLoss(0, 500, "gdt");
        assertEquals("loss 100", ad.expressAd.biddingResult);
        ad.onBidLoss(3, 500, "BD");
        assertEquals("loss 203", ad.expressAd.biddingResult);
        ad.onBidWin();
        assertEquals("win " + ad.getEcpm(), ad.expressAd.biddingResult);
        // A second ad with an empty id fails its load with code 1 and the empty-id message.
        new InterstitialExpressAd(activity, "", listener()).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show, rewarded, error 1 placement id is empty]", heard.toString());
    }

    @Test
    public void aFeedInterstitialOpensItsDialogOnceTheImageLoadsThenIsExposedClickedAndClosed() throws Exception {
        BdInterstitialAdType3 ad = new BdInterstitialAdType3(activity, "7421003", listener());
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // onPreload starts the image load; the dialog and the show callback arrive only once the
        // worker has answered.
        ad.onPreload();
        waitFor(() -> ad.dialog != null && heard.contains("show"));
        // The click and close buttons are found by id inside the ad view that the dialog holds.
        ad.adView.findViewById(R.id.sjm_inter_btn).performClick();
        ad.adView.findViewById(R.id.sjm_button_close).performClick();
        assertEquals("[loaded, show, click, rewarded]", heard.toString());
    }

    @Test
    public void aFeedAdShownAsAnInterstitialLoadsAndShowsItsDialogAndAnEmptyPlacementIdFails() throws Exception {
        NativeFeedAd ad = new NativeFeedAd(activity, "7421004", listener());
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        ad.showAd();
        waitFor(() -> ad.dialog != null && heard.contains("show"));
        // A drawable on the main image shows that the loaded image was set on the ad view.
        assertNotNull(((android.widget.ImageView) ad.adView.findViewById(R.id.sjm_native_main_image)).getDrawable());
        new NativeFeedAd(activity, "", listener()).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show, error 1 placement id is empty]", heard.toString());
    }

    ViewGroup lastCover() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** The image loads on a worker thread: the main looper is run until it has answered, at most two seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 200 rounds of a 10 ms sleep followed by a looper idle. If the
        // condition never holds, the loop ends quietly and the next assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    RewardVideoListener listener() {
        return new RewardVideoListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            // Codes below 999000 also carry their message; the 999xxx codes are compared by number
            // alone.
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode() + (e.getCode() < 999000 ? " " + e.getMessage() : "")); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdRewarded() { heard.add("rewarded"); }
        };
    }
}
