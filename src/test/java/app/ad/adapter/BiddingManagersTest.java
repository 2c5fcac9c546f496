/*
 * Runs the plugin end to end through DartSide. setUp resets the static singletons, calls init with
 * app id "jobappad" on the method channel, and settles until AdManager has a config for the rw_bid
 * reward position. Tests then call show and load methods or open views for positions that list
 * several bidding platforms. They read back the event names sent on each event channel with
 * events(), or look for a field in any sent event with sent(). The expected events and eCPM values
 * follow from each position's configured prices and sharing.
 */
package app.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalsario.guoguo.DartSide;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ad.config.AdManager;
import adconfig.AdConfigServer;
import app.ads.tt.CsjGlobals;

/** The bidding managers from the plugin's methods and views, on the jobappad positions that list two platforms with their prices. */
@RunWith(RobolectricTestRunner.class)
public class BiddingManagersTest {
    /**
     * Method channel that the init, show and load calls go through; event channels share its
     * prefix.
     */
    static final String METHOD = "flutter_belbetia_plugin/method";
    DartSide dart;

    @BeforeClass
    public static void servers() throws Exception {
        // Started once for the whole class, before any init call.
        AdConfigServer.start();
    }

    @Before
    public void start() {
        // Clears both AdManager singletons, the CsjGlobals flag and the BridgeForwarder, so each
        // test's init starts fresh.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        CsjGlobals.initialized = false;
        app.ads2.BridgeForwarder.instance = null;
        dart = new DartSide();
        assertEquals("success", dart.call(METHOD, "init", args("appId", "jobappad")).kind);
        // init returns before the config arrives; settle runs up to 300 times until the rw_bid
        // reward entry exists.
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("rw_bid", "rewardVideo") == null; i++) {
            dart.settle();
        }
    }

    /** The app's start looks up the oaid; its static state is not left to later test classes. */
    @After
    public void forgetTheOaidLookup() {
        sdk.oaid.OaidManager.loadInProgress = false;
        sdk.oaid.OaidManager.skipLoad = false;
        sdk.oaid.OaidManager.oaId = "";
    }

    /**
     * Arguments alternate key and value, for example args("adId", "rw_bid") gives {adId=rw_bid};
     * an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Keeps events whose text starts with the channel name and a space and returns the text after
     * "event=" up to the next comma or closing brace. For example, "event_rewardVideo
     * {event=onSjmAdShow, id=1}" gives "onSjmAdShow"; text with no event=, such as "end of
     * stream", is kept whole.
     */
    List<String> events(String channel) {
        String prefix = "flutter_belbetia_plugin/" + channel + " ";
        return dart.events.stream().filter(e -> e.startsWith(prefix)).map(e -> {
            String rest = e.substring(prefix.length());
            int at = rest.indexOf("event=");
            return at < 0 ? rest : rest.substring(at + 6).split("[,}]")[0];
        }).collect(Collectors.toList());
    }

    /**
     * Searches events on every channel, so a check is only as specific as the event name and the
     * field text given.
     */
    boolean sent(String event, String part) {
        return dart.events.stream().anyMatch(e -> e.contains("event=" + event) && e.contains(part));
    }

    void reward(String posId) {
        // Listening first lets events sent during the show call be captured.
        dart.listen("flutter_belbetia_plugin/event_rewardVideo", null);
        dart.call(METHOD, "showRewardVideoAd", args("adId", posId, "_channelId", 1, "userId", "u1"));
        // A video plays for up to 30 s of the looper's clock; settle may stop sooner on a busy machine. A manager
        // whose sources never answer gives up after 5 s of the wall clock.
        for (int i = 0; i < 30 && events("event_rewardVideo").stream().noneMatch(e -> e.equals("onSjmAdReward") || e.equals("onSjmAdError")); i++) {
            dart.settle();
        }
    }

    @Test
    public void rewardVideoShowsTheHigherPricedSource() {
        // rw_bid must show the source with id 8020259898964001 at ecpm 500.
        reward("rw_bid");
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]",
                events("event_rewardVideo").toString());
        assertTrue(dart.events.toString(), sent("onSjmAdReward", "id=8020259898964001") && sent("onSjmAdReward", "ecpm=500"));
    }

    @Test
    public void aFailingSourceLeavesTheOtherToShow() {
        reward("rw_fail");
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]",
                events("event_rewardVideo").toString());
        // With one source failing, the reward must come from id 945301002.
        assertTrue(dart.events.toString(), sent("onSjmAdReward", "id=945301002"));
    }

    @Test
    public void theOnlySourceFailingReachesTheEventChannel() {
        reward("rw_bad");
        // When the only source fails, error 4000 is sent and the stream then ends.
        assertEquals("[onSjmAdError, end of stream]", events("event_rewardVideo").toString());
        assertTrue(dart.events.toString(), sent("onSjmAdError", "code=4000"));
    }

    @Test
    public void theOwnDspAdsFailingReachTheirEventChannels() {
        // The own-DSP positions each fail with 10002, first on the reward channel and then on the
        // full-video and interstitial channels.
        reward("rw_sjm");
        assertEquals("[onSjmAdError, end of stream]", events("event_rewardVideo").toString());
        assertTrue(dart.events.toString(), sent("onSjmAdError", "code=10002"));

        dart.listen("flutter_belbetia_plugin/event_fullVideo", null);
        dart.call(METHOD, "showFullVideoAd", args("adId", "fs_sjm", "_channelId", 1));
        dart.listen("flutter_belbetia_plugin/event_interstital", null);
        dart.call(METHOD, "loadInterstitalAd", args("adId", "it_sjm", "_channelId", 1));
        // Each bidding round gives up after 5 s of the wall clock before its fallback loads.
        for (int i = 0; i < 30 && (events("event_fullVideo").isEmpty() || events("event_interstital").isEmpty()); i++) {
            dart.settle();
        }
        assertEquals("[onSjmAdError, end of stream]", events("event_fullVideo").toString());
        assertEquals("[onSjmAdError, end of stream]", events("event_interstital").toString());
    }

    @Test
    public void fullScreenVideoAndInterstitialBidAndShow() {
        dart.listen("flutter_belbetia_plugin/event_fullVideo", null);
        dart.call(METHOD, "showFullVideoAd", args("adId", "fs_bid", "_channelId", 1));
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete]", events("event_fullVideo").toString());
        // gdt bids its price 700 (its SDK serves none, so the eCPM it reports is -1) over TT's 300 x sharing 0.8.
        assertTrue(dart.events.toString(), sent("onSjmAdLoaded", "ecpm=-1"));
        dart.listen("flutter_belbetia_plugin/event_interstital", null);
        dart.call(METHOD, "loadInterstitalAd", args("adId", "it_bid", "_channelId", 1));
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("event_interstital").toString());
        // TT's price 900 x sharing 0.8 beats gdt's 500; the manager reports the shown ad's eCPM.
        assertTrue(dart.events.toString(), sent("onSjmAdLoaded", "ecpm=720"));
    }

    @Test
    public void bannerAndNativeExpressViewsBidAndShow() {
        // Each view opened in a test gets the next number on its event channel, so the banner is 0
        // and the native view 1 here, while the one view in the klevin test is 0.
        dart.openView("flutter_belbetia_plugin/banner", args("adId", "bn_bid", "width", 320.0, "height", 50.0));
        assertTrue(dart.events.toString(), events("banner_event_0").containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
        dart.openView("flutter_belbetia_plugin/native_express", args("adId", "ne_bid", "width", 320.0, "height", 200.0));
        assertTrue(dart.events.toString(), events("native_express_event_1").containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
    }

    @Test
    public void klevinRewardInterstitialAndNativeExpressShow() {
        // rw_yky goes through the same reward sequence as the other bidding positions.
        reward("rw_yky");
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]",
                events("event_rewardVideo").toString());
        dart.listen("flutter_belbetia_plugin/event_interstital", null);
        dart.call(METHOD, "loadInterstitalAd", args("adId", "it_yky", "_channelId", 1));
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("event_interstital").toString());
        dart.openView("flutter_belbetia_plugin/native_express", args("adId", "ne_yky", "width", 320.0, "height", 200.0));
        assertTrue(dart.events.toString(), events("native_express_event_0").containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
    }
}
