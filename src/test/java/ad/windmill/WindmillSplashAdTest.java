package ad.windmill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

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
public class WindmillSplashAdTest {
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        new WindmillSdkInitializer(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"sigbd\",\"appId\":\"16991\"}")).init();
    }

    @Test
    public void aSplashLoadsShowsIsClickedAndClosesAfterItsCountdown() {
        WindmillSplashAd ad = new WindmillSplashAd(activity, listener(), "5436000", 5);
        ad.loadAndShow(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, dismissed]", heard.toString());
    }

    @Test
    public void aFetchOnlyLoadShowsWhenGivenItsContainerAndAnEmptyIdFails() {
        WindmillSplashAd ad = new WindmillSplashAd(activity, listener(), "5436000", 5);
        ad.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        ad.setContainer(container);
        assertEquals(1, container.getChildCount());

        new WindmillSplashAd(activity, listener(), "", 5).markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show, error 600101]", heard.toString());
    }

    @Test
    public void theBidPriceIsThePositionsPriceTimesItsShare() throws Exception {
        WindmillSplashAd ad = new WindmillSplashAd(activity, listener(), "5436000", 5);
        ad.setAdData(new JSONObject("{\"price\":300,\"sharing\":\"0.5\"}"));
        assertEquals(150, ad.getTimeoutMs());
        assertEquals(300, ad.getShowTimeout());
        ad.setAdData(new JSONObject("{}"));
        assertEquals(160, ad.getTimeoutMs());
    }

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
