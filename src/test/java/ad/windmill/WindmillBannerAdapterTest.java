/*
 * Robolectric tests for WindmillBannerAdapter. Each test builds an activity whose content view is
 * a FrameLayout, initializes WindmillSdkInitializer, and then drives an adapter. Listener
 * callbacks are recorded as short labels in heard, so the assertions compare the order of those
 * labels. After load() the main looper is idled so posted callbacks run. Window visibility is then
 * dispatched and time is advanced, so the banner is on screen before "show" is expected.
 */
package ad.windmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;
import com.velrilio.sdk.widget.AutoScrollTimer;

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
public class WindmillBannerAdapterTest {
    /**
     * Filled by the listener() callbacks in arrival order; JUnit makes a new test instance per
     * method, so each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Runs before every test, so adapters built in the tests meet an already initialized SDK.
        new WindmillSdkInitializer(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"sigbd\",\"appId\":\"16991\"}")).init();
    }

    @Test
    public void aBannerLoadsIntoItsContainerIsShownClickedAndClosed() {
        WindmillBannerAdapter adapter = new WindmillBannerAdapter(activity, "7422001", listener(), container);
        adapter.load();
        // Runs the work that load() posted to the main looper; "loaded" is expected only after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
        // the window manager tells the window's views that it is visible
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Two seconds of looper time pass after the window turns visible; the next assertion
        // expects "show" to have arrived by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup ad = (ViewGroup) adapter.bannerView.getChildAt(0);
        assertEquals("[loaded, show]", heard.toString());
        assertEquals(adapter.bannerView, container.getChildAt(0));
        // Per the assertions below, clicking child 0 of the ad reports "click" and clicking child
        // 1 reports "dismissed" and empties the container.
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals("[loaded, show, click, dismissed]", heard.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aBannerLoadedAgainWhileShownLetsItsOldTimerGo() {
        WindmillBannerAdapter adapter = new WindmillBannerAdapter(activity, "7422001", listener(), container);
        adapter.load();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Keeps the timer from the first showing so it can be checked after the second load
        // replaces it.
        AutoScrollTimer first = adapter.bannerView.autoScrollTimer;
        adapter.load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(first, adapter.bannerView.autoScrollTimer);
        // Removing the banner from the container and letting three seconds pass must leave no
        // pending message 0 on either timer.
        container.removeAllViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the dropped timer stops too, not only the banner's own
        assertFalse(first.hasMessages(0));
        assertFalse(adapter.bannerView.autoScrollTimer.hasMessages(0));
    }

    @Test
    public void anEmptyPlacementIdFailsToLoad() {
        // With an empty placement id the listener hears only the error with code 600101, and never
        // "loaded".
        new WindmillBannerAdapter(activity, "", listener(), container).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 600101]", heard.toString());
    }

    @Test
    public void theBidPriceIsThePositionsPriceTimesItsShare() throws Exception {
        // The three-argument constructor takes no container; parseConfig alone is enough to set
        // the bid price.
        WindmillBannerAdapter adapter = new WindmillBannerAdapter(activity, "7422001", listener());
        adapter.parseConfig(new JSONObject("{\"price\":500,\"sharing\":\"0.6\"}"));
        // 500 times the share 0.6, given as a string, gives 300.
        assertEquals(300, adapter.getBidPrice());
    }

    /**
     * Maps each callback to one label in heard; errors carry their code, e.g. "error 600101".
     */
    SplashListener listener() {
        return new SplashListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismissed"); }
        };
    }
}
