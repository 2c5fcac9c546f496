/*
 * Drives each ad adapter through a load, a served answer and a user action, recording every
 * listener callback as a string so one list shows their order. Every test turns the SDK switch
 * off, so each load first reports error 10001, and then hands a two-ad JSON answer straight to the
 * adapter's ad object through onSuccess, as if a request had come back. The switch lives on a
 * shared singleton, so it is turned back on after each test.
 */
package app.sjm.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ad.SjmSdk;
import app.core.config.AppConfig;
import app.core.control.SdkSwitch;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import app.sjm.ad.RewardVideoListener;
import app.sjm.ad.SplashListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The "Sjm" platform's adapters on the DSP: what the managers see of a load, a show and a refusal. */
@RunWith(RobolectricTestRunner.class)
public class SjmAdaptersTest {
    private Activity activity;
    /**
     * Each callback as its event name, or error with its code, compared whole at the end.
     */
    private final List<String> events = new ArrayList<>();

    /** One ad as the DSP serves it (no image, so nothing is fetched). */
    private static JSONObject served() throws Exception {
        // Two ads, so the feed test can show that only the first is rendered.
        return new JSONObject("{\"trade_id\":\"t1\",\"ads\":[{\"title\":\"A\",\"adAction\":{\"type\":\"Open\"},"
                + "\"adLayout\":{\"image_location\":\"Center\"}},{\"title\":\"B\",\"adAction\":{\"type\":\"Open\"},"
                + "\"adLayout\":{\"image_location\":\"Center\"}}]}");
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set on the static config before any adapter is built.
        AppConfig.context = activity.getApplicationContext();
        // A disabled SDK refuses each load at once (10001), before any request is made.
        SdkSwitch.getInstance().enabled = false;
    }

    @After
    public void tearDown() {
        SdkSwitch.getInstance().enabled = true;
    }

    @Test
    public void theBannerNeedsItsContainerThenShowsTheServedAdAndReportsTheDspRefusal() throws Exception {
        SplashListener listener = new SplashListener() {
            public void onSjmAdLoaded() { events.add("loaded"); }
            public void onSjmAdError(AdError2 e) { events.add("error:" + e.getCode()); }
            public void onSjmAdClicked() { events.add("clicked"); }
            public void onSjmAdShow() { events.add("show"); }
            public void onSjmAdDismissed() { events.add("dismissed"); }
        };
        // Built without a container, loadAd creates no ad object and records no event: the
        // expected list holds only the second banner's 10001.
        SjmBannerAdapter noContainer = new SjmBannerAdapter(activity, "ad-1", listener, 0);
        noContainer.loadAd();
        assertNull(noContainer.sjmBannerAd);

        FrameLayout container = new FrameLayout(activity);
        SjmBannerAdapter banner = new SjmBannerAdapter(activity, "ad-1", listener, container, 0);
        banner.loadAd();
        // The 10001 refusal has already been reported; this answer still loads and shows the ad.
        banner.sjmBannerAd.onSuccess(200, "OK", served(), "");
        // Clicking the close view dismisses the banner.
        banner.sjmBannerAd.adView.close.performClick();

        assertEquals(List.of("error:10001", "loaded", "show", "dismissed"), events);
        // The ad object keeps the placement id the adapter was built with.
        assertEquals("ad-1", banner.sjmBannerAd.adId);
    }

    @Test
    public void theFeedRendersOnlyTheFirstServedAdAtItsSize() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        SjmFeedAdapter feed = new SjmFeedAdapter(activity, "ad-2", new ExpressListener() {
            public void onSjmAdLoaded() { events.add("loaded"); }
            public void onSjmAdError(AdError2 e) { events.add("error:" + e.getCode()); }
            public void onSjmAdClicked() { events.add("clicked"); }
            public void onSjmAdShow() { events.add("show"); }
            public void onSjmAdRendered() { events.add("rendered"); }
        }, container, 0);
        // The size is given before the load; the rendered ad keeps its width.
        feed.setAdView(new AdSize2(320, 180));
        feed.loadAd();
        feed.sjmFeedAd.onSuccess(200, "OK", served(), "");

        // Only loaded and show follow the refusal; no rendered event is expected.
        assertEquals(List.of("error:10001", "loaded", "show"), events);
        // Two ads were served but one child is added to the container.
        assertEquals(1, container.getChildCount());
        assertEquals(320, feed.sjmFeedAd.expressSize.first);
    }

    @Test
    public void theInterstitialShowsItsLoadedAdInADialogOnTheFirstPreload() throws Exception {
        SjmRewardAdapter interstitial = new SjmRewardAdapter(activity, "ad-3", new RewardVideoListener() {
            public void onSjmAdLoaded() { events.add("loaded"); }
            public void onSjmAdError(AdError2 e) { events.add("error:" + e.getCode()); }
            public void onSjmAdClicked() { events.add("clicked"); }
            public void onSjmAdShow() { events.add("show"); }
        });
        interstitial.loadAd();
        interstitial.rewardAd.onSuccess(200, "OK", served(), "");
        // The served ad is already loaded, so this first preload shows it in a dialog.
        interstitial.onPreload();

        assertTrue(interstitial.loaded);
        // ShadowDialog hands back the most recently shown dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("error:10001", events.get(0));
        assertEquals(List.of("loaded", "show"), events.subList(1, 3));
    }

    @Test
    public void theStarterStartsTheDspWithTheConfiguredAppIdAndNeedsOne() throws Exception {
        // The media app id comes from the AdManager singleton.
        ad.config.AdManager.getInstance().appId = "media-1";
        // With no appId in its JSON the starter refuses to init.
        assertFalse(new SjmSdkStarter(activity, new JSONObject()).init());
        assertTrue(new SjmSdkStarter(activity, new JSONObject().put("appId", "dsp-1")).init());
        assertTrue(SjmSdk.isInit());
        // The JSON's appId goes to AppConfig.appId, while the AdManager's id goes to appKey.
        assertEquals("dsp-1", AppConfig.appId);
        assertEquals("media-1", AppConfig.appKey);
    }

    @Test
    public void theFullScreenSplashPreloadsAndShowsOnlyOnceItHasAContainer() throws Exception {
        SjmFullScreenAdapter splash = new SjmFullScreenAdapter(activity, new app.sjm.ad.FullScreenAdListener() {
            public void onSjmAdLoaded() { events.add("loaded"); }
            public void onSjmAdError(AdError2 e) { events.add("error:" + e.getCode()); }
            public void onSjmAdClicked() { events.add("clicked"); }
            public void onSjmAdShow() { events.add("show"); }
            public void onSjmAdDismissed() { events.add("dismissed"); }
            public void onSjmAdTickOver() { events.add("tickOver"); }
            public void onSjmAdLoadTimeOut() { events.add("timeout"); }
        }, "ad-4", 3000, 0);
        // Marking the adapter attached starts its load with no container yet; the served ad is
        // held until one is set.
        splash.markAttached();
        splash.fullScreenAd.onSuccess(200, "OK", served(), "");
        FrameLayout container = new FrameLayout(activity);
        // Loaded but not shown: nothing has been added yet.
        assertEquals(0, container.getChildCount());
        // Giving the container adds the splash view at once.
        splash.setContainer(container);
        assertEquals(1, container.getChildCount());
        // Skip dismisses the splash; no tick-over or timeout event is expected.
        splash.fullScreenAd.splashView.skipButton.performClick();

        assertEquals(List.of("error:10001", "loaded", "show", "dismissed"), events);
    }
}
