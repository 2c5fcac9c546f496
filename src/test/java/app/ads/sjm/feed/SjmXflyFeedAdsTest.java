/*
 * Checks the Sjm feed, express and interstitial ads under Robolectric. The feed and express ads
 * load into a container and close through the view with id sjm_close_iv. A feed ad switched by
 * setAutoLoad(true) fetches without placing anything until destroy() is called. The interstitial
 * loads through destroy() and shows a dialog once its picture has loaded, so the test polls the
 * looper until that dialog exists.
 */
package app.ads.sjm.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.torrino.sjmdaly.R;

import app.sjm.ad.AdError2;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.RewardVideoListener;
import app.sjm.ad.SplashListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SjmXflyFeedAdsTest {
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
    public void aFeedAdRendersOnLoadAndItsCloseDismisses() {
        SjmExpressFeedAd ad = new SjmExpressFeedAd(activity, "xf-feed-1", feedListener(), container);
        // After load and an idle, the feed is placed and reports loaded and show. Its close button
        // then dismisses the feed and empties the container.
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        container.findViewById(R.id.sjm_close_iv).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("[loaded, show, dismissed]", heard.toString());
    }

    @Test
    public void aLoadOnlyFeedAdWaitsForTheWinnersShowAndAnEmptyIdReachesTheListener() {
        SjmExpressFeedAd ad = new SjmExpressFeedAd(activity, "xf-feed-2", feedListener(), container);
        // With setAutoLoad(true), load fetches the ad but places nothing. The container stays
        // empty until destroy() adds the view, with no idle needed in between.
        ad.setAutoLoad(true);
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        ad.destroy();
        assertEquals(1, container.getChildCount());
        // The empty id reaches the listener as error 70200 with the message "empty placement id".
        new SjmExpressFeedAd(activity, "", feedListener(), container).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show, error 70200 empty placement id]", heard.toString());
    }

    @Test
    public void anExpressAdShowsOnLoadAndClosesOnItsCloseButton() {
        SjmExpressAd ad = new SjmExpressAd(activity, "xf-express-1", new ExpressListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            // The express ad reports its close button through onSjmAdRendered, labelled closed
            // here.
            public void onSjmAdRendered() { heard.add("closed"); }
        }, container);
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        // The close button is found by its resource id anywhere inside the container.
        container.findViewById(R.id.sjm_close_iv).performClick();
        assertEquals("[loaded, show, closed]", heard.toString());
    }

    @Test
    public void anInterstitialShowsItsDialogOnceThePictureLoadsThenClicksAndCloses() {
        SjmBdNativeAd ad = new SjmBdNativeAd(activity, "xf-inter-1", new RewardVideoListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdRewarded() { heard.add("closed"); }
        });
        // destroy() starts the load, which the idle finishes. onPreload then begins the show,
        // which waits for the picture to load.
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ad.onPreload();
        // The picture result comes back to the main looper at no fixed point, so the loop keeps
        // idling until the dialog field is set, checking a 5000 ms uptime deadline on each pass.
        long end = SystemClock.uptimeMillis() + 5000;
        while (ad.dialog == null && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ad.dialog.isShowing());
        // The view with id sjm_bd_fl produces the click, and sjm_button_close produces closed.
        // Both are looked up in adView.
        ad.adView.findViewById(R.id.sjm_bd_fl).performClick();
        ad.adView.findViewById(R.id.sjm_button_close).performClick();
        assertEquals("[loaded, show, click, closed]", heard.toString());
    }

    SplashListener feedListener() {
        return new SplashListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            // The message is recorded with the code so the empty-id case can be checked by its
            // text.
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode() + " " + e.getMessage()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
        };
    }
}
