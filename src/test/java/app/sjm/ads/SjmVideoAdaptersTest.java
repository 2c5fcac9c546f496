/*
 * Drives the reward video and full-screen video adapters through their video page. The SDK switch
 * is turned off so each load reports 10001 first, then a one-ad answer is handed straight to the
 * adapter's ad object through onSuccess. The rest of the ad's life is played on the shared
 * RewardVideoAd page singleton: the test calls its report and close methods itself and checks each
 * reaches the adapter's listener, in order, under the listener method names the adapter calls.
 */
package app.sjm.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.ad.view.RewardVideoAd;
import app.core.config.AppConfig;
import app.core.control.SdkSwitch;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import app.sjm.ad.InterstitialListener;

import com.torrino.sjmdsp.SjmDspRewardVideoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Sjm" reward video and full-screen video adapters on the DSP's video page, heard through the
 * listener names the plugin overrides.
 */
@RunWith(RobolectricTestRunner.class)
public class SjmVideoAdaptersTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    private static JSONObject served() throws Exception {
        // A single ad with no layout block.
        return new JSONObject("{\"trade_id\":\"t1\",\"ads\":[{\"title\":\"A\",\"adAction\":{\"type\":\"Open\"}}]}");
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.context = activity.getApplicationContext();
        // A disabled SDK refuses each load at once (10001), before any request is made.
        SdkSwitch.getInstance().enabled = false;
    }

    @After
    public void tearDown() {
        SdkSwitch.getInstance().enabled = true;
    }

    @Test
    public void theRewardVideoReportsLoadCacheShowRewardAndCloseOnItsVideoPage() throws Exception {
        SjmInterstitialAdapter video = new SjmInterstitialAdapter(activity, "ad-5", new FullScreenVideoListener() {
            public void onSjmAdShow() { events.add("show"); }
            public void onSjmAdError(AdError2 e) { events.add("error:" + e.getCode()); }
            // Records the id passed, so the loaded and reward events show the placement that
            // answered.
            public void onAdLoaded(String id) { events.add("loaded:" + id); }
            public void onAdVideoCached() { events.add("cached"); }
            public void onAdReward(String id, String key) { events.add("reward:" + id); }
            public void onAdClosed() { events.add("closed"); }
        }, false);
        // This adapter loads through loadAd2.
        video.loadAd2();
        video.interstitialAd.onSuccess(200, "OK", served(), "");
        video.showAd();
        // Showing starts an activity instead of adding a view; Robolectric records the intent
        // instead of launching it, and its component names the video page.
        assertEquals(SjmDspRewardVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The page is a singleton, so the reports made on it here reach the adapter's listener.
        RewardVideoAd page = RewardVideoAd.getInstance();
        page.reportShow();
        page.reportReward();
        page.closeAd();

        // cached is reported before show, and both the loaded and reward events carry the
        // placement id.
        assertEquals(List.of("error:10001", "loaded:ad-5", "cached", "show", "reward:ad-5", "closed"), events);
    }

    @Test
    public void theFullScreenVideoReportsLoadCompleteAndCloseAndFailsAShowWithoutAnAd() throws Exception {
        SjmSplashAdapter video = new SjmSplashAdapter(activity, "ad-6", new InterstitialListener() {
            public void onSjmAdLoaded() { events.add("loaded"); }
            public void onSjmAdError(AdError2 e) { events.add("error:" + e.getCode()); }
            public void onSjmAdClicked() { events.add("clicked"); }
            public void onSjmAdShow() { events.add("show"); }
            public void onAdVideoComplete() { events.add("complete"); }
            public void onAdClosed() { events.add("closed"); }
        });
        // As the full-screen managers call it: load through load, show through destroy.
        video.destroy();
        video.load();
        video.sjmSplashAd.onSuccess(200, "OK", served(), "");
        // After the served answer, this call shows the ad; the page then reports show, completion
        // and close.
        video.destroy();
        RewardVideoAd page = RewardVideoAd.getInstance();
        page.reportShow();
        page.reportVideoComplete();
        page.closeAd();
        // After close there is no ad left, so this show fails with 10003.
        video.destroy();

        assertEquals(List.of("error:10001", "loaded", "show", "complete", "closed", "error:10003"), events);
    }
}
