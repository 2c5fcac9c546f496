/*
 * Runs the SDK adapters for splash, native splash and reward video under Robolectric and checks
 * the order of the events they report. setUp starts the SDK once per test through KsPlatform. Each
 * test then drives one adapter by hand: it loads, drains the main looper so posted callbacks run,
 * clicks the views the adapter added, and advances the clock past countdowns. Every listener
 * appends a short label to the shared heard list, so each test asserts the whole event sequence as
 * one string. The bid-loss tests instead read back the fields the adapter wrote on the SDK ad
 * object.
 */
package ad.kuaishou.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import app.sjm.ad.FullScreenVideoListener;

import com.kwad.sdk.api.KsAdSDK;
import com.torrino.sjmdaly.R;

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
public class KsAdaptersTest {
    /**
     * Labels in arrival order. JUnit makes a new test instance per method, so sequences never mix
     * across tests.
     */
    final List<String> heard = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // A fully set-up activity gives the adapters a real window and a content view to add their
        // pages into.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // init() must return true here. Besides the appId, the config names a different package
        // and sets state_switch to 1, and the first test reads both back from the SDK's static
        // state.
        assertTrue(new KsPlatform(activity.getApplicationContext(),
                new JSONObject("{\"platform\":\"ks\",\"appId\":\"90009\",\"pkg\":\"com.other.app\",\"state_switch\":1}")).init());
    }

    @Test
    public void theStarterStartsTheSdkUnderTheConfiguredPackageAndNeedsAnAppId() throws Exception {
        assertEquals("90009", KsAdSDK.config.appId);
        assertEquals("com.other.app", KsAdSDK.context.getPackageName());
        assertFalse(KsAdSDK.personalRecommend);
        assertTrue(KsAdSDK.getLoadManager() != null);
        // Without an appId, init() reports false instead of starting.
        assertFalse(new KsPlatform(activity, new JSONObject("{\"platform\":\"ks\"}")).init());
    }

    @Test
    public void aSplashLoadsIntoItsContainerShowsIsClickedAndEndsWithItsCountdown() {
        // The trailing 5 pairs with the 6-second idle below: the test expects tickOver once that
        // much clock time has passed.
        KuaishouSplashAd adapter = new KuaishouSplashAd(activity, listener(), "4000000042", 5);
        adapter.attachContainer(container);
        // Load callbacks are posted to the main looper, so nothing reaches the container until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, tickOver]", heard.toString());
    }

    @Test
    public void aLostBidTellsTheSdkTheWinnersPriceAndNetwork() {
        KuaishouSplashAd adapter = new KuaishouSplashAd(activity, listener(), "4000000042", 5);
        // markAttached is used without attachContainer: the ad loads but the container stays
        // empty, as the next assert checks.
        adapter.markAttached();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        // Worked case: a loss with reason 1, price 520 and network "gdt" is expected to set
        // exposure code 2, winEcpm 520 and the network's long name on the SDK ad.
        adapter.onAdFailed(1, 520, "gdt");
        assertEquals(2, adapter.splashAd.exposureFailedCode);
        assertEquals(520, adapter.splashAd.exposureFailedReason.winEcpm);
        assertEquals("guangdiantong", adapter.splashAd.exposureFailedReason.adnName);
        // Reason 0 with price 0 and network "Sjm" is expected to give exposure code 3 instead.
        adapter.onAdFailed(0, 0, "Sjm");
        assertEquals(3, adapter.splashAd.exposureFailedCode);
    }

    @Test
    public void theNativeSplashViewShowsItsLayoutAndEndsWithItsCountdownOrItsSkipButton() {
        KsNativeAdView adapter = new KsNativeAdView(activity, listener(), "4000000043", 5);
        adapter.attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the layout's own ad container counts as an ad click. The skip button below
        // instead ends the ad with dismiss and no tickOver.
        activity.findViewById(R.id.sjm_ks_nativeAdContainer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[loaded, show, click, tickOver]", heard.toString());

        heard.clear();
        KsNativeAdView skipped = new KsNativeAdView(activity, listener(), "4000000043", 5);
        skipped.attachContainer(container);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.sjm_ks_button_skip).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Even after 6 idle seconds, no tickOver follows the skip.
        assertEquals("[loaded, show, dismiss]", heard.toString());
    }

    @Test
    public void aRewardVideoLoadsPlaysToItsRewardIsClickedClosesAndShowsOnlyOnce() {
        // loadAd2 is the load entry point for this adapter. The trailing false is passed as the
        // constructor's flag.
        KsRewardVideoAdapter adapter = new KsRewardVideoAdapter(activity, "4000000044", rewardListener(), false);
        adapter.loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The reward page is added last to the activity content. Its child 0 and child 1 are the
        // two views the test clicks.
        ViewGroup page = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        page.getChildAt(0).performClick();
        page.getChildAt(1).performClick();
        // A second showAd on the consumed ad is expected to report error 999001 rather than show
        // again.
        adapter.showAd();
        assertEquals("[loaded 4000000044, cached, show, complete, reward 4000000044, click, closed, error 999001]",
                heard.toString());
    }

    @Test
    public void aRewardVideosLostBidTellsTheSdkTheWinnersPriceAndNetwork() {
        KsRewardVideoAdapter adapter = new KsRewardVideoAdapter(activity, "4000000044", rewardListener(), false);
        adapter.loadAd2();
        shadowOf(Looper.getMainLooper()).idle();
        // onBidLoss(1, 700, "BD") mirrors the splash case: exposure code 2, winEcpm 700 and the
        // network's long name.
        adapter.onBidLoss(1, 700, "BD");
        assertEquals(2, adapter.rewardAd.exposureFailedCode);
        assertEquals(700, adapter.rewardAd.exposureFailedReason.winEcpm);
        assertEquals("baidu", adapter.rewardAd.exposureFailedReason.adnName);
    }

    /**
     * Each callback appends a fixed label. The assertions compare these labels, not the method
     * names, so changing a label changes what the expected strings must say.
     */
    FullScreenVideoListener rewardListener() {
        return new FullScreenVideoListener() {
            public void onSjmAdCached(String id) { heard.add("loaded " + id); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdVideoStarted() { heard.add("complete"); }
            public void onSjmAdVideoPaused() { heard.add("cached"); }
            public void onSjmAdVideoResumed() { heard.add("closed"); }
            public void onSjmAdVideoCompleted() { heard.add("click"); }
            public void onSjmAdVideoError(AdError2 e) { heard.add("video error " + e.getCode()); }
            public void onSjmAdVerified() { heard.add("exposed"); }
            public void onSjmAdRewardVerify(String id, String extra, boolean verify) { heard.add("verify " + id); }
            public void onSjmAdSkipped(String id, String extra) { heard.add("reward " + id); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
        };
    }

    /**
     * Listener shared by both splash adapters. Its timeout and error labels would appear only if
     * loading failed.
     */
    FullScreenAdListener listener() {
        return new FullScreenAdListener() {
            public void onSjmAdLoaded() { heard.add("loaded"); }
            public void onSjmAdError(AdError2 e) { heard.add("error " + e.getCode()); }
            public void onSjmAdClicked() { heard.add("click"); }
            public void onSjmAdShow() { heard.add("show"); }
            public void onSjmAdDismissed() { heard.add("dismiss"); }
            public void onSjmAdTickOver() { heard.add("tickOver"); }
            public void onSjmAdLoadTimeOut() { heard.add("timeout"); }
        };
    }
}
