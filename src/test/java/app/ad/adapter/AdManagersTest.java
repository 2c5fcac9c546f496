/*
 * Checks the ad-position managers against one config set in setUp. Splash position "sp" lists ks
 * before gdt, reward position "rv" lists two gdt-family entries priced 300 and 500, and "g2" lists
 * a reward entry with interfaceType 2. Each test builds a manager on a fresh activity and drives
 * the main looper. It then compares the listener calls recorded in heard, or the ad the manager
 * chose, with the expected result.
 */
package app.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.config.AdManager;
import ad.reward2.SplashAd2;
import ads.adapter.gdt.GdtRewardVideoAd;
import ads.core.RewardVideoAdApi;
import ads.core.SplashAdApi;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import app.sjm.ad.FullScreenVideoListener;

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
public class AdManagersTest {
    /**
     * Calls are recorded as strings such as "loaded" or "error 999999" and compared through
     * List.toString.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton makes getInstance build a new manager, so the setConfig below is
        // its only config.
        AdManager.instance = null;
        AdManager.getInstance().setConfig(new JSONObject("{\"ads\":["
                + "{\"posId\":\"sp\",\"adType\":\"SplashAD\",\"platform\":\"ks\",\"adId\":\"0\"},"
                + "{\"posId\":\"sp\",\"adType\":\"SplashAD\",\"platform\":\"gdt\",\"adId\":\"9001\"},"
                + "{\"posId\":\"rv\",\"adType\":\"rewardVideo\",\"platform\":\"gdt\",\"adId\":\"r300\",\"params\":{\"price\":300}},"
                + "{\"posId\":\"rv\",\"adType\":\"rewardVideo\",\"platform\":\"GDT2\",\"adId\":\"r500\",\"params\":{\"price\":500}},"
                + "{\"posId\":\"g2\",\"adType\":\"rewardVideo\",\"platform\":\"gdt\",\"adId\":\"r2\",\"interfaceType\":2}]}"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void aSplashPositionWithoutSettingsReports999999AfterWaitingForThem() {
        // "nowhere" has no config entries; after 3 s of looper time, the timeout passed in, a
        // single error 999999 is expected and no load or show.
        new SplashAd2(activity, splashListener(), "nowhere", 3000).onAttach(container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[error 999999]", heard.toString());
    }

    @Test
    public void theDirectSplashFallsBackToTheNextPlatformWhenOneFails() {
        // ks is tried first and fails, so it lands in mFailedAds, and gdt then loads and shows.
        SplashAdApi api = new SplashAdApi(activity, splashListener(), "sp", 3000);
        api.attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, show]", heard.toString());
        assertEquals("[ks]", api.mFailedAds.toString());
    }

    @Test
    public void theBiddingRewardManagerKeepsTheHighestPricedPlatform() throws Exception {
        // Both rv entries are requested, and the loop polls up to 100 x 30 ms for currentAd; the
        // 500-priced GDT2 entry r500 must win over r300.
        RewardVideoManager manager = new RewardVideoManager(activity, "rv", rewardListener(), false);
        manager.loadAd2();
        for (int i = 0; i < 100 && manager.currentAd == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("r500", ((GdtRewardVideoAd) manager.currentAd).placementId);
        manager.showAd();
        // showAd adds its view as the last child of the content frame, so that child is read to
        // see which placement was shown.
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertEquals("Reward ad r500", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void theDirectRewardAdReportsAPlatformItCannotLoadAsNotFound() {
        // g2's entry uses interfaceType 2; through the direct API the only expected callback is
        // error 999999.
        new RewardVideoAdApi(activity, "g2", rewardListener(), false).loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 999999]", heard.toString());
    }

    /**
     * Records every callback, so heard shows the full load and show order.
     */
    FullScreenAdListener splashListener() {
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

    /**
     * Only onSjmAdError records anything, so heard holds just the errors a reward manager reports.
     */
    FullScreenVideoListener rewardListener() {
        return new FullScreenVideoListener() {
            public void onSjmAdCached(String id) { }
            public void onSjmAdShow() { }
            public void onSjmAdVideoStarted() { }
            public void onSjmAdVideoPaused() { }
            public void onSjmAdVideoResumed() { }
            public void onSjmAdVideoCompleted() { }
            public void onSjmAdVideoError(AdError2 e) { }
            public void onSjmAdVerified() { }
            public void onSjmAdRewardVerify(String id, String extra, boolean verify) { }
            public void onSjmAdSkipped(String id, String extra) { }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
        };
    }
}
