/*
 * Drives the splash adapter under Robolectric and records each listener callback as one word in
 * heard, so that a test can check the whole sequence as a single string. setUp builds a running
 * activity with a FrameLayout as its content view and clears CsjGlobals.initialized. Every test
 * therefore starts with the SDK not initialized, and startCsj must run before an adapter can load.
 * Apart from the error case's first half, the tests call startCsj and then load through
 * attachContainer, markAttached or loadAd, idling the main looper so that posted callbacks arrive
 * before the assertions.
 */
package app.ads.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import ad.adapter.csj.CsjSplashAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TtSplashAdapterTest {
    /**
     * Listener callbacks in arrival order, for example "loaded", "show", "click", "tickOver" or
     * "error <code>".
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The error test builds its first adapter without calling startCsj, and it relies on this
        // reset to see an SDK that is not initialized.
        CsjGlobals.initialized = false;
    }

    void startCsj() throws Exception {
        new CsjGlobals(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"TT\",\"appId\":\"5073400\",\"appName\":\"Demo\"}")).init();
        // Init posts work to the main looper, and idling runs that work now so that the SDK is
        // ready before any adapter is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSplashLoadsIntoItsContainerShowsIsClickedAndEndsWithItsCountdown() throws Exception {
        startCsj();
        TtSplashAdapter adapter = new TtSplashAdapter(activity, listener(), "887349001", 5);
        adapter.attachContainer(container);
        // attachContainer both loads and shows, and idling delivers the load and show callbacks
        // and places one child view in the container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // Advancing six seconds runs past the 5-second countdown given to the constructor, so
        // tickOver is heard, and no dismiss comes before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, tickOver]", heard.toString());
    }

    @Test
    public void aFetchOnlyLoadPlacesNoViewUntilItGetsItsContainer() throws Exception {
        startCsj();
        TtSplashAdapter adapter = new TtSplashAdapter(activity, listener(), "887349001", 5);
        // markAttached loads without a container, so only "loaded" is heard and nothing is added
        // to the container yet.
        adapter.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded]", heard.toString());
        assertEquals(0, container.getChildCount());
        // Handing over the container shows the fetched ad at once, with no looper idling needed.
        adapter.setContainer(container);
        assertEquals("[loaded, show]", heard.toString());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void errorsGoToTheFallbackWhileLoadingAndOtherwiseToTheListener() throws Exception {
        TtSplashAdapter before = new TtSplashAdapter(activity, listener(), "887349001", 5);
        List<String> fallback = new ArrayList<>();
        before.setAdIds("TT", "sp_home");
        before.setErrorCallback((platform, adId, error) -> fallback.add(platform + " " + adId + " " + error.getCode()));
        // The SDK is not initialized here and adLoading is true, so the failure goes to the error
        // callback and not to the listener. The callback gets the platform "TT" and the
        // constructor's ad id rather than the one passed to setAdIds, and the expected code is
        // 999985.
        before.setAdLoading(true);
        before.attachContainer(container);
        assertEquals("[TT 887349001 999985]", fallback.toString());
        assertTrue(heard.isEmpty());

        startCsj();
        // After init an empty ad id fails too, and since adLoading is not set this time, the error
        // reaches the listener with code 40006.
        TtSplashAdapter empty = new TtSplashAdapter(activity, listener(), "", 5);
        empty.attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 40006]", heard.toString());
    }

    @Test
    public void theBiddingSplashPricesItsAdByThePositionsPriceAndShareAndLoadsWithoutShowing() throws Exception {
        startCsj();
        CsjSplashAdapter adapter = new CsjSplashAdapter(activity, listener(), "887349001", 5);
        // The eCPM is price times share, so 500 × 0.6 gives 300.
        adapter.setAdData(new JSONObject("{\"price\":500,\"sharing\":\"0.6\"}"));
        assertEquals(300, adapter.getEcpm());
        // An unparsable share still yields 600, which is 1000 times the same 0.6 used above.
        adapter.setAdData(new JSONObject("{\"price\":1000,\"sharing\":\"half\"}"));
        assertEquals(600, adapter.getEcpm());
        adapter.markAttached();
        // A bidding load only fetches, so after idling just "loaded" is heard and the container
        // stays empty.
        adapter.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded]", heard.toString());
        assertEquals(0, container.getChildCount());
    }

    /**
     * Every test uses this listener, and each callback appends its own word to heard.
     */
    FullScreenAdListener listener() {
        return new FullScreenAdListener() {
            @Override
            public void onSjmAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onSjmAdError(AdError2 adError) {
                heard.add("error " + adError.getCode());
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
