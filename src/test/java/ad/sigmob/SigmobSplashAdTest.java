/*
 * Drives a SigmobSplashAd under Robolectric with a listener that writes each callback's short name
 * into heard, so a test can compare the whole callback order as one string. The ad is built from
 * an activity, the listener, a placement and a count. It gets its container either at once through
 * attachContainer, or later through setContainer after markAttached. Idling the main looper stands
 * in for time passing, and the last test reads the loss notice the ad records when its bid fails.
 */
package ad.sigmob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import com.sigmob.windad.WindAdBiddingLossReason;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobSplashAdTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time; the second
     * test clears it itself between its two ads.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the container sits in a
        // live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void aSplashLoadsAndShowsInItsContainerAndClosesAfterItsCountdown() {
        new SigmobSplashAd(activity, listener(), "e5c1", 5).attachContainer(container);
        // The paused main looper runs the posted load work only when idled; without this the
        // container would still have no child to click.
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        // Advances the looper clock six seconds, past the 5 given to the constructor; the tickOver
        // entry only appears after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, tickOver]", heard.toString());
    }

    @Test
    public void aFetchedSplashShowsInTheContainerItIsGivenAndALoadErrorCarriesThePlacement() {
        SigmobSplashAd ad = new SigmobSplashAd(activity, listener(), "e5c1", 5);
        ad.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad was fetched with no container; giving it one now adds exactly one child and
        // reports show.
        ad.setContainer(container);
        assertEquals(1, container.getChildCount());
        assertEquals("[loaded, show]", heard.toString());

        heard.clear();
        new SigmobSplashAd(activity, listener(), "", 5).attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        // The message is the fixed text followed by the placement, which is empty here, so it ends
        // in a colon and a space.
        assertEquals("[error 600100 placement id is empty: ]", heard.toString());
    }

    @Test
    public void aLostBiddingTellsTheWinnersNetworkPriceAndReason() {
        SigmobSplashAd ad = new SigmobSplashAd(activity, listener(), "e5c1", 5);
        ad.markAttached();
        // A first argument of 0 records the low-price reason and 1 the return-timeout reason; the
        // network name sets ADN_ID, gdt giving 3 and yky giving 10001.
        ad.onAdFailed(0, 350, "gdt");
        assertEquals("3", ad.splashAd.notice.get("ADN_ID"));
        assertEquals(350, ad.splashAd.notice.get("AUCTION_PRICE"));
        assertEquals(WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode(), ad.splashAd.notice.get("LOSS_REASON"));
        // The second call writes ADN_ID and LOSS_REASON again in the same notice map;
        // AUCTION_PRICE is not checked a second time.
        ad.onAdFailed(1, 350, "yky");
        assertEquals("10001", ad.splashAd.notice.get("ADN_ID"));
        assertEquals(WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode(), ad.splashAd.notice.get("LOSS_REASON"));
    }

    FullScreenAdListener listener() {
        return new FullScreenAdListener() {
            @Override
            public void onSjmAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
                // The error is written with its code and its message, so the assertion checks the
                // text as well as the code.
                heard.add("error " + adError.getCode() + " " + adError.getMessage());
            }

            @Override
            public void onSjmAdClicked() {
                heard.add("click");
            }

            @Override
            public void onSjmAdShow() {
                heard.add("show");
            }

            @Override
            public void onSjmAdDismissed() {
                heard.add("dismiss");
            }

            @Override
            public void onSjmAdTickOver() {
                heard.add("tickOver");
            }

            @Override
            public void onSjmAdLoadTimeOut() {
                heard.add("timeout");
            }
        };
    }
}
