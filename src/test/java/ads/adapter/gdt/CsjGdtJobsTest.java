/*
 * Integration tests send the ad calls Dart would make through a DartSide method channel. They
 * check the event names each ad streams back on its own event channel. Before every test the
 * shared singletons are cleared and init runs again against AdConfigServer. The test then settles
 * until the config for the c_rw reward video has arrived, so each ad call finds its position.
 * Helpers build argument maps from key/value pairs and pull the event name out of each recorded
 * channel message.
 */
package ads.adapter.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.torrino.plugin.adsjmsdk.SjmSplashActivity;
import com.zalsario.guoguo.DartSide;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ad.config.AdManager;
import adconfig.AdConfigServer;
import app.ads.tt.CsjGlobals;

/** The CSJ ("TT", "csjbd") and GDT ad jobs, as Dart sends them, on the positions of jobcsj.json. */
@RunWith(RobolectricTestRunner.class)
public class CsjGdtJobsTest {
    /**
     * The method channel that carries every plugin call in these tests.
     */
    static final String METHOD = "flutter_belbetia_plugin/method";
    DartSide dart;

    @BeforeClass
    public static void servers() throws Exception {
        AdConfigServer.start();
    }

    @Before
    public void start() {
        // Clears the cached managers, the CSJ init flag and the bridge forwarder, so init rebuilds
        // everything and no state leaks between tests.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        CsjGlobals.initialized = false;
        app.ads2.BridgeForwarder.instance = null;
        dart = new DartSide();
        // The init call must report success before any ad call is made.
        assertEquals("success", dart.call(METHOD, "init", args("appId", "jobcsj")).kind);
        // Settles up to 300 times and stops early once the reward video config for c_rw is
        // available.
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("c_rw", "rewardVideo") == null; i++) {
            dart.settle();
        }
    }

    /**
     * Pairs alternate key, value. An odd count would index past the end, and a non-String key
     * would fail the cast.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    List<String> events(String channel) {
        String prefix = "flutter_belbetia_plugin/" + channel + " ";
        // Keeps only the messages on the given channel. From each it takes the text after "event="
        // up to the next comma or closing brace, so a rest of "{event=onSjmAdShow, id=1}" gives
        // "onSjmAdShow". A message without "event=" is kept whole, which is how "end of stream"
        // appears in the lists.
        return dart.events.stream().filter(e -> e.startsWith(prefix)).map(e -> {
            String rest = e.substring(prefix.length());
            int at = rest.indexOf("event=");
            return at < 0 ? rest : rest.substring(at + 6).split("[,}]")[0];
        }).collect(Collectors.toList());
    }

    String call(String channel, String method, Map<String, Object> args) {
        // Listens on the channel before the call so the events the call emits are recorded.
        dart.listen("flutter_belbetia_plugin/" + channel, null);
        dart.call(METHOD, method, args);
        return events(channel).toString();
    }

    @Test
    public void initStartsTheTtCsjbdAndGdtPlatforms() {
        assertTrue(CsjGlobals.initialized);
        // The app ids come from the positions config served during init.
        assertEquals("5073401", com.bytedance.sdk.openadsdk.TTAdSdk.config.appId);
        assertEquals("1110412000", com.qq.e.comm.managers.GDTAdSdk.appId);
    }

    @Test
    public void csjRewardVideoRunsToItsReward() {
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]",
                call("event_rewardVideo", "showRewardVideoAd", args("adId", "c_rw", "_channelId", 1, "userId", "u1")));
    }

    @Test
    public void csjbdRewardVideoRunsToItsReward() {
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]",
                call("event_rewardVideo", "showRewardVideoAd", args("adId", "cb_rw", "_channelId", 1, "userId", "u1")));
        // Checks that the reward event also carries the placement id, not just the event name.
        assertTrue(dart.events.toString(), dart.events.stream().anyMatch(e -> e.contains("event=onSjmAdReward") && e.contains("id=945301124")));
    }

    @Test
    public void csjFullScreenVideoPlays() {
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete]",
                call("event_fullVideo", "showFullVideoAd", args("adId", "c_fs", "_channelId", 1)));
    }

    @Test
    public void gdtFullScreenVideoPlays() {
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete]",
                call("event_fullVideo", "showFullVideoAd", args("adId", "g_fs", "_channelId", 1)));
    }

    @Test
    public void csjInterstitialShows() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", call("event_interstital", "loadInterstitalAd", args("adId", "c_it", "_channelId", 1)));
    }

    @Test
    public void gdtInterstitialShowsAndWinsAlone() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", call("event_interstital", "loadInterstitalAd", args("adId", "g_it", "_channelId", 1)));
        // With a single bidder the GDT ad wins, leaving bid result 0 in the static reporter.
        assertEquals(0, BiddingReporter.bidResult);
    }

    @Test
    public void gdtLosesTheBidToTheDearerCsjAd() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", call("event_interstital", "loadInterstitalAd", args("adId", "bid_it", "_channelId", 1)));
        // On bid_it the CSJ ad bids higher, and the reporter is left holding bid result 1.
        assertEquals(1, BiddingReporter.bidResult);
    }

    @Test
    public void anEmptyGdtPlacementReportsItsError() {
        // An empty GDT placement reports an error, and the event stream then ends.
        assertEquals("[onSjmAdError, end of stream]", call("event_interstital", "loadInterstitalAd", args("adId", "e_it", "_channelId", 1)));
    }

    @Test
    public void bannerViewsLoadAndShow() {
        dart.openView("flutter_belbetia_plugin/banner", args("adId", "c_bn", "width", 320.0, "height", 50.0));
        // Each opened view gets its own event channel numbered in opening order, so the first
        // banner uses banner_event_0 and the second banner_event_1.
        assertTrue(events("banner_event_0").containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
        dart.openView("flutter_belbetia_plugin/banner", args("adId", "g_bn", "width", 320.0, "height", 50.0));
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("banner_event_1").toString());
    }

    @Test
    public void nativeExpressViewsLoadAndShow() {
        dart.openView("flutter_belbetia_plugin/native_express", args("adId", "c_ne", "width", 320.0, "height", 200.0));
        assertTrue(events("native_express_event_0").containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
        dart.openView("flutter_belbetia_plugin/native_express", args("adId", "g_ne", "width", 320.0, "height", 200.0));
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("native_express_event_1").toString());
    }

    @Test
    public void splashActivityShowsTheCsjSplash() {
        dart.listen("flutter_belbetia_plugin/event_splash", null);
        dart.call(METHOD, "showSplashAd", args("adId", "c_sp", "fetchDelay", 3));
        // showSplashAd only starts the splash activity; the test takes the started intent and
        // builds that activity itself.
        Intent splash = shadowOf(dart.activity).getNextStartedActivity();
        // The permissions are granted before the activity is set up, so the splash does not stop
        // to request them.
        shadowOf(dart.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SjmSplashActivity.class, splash).setup();
        // Two seconds of fake time let the splash finish and close, and settle then delivers the
        // queued events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dart.settle();
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClosed, end of stream]", events("event_splash").toString());
    }
}
