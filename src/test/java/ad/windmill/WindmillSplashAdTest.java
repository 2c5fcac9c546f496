/*
 * Robolectric tests drive WindmillSplashAd against a local WindMillServer that serves each
 * placement's waterfall. A splash either loads and shows at once into a container, or loads first
 * and shows once a container is given. Setup initialises the SDK, then polls with await until its
 * strategy URL points at the local server, so every load goes to that server. await idles the main
 * looper between checks, which lets the asynchronous network work post its callbacks. Further
 * tests cover failure codes, falling through to the next network ad, and the bid price.
 */
package ad.windmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velrilio.sdk.config.SdkConfigManager;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wmserver.WindMillServer;

@RunWith(RobolectricTestRunner.class)
public class WindmillSplashAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    /**
     * The activity's content view, so tests can count and inspect whatever the splash adds to it.
     */
    FrameLayout container;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class; every test's waterfall requests go to this server.
        WindMillServer.start();
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        new WindmillSdkInitializer(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"sigbd\",\"appId\":\"16991\"}")).init();
        // Without this wait a load could start before the SDK config names the local server, and
        // the waterfall would not come from it.
        await(() -> SdkConfigManager.getInstance().getStrategyUrl().startsWith(WindMillServer.base()));
    }

    /**
     * Polls up to 250 times, sleeping 20 ms each, for about five seconds in all. It idles the main
     * looper before each check so posted callbacks can run. An interrupt ends the loop early, and
     * the final assertion still decides the result.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Fails the test if the condition never held within the polling budget.
        assertTrue(done.getAsBoolean());
    }

    /** The splash's own path: the placement's waterfall, its first network ad (Mintegral) shown in the container. */
    @Test
    public void aSplashLoadsItsWaterfallsFirstAdShowsItInTheContainerAndIsClicked() {
        WindmillSplashAd ad = new WindmillSplashAd(activity, listener(), "wm-sp-1", 5);
        ad.loadAndShow(container);
        await(() -> heard.contains("show"));
        // The splash puts one overlay into the container, and that overlay's first child is
        // clicked.
        ViewGroup overlay = (ViewGroup) container.getChildAt(0);
        overlay.getChildAt(0).performClick();
        assertEquals("[loaded, show, click]", heard.toString());
    }

    @Test
    public void aFetchOnlyLoadShowsWhenGivenItsContainer() {
        WindmillSplashAd ad = new WindmillSplashAd(activity, listener(), "wm-sp-1", 5);
        // markAttached starts a load without a container, so the ad reports loaded but adds
        // nothing to the container yet.
        ad.markAttached();
        await(() -> heard.contains("loaded"));
        assertEquals(0, container.getChildCount());
        // Supplying the container after the load finished is enough to show the ad, which adds
        // exactly one child.
        ad.setContainer(container);
        await(() -> heard.contains("show"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void anEmptyIdOrAPlacementWithoutWaterfallFails() {
        // An empty id fails with 600101. A placement the server gives no waterfall fails with
        // 600104. Both run in parallel, and waiting for two entries keeps the test from asserting
        // too early.
        new WindmillSplashAd(activity, listener(), "", 5).markAttached();
        new WindmillSplashAd(activity, listener(), "wm-none", 5).loadAndShow(container);
        await(() -> heard.size() == 2);
        assertEquals("[error 600101, error 600104]", heard.toString());
    }

    /** A network ad that fails backs out of the waterfall and the next one is shown. */
    @Test
    public void whenTheFirstNetworkAdFailsTheNextOneIsShown() {
        // On placement wm-sp-2 the first network ad fails, yet the listener sees no error, only
        // loaded and show from the next ad.
        new WindmillSplashAd(activity, listener(), "wm-sp-2", 5).loadAndShow(container);
        await(() -> heard.contains("show"));
        assertEquals("[loaded, show]", heard.toString());
    }

    @Test
    public void theBidPriceIsThePositionsPriceTimesItsShare() throws Exception {
        WindmillSplashAd ad = new WindmillSplashAd(activity, listener(), "5436000", 5);
        // With price 300 and sharing "0.5", getTimeoutMs returns 300 × 0.5 = 150 and
        // getShowTimeout returns the raw 300.
        ad.setAdData(new JSONObject("{\"price\":300,\"sharing\":\"0.5\"}"));
        assertEquals(150, ad.getTimeoutMs());
        assertEquals(300, ad.getShowTimeout());
        // With no price in the data, getTimeoutMs is expected to give 160.
        ad.setAdData(new JSONObject("{}"));
        assertEquals(160, ad.getTimeoutMs());
    }

    /**
     * Labels mirror the callback names. Each appends to heard in call order.
     */
    FullScreenAdListener listener() {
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
}
