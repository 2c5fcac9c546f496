/*
 * Tests drive the ad plugin through DartSide, calling methods and opening views the way Dart does.
 * AdConfigServer starts once per class. Before each test, the static singletons are cleared so
 * that init runs from scratch with appId "jobksbd", and the test settles until the "bd_rw"
 * rewardVideo config is present. Each test then calls one plugin method or opens one platform
 * view. events() reduces the recorded dart.events lines of one channel to their event names, and
 * the assertions compare those names in order.
 */
package ads.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.torrino.plugin.adsjmsdk.SjmSplashActivity;
import com.zalsario.guoguo.DartSide;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ad.config.AdManager;
import adconfig.AdConfigServer;
import app.ads.tt.CsjGlobals;

/** Kuaishou and Baidu positions of the config stand-in's "jobksbd" app, as Dart calls them through the ad plugin. */
@RunWith(RobolectricTestRunner.class)
public class KsBaiduAdsTest {
    /**
     * Method channel shared by every dart.call in these tests.
     */
    static final String METHOD = "flutter_belbetia_plugin/method";
    DartSide dart;

    @BeforeClass
    public static void servers() throws Exception {
        AdConfigServer.start();
    }

    @Before
    public void start() {
        // Clearing these statics and the init flag means each test's init builds fresh managers
        // and starts the SDKs again instead of reusing those of the previous test.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        CsjGlobals.initialized = false;
        app.ads2.BridgeForwarder.instance = null;
        dart = new DartSide();
        // init must answer with kind "success" before any position is used.
        assertEquals("success", dart.call(METHOD, "init", args("appId", "jobksbd")).kind);
        // Settles at most 300 rounds while waiting for the config. If it never arrives the loop
        // just ends, and the test fails later at its own assertions.
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("bd_rw", "rewardVideo") == null; i++) {
            dart.settle();
        }
    }

    /**
     * Reads alternating key and value arguments; an odd count throws at pairs[i + 1], and a
     * non-String key throws on the cast.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The "event" names that reached one event channel, in order. */
    List<String> events(String channel) {
        // A channel containing "/" is used as the full name; otherwise the plugin prefix is added,
        // so "event_splash" matches lines starting "flutter_belbetia_plugin/event_splash ".
        String prefix = (channel.contains("/") ? channel : "flutter_belbetia_plugin/" + channel) + " ";
        return dart.events.stream().filter(e -> e.startsWith(prefix)).map(e -> {
            String rest = e.substring(prefix.length());
            int at = rest.indexOf("event=");
            // Takes the text after "event=" up to the next comma or brace, so a rest of
            // "{event=onSjmAdReward, id=5}" gives "onSjmAdReward"; lines without "event=" are kept
            // whole.
            return at < 0 ? rest : rest.substring(at + 6).split("[,}]")[0];
        }).collect(Collectors.toList());
    }

    List<String> reward(String posId) {
        // Listens before the call so that no event sent during showRewardVideoAd is missed.
        dart.listen("flutter_belbetia_plugin/event_rewardVideo", null);
        dart.call(METHOD, "showRewardVideoAd", args("adId", posId, "_channelId", 1, "userId", "u1"));
        return events("event_rewardVideo");
    }

    @Test
    public void initStartsTheKuaishouAndBaiduSdksWithTheirAppIds() {
        // The app ids come from the "jobksbd" config and are read from the SDKs' static fields
        // after init.
        assertEquals("90010", com.kwad.sdk.api.KsAdSDK.config.appId);
        assertEquals("e866cfb0", com.baidu.mobads.sdk.api.BDAdConfig.startedAppsid);
    }

    /** Dart's showSplashAd starts the splash page, which loads the position's splash and tells event_splash. */
    List<String> splash(String posId) {
        dart.listen("flutter_belbetia_plugin/event_splash", null);
        dart.call(METHOD, "showSplashAd", args("adId", posId, "fetchDelay", 3));
        // showSplashAd only starts an activity; the test builds SjmSplashActivity itself from the
        // intent that was started.
        Intent intent = Shadows.shadowOf(dart.activity).getNextStartedActivity();
        // The user has granted what the splash page asks for.
        Shadows.shadowOf(dart.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SjmSplashActivity.class, intent).setup();
        dart.settle();
        return events("event_splash");
    }

    @Test
    public void kuaishouSplashShowsOnItsPage() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClosed, end of stream]", splash("ks_sp").toString());
    }

    @Test
    public void baiduSplashShowsOnItsPage() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClosed, end of stream]", splash("bd_sp").toString());
    }

    @Test
    public void baiduBannerAndNativeExpressViewsShowTheirAds() {
        dart.openView("flutter_belbetia_plugin/banner", args("adId", "bd_bn", "width", 320.0, "height", 50.0));
        // The child's show and the manager's loaded travel different ways: their order is not fixed.
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("banner_event_0").stream().sorted().collect(Collectors.toList()).toString());
        // The second view opened in a test gets suffix 1 on its event channel, after the banner's
        // 0.
        dart.openView("flutter_belbetia_plugin/native_express", args("adId", "bd_ne", "width", 320.0, "height", 200.0));
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("native_express_event_1").stream().sorted().collect(Collectors.toList()).toString());
    }

    @Test
    public void kuaishouRewardVideoRunsToItsReward() {
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]", reward("ks_rw").toString());
        // The failure message dumps every event; the reward event must carry id 90009001.
        assertTrue(dart.events.toString(), dart.events.stream().anyMatch(e -> e.contains("event=onSjmAdReward") && e.contains("id=90009001")));
    }

    @Test
    public void aPositionWithItsOwnKuaishouAppIdStartsTheSdkWithItForItsReward() {
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]", reward("ks_rw_pm").toString());
        // This position's own app id replaces the 90010 set at init.
        assertEquals("90077", com.kwad.sdk.api.KsAdSDK.config.appId);
    }

    @Test
    public void baiduRewardVideoRunsToItsReward() {
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]", reward("bd_rw").toString());
        assertTrue(dart.events.toString(), dart.events.stream().anyMatch(e -> e.contains("event=onSjmAdReward") && e.contains("id=5925490")));
    }

    @Test
    public void baiduFullScreenVideoPlaysToItsEnd() {
        dart.listen("flutter_belbetia_plugin/event_fullVideo", null);
        dart.call(METHOD, "showFullVideoAd", args("adId", "bd_fs", "_channelId", 1));
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete]", events("event_fullVideo").toString());
    }

    @Test
    public void eachBaiduInterstitialKindLoadsAndShows() {
        dart.listen("flutter_belbetia_plugin/event_interstital", null);
        // Loads bd_it1 to bd_it4 with _channelId equal to the loop counter; each is expected to
        // report loaded then show, in call order.
        for (int kind = 1; kind <= 4; kind++) {
            dart.call(METHOD, "loadInterstitalAd", args("adId", "bd_it" + kind, "_channelId", kind));
        }
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdLoaded, onSjmAdShow, onSjmAdLoaded, onSjmAdShow, onSjmAdLoaded, onSjmAdShow]",
                events("event_interstital").toString());
    }

    @Test
    public void aBaiduPositionWithAnEmptyPlacementIdIsNotFoundAndEndsTheStream() {
        // The error is followed directly by the end of the stream, with no loaded event.
        assertEquals("[onSjmAdError, end of stream]", reward("bd_err").toString());
    }

    @Test
    public void kuaishouContentPageEntersInTheContentListView() {
        dart.openView("flutter_belbetia_plugin/contentlist", args("adId", "ks_ct"));
        assertEquals("[onPageEnter, onPageResume]", events("flutter_belbeTia_plugin/contentlist_event_0").toString());
    }

    @Test
    public void kuaishouContentPageShowsOnTheContentListPage() {
        dart.call(METHOD, "loadVideocontentAd", args("adId", "ks_ct"));
        // loadVideocontentAd only starts ContentListActivity; the test builds it from that intent,
        // and after settling the main frame must hold exactly one child.
        com.torrino.plugin.adsjmsdk.ContentListActivity page = Robolectric.buildActivity(
                com.torrino.plugin.adsjmsdk.ContentListActivity.class, Shadows.shadowOf(dart.activity).getNextStartedActivity()).setup().get();
        dart.settle();
        android.view.ViewGroup frame = page.findViewById(com.torrino.plugin.adsjmsdk.R.id.main_frame_layout);
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void baiduNovelViewShowsAndItsClickOpensTheNovelHome() {
        dart.openView("flutter_belbetia_plugin/content_novel", args("adId", "bd_novel"));
        assertEquals("[onSjmAdShow]", events("content_novel_event_0").toString());
        android.view.ViewGroup container = dart.activity.findViewById(com.torrino.plugin.adsjmsdk.R.id.novel_content);
        // Clicking the novel view's first child reports onSjmAdClicked and starts
        // NovelHomeActivity with channelId extra "1022".
        container.getChildAt(0).performClick();
        dart.settle();
        assertEquals("[onSjmAdShow, onSjmAdClicked]", events("content_novel_event_0").toString());
        Intent home = Shadows.shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(com.baidu.searchbox.discovery.novel.NovelHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1022", home.getStringExtra("channelId"));

        // Opening the same position again makes a new view whose channel has suffix 1, and it gets
        // its own show event.
        dart.openView("flutter_belbetia_plugin/content_novel", args("adId", "bd_novel"));
        assertEquals("[onSjmAdShow]", events("content_novel_event_1").toString());
    }
}
