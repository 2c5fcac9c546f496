/*
 * Drives the ad plugin through a Dart-side harness under Robolectric. Each test resets the static
 * singletons, calls init with an app id, and then either invokes plugin methods or opens platform
 * views. It then checks what reached Dart. Plugin events land in dart.events as strings that begin
 * with their channel name, and events() cuts each one down to its event name so a test can compare
 * a whole sequence. Tests that open pages read the started Intent from the shadow activity and
 * sometimes build that activity themselves to drive it further.
 */
package ads.sdk.plugin.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrino.plugin.adsjmsdk.ContentListActivity;
import com.torrino.plugin.adsjmsdk.SjmSplashActivity;
import com.torrino.sjmsdk.SjmGameActivity;
import com.zalsario.guoguo.DartSide;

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

/** The ad plugin's methods and views as Dart calls them, from the program's start, on the config stand-in's positions. */
@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {
    /**
     * Every top-level plugin method goes through this channel. View channels and event channels
     * share its "flutter_belbetia_plugin/" prefix but are named separately.
     */
    static final String METHOD = "flutter_belbetia_plugin/method";
    DartSide dart;

    @BeforeClass
    public static void servers() throws Exception {
        // Both servers start once for the whole class, before any test. init("demoapp") waits on
        // its config request being answered.
        AdConfigServer.start();
        speechapi.SpeechApiServer.start();
    }

    @Before
    public void start() {
        // Clearing these statics and the initialized flag keeps one test's settings and platform
        // start from leaking into the next. Without it, the unknown-app test could find
        // CsjGlobals.initialized still true from an earlier test.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        CsjGlobals.initialized = false;
        app.ads2.BridgeForwarder.instance = null;
        // A fresh DartSide per test gives an empty event list, a new activity and view ids
        // counting from 0 again.
        dart = new DartSide();
    }

    /**
     * Builds a map from alternating keys and values. For example, args("adId", "rw_coin",
     * "_channelId", 1) gives {adId=rw_coin, _channelId=1}. Keys must be Strings for the cast, and
     * an odd count throws at pairs[i + 1].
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
        // The trailing space makes the match exact, so a channel whose name merely starts with
        // this one is not counted.
        String prefix = "flutter_belbetia_plugin/" + channel + " ";
        return dart.events.stream().filter(e -> e.startsWith(prefix)).map(e -> {
            String rest = e.substring(prefix.length());
            // For "{event=onSjmAdReward, id=945301123}" this takes the text after "event=" up to
            // the first comma or closing brace, giving "onSjmAdReward". Entries without "event=",
            // such as "end of stream", are kept whole.
            int at = rest.indexOf("event=");
            return at < 0 ? rest : rest.substring(at + 6).split("[,}]")[0];
        }).collect(Collectors.toList());
    }

    void init(String appId) {
        // The reply is "success" even for an unknown app id, as the no-such-app test relies on.
        assertEquals("success", dart.call(METHOD, "init", args("appId", appId)).kind);
        // The config request runs on the shared background executor, which may still be busy with earlier work.
        for (int i = 0; i < 300 && "demoapp".equals(appId) && AdManager.getInstance().getAdConfig("h5_game", "H5AD") == null; i++) {
            // settle runs pending work so the config reply can land. The loop waits only for
            // "demoapp" and stops after 300 rounds or once the h5_game H5AD entry appears.
            dart.settle();
        }
    }

    @Test
    public void initFetchesTheSettingsAndStartsEachPlatformOfTheList() {
        init("demoapp");
        assertNotNull(AdManager.getInstance().getAdConfig("rw_coin", "rewardVideo"));
        assertTrue(CsjGlobals.initialized);
    }

    @Test
    public void anUnknownAppKeepsNoSettingsAndStartsNoPlatform() {
        init("no-such-app");
        assertNull(AdManager.getInstance().getAdConfig("rw_coin", "rewardVideo"));
        assertTrue(!CsjGlobals.initialized);
    }

    @Test
    public void rewardVideoRunsToItsRewardOnTheEventChannel() {
        init("demoapp");
        dart.listen("flutter_belbetia_plugin/event_rewardVideo", null);
        dart.call(METHOD, "showRewardVideoAd", args("adId", "rw_coin", "_channelId", 1, "userId", "u1"));
        // The sequence is checked as soon as call returns, so the whole run from load to reward
        // must already have reached the channel by then.
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]",
                events("event_rewardVideo").toString());
        // Besides the order, the reward event must carry id 945301123 and ecpm 320. On failure the
        // message prints every recorded event.
        assertTrue(dart.events.toString(), dart.events.stream().anyMatch(e -> e.contains("event=onSjmAdReward") && e.contains("id=945301123") && e.contains("ecpm=320")));
    }

    @Test
    public void aPositionWithoutSettingsReportsItsErrorAndEndsTheStream() {
        init("demoapp");
        dart.listen("flutter_belbetia_plugin/event_rewardVideo", null);
        // An empty adId finds no settings. The channel gets error code 999999 and is then closed,
        // which events() shows as "end of stream".
        dart.call(METHOD, "showRewardVideoAd", args("adId", "", "_channelId", 1, "userId", "u1"));
        assertEquals("[onSjmAdError, end of stream]", events("event_rewardVideo").toString());
        assertTrue(dart.events.get(0).contains("code=999999"));
    }

    @Test
    public void fullScreenVideoAndInterstitialReachTheirChannels() {
        init("demoapp");
        dart.listen("flutter_belbetia_plugin/event_fullVideo", null);
        dart.call(METHOD, "showFullVideoAd", args("adId", "fs_video", "_channelId", 1));
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete]", events("event_fullVideo").toString());
        // The channel and method names keep the "interstital" spelling. events() matches the exact
        // prefix, so any other spelling would find nothing.
        dart.listen("flutter_belbetia_plugin/event_interstital", null);
        dart.call(METHOD, "loadInterstitalAd", args("adId", "it_pop", "_channelId", 1));
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("event_interstital").toString());
    }

    @Test
    public void voiceAdLoadsAndShows() {
        init("demoapp");
        dart.listen("flutter_belbetia_plugin/event_volice", null);
        dart.call(METHOD, "loadVoliceAd", args("adId", "vo_read", "userId", "u1", "rewardName", "coin"));
        assertEquals("[onSjmAdLoad, onSjmAdShow]", events("event_volice").toString());
    }

    @Test
    public void splashContentAndGamePagesOpenWithTheirExtras() {
        init("demoapp");
        // fetchDelay reaches the splash Intent as the int extra "time", and adId reaches it as
        // "sjm_adId".
        dart.call(METHOD, "showSplashAd", args("adId", "sp_home", "fetchDelay", 3));
        Intent splash = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(SjmSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("sp_home", splash.getStringExtra("sjm_adId"));
        assertEquals(3, splash.getIntExtra("time", 0));
        // getNextStartedActivity consumes started Intents in order, so each page is read right
        // after the call that opened it.
        dart.call(METHOD, "loadVideocontentAd", args("adId", "ct_novel"));
        assertEquals(ContentListActivity.class.getName(), shadowOf(dart.activity).getNextStartedActivity().getComponent().getClassName());
        dart.call(METHOD, "loadH5contentAd", args("adId", "h5_game", "userId", "u1", "username", "A", "userhead", ""));
        Intent game = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(SjmGameActivity.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void splashPageBidsBetweenItsTwoPlatformsAndShows() {
        init("demoapp");
        dart.listen("flutter_belbetia_plugin/event_splash", null);
        dart.call(METHOD, "showSplashAd", args("adId", "sp_home", "fetchDelay", 3));
        Intent splash = shadowOf(dart.activity).getNextStartedActivity();
        // The permissions are granted before the splash activity is built, so its setup runs with
        // them already in place.
        shadowOf(dart.activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.Robolectric.buildActivity(SjmSplashActivity.class, splash).setup();
        // Two seconds on the main looper let the splash load, show and close. settle then delivers
        // the resulting events and the stream end to Dart.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        dart.settle();
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClosed, end of stream]", events("event_splash").toString());
    }

    @Test
    public void bannerAndNativeExpressViewsLoadIntoTheirEventChannels() {
        init("demoapp");
        // The first view opened in a test gets id 0, so its events go to "banner_event_0". The
        // next view gets "native_express_event_1", because ids count up across view types on one
        // DartSide.
        assertEquals("success", dart.openView("flutter_belbetia_plugin/banner", args("adId", "bn_list", "width", 320.0, "height", 50.0)).kind);
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("banner_event_0").toString());
        dart.openView("flutter_belbetia_plugin/native_express", args("adId", "ne_feed", "width", 320.0, "height", 200.0));
        assertTrue(events("native_express_event_1").contains("onSjmAdLoaded"));
    }

    @Test
    public void theAdViewShowsItsBannerWhenDartCallsLoadOnItsChannel() {
        init("demoapp");
        dart.openView("flutter_belbetia_plugin/ADView", args("adId", "bn_list"));
        // The ADView opened above has id 0, so it answers on "ADView_0". Its load call places one
        // child into the activity's splash_container.
        assertEquals("success", dart.call("flutter_belbetia_plugin/ADView_0", "load", args("id", "bn_list")).kind);
        android.view.ViewGroup container = dart.activity.findViewById(com.torrino.plugin.adsjmsdk.R.id.splash_container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void theGamePageScriptHandsItsUserAndListTypeToTheDuoWanPlacement() {
        init("demoapp");
        dart.call(METHOD, "loadH5contentAd", args("adId", "h5_game", "userId", "u1", "username", "A", "userhead", ""));
        SjmGameActivity game = org.robolectric.Robolectric.buildActivity(SjmGameActivity.class,
                shadowOf(dart.activity).getNextStartedActivity()).setup().get();
        sdk.ad.js.JsAdBridge bridge = (sdk.ad.js.JsAdBridge) shadowOf(game.webView).getJavascriptInterface("sjmJSAdSdk");
        // The arguments are placement "dw_list", type "DuoWanAD", the user ids, colour "#ff00ff00"
        // and list type 2. Reaching through loader, ad and delegate, the agent ends up with
        // placement "dw-77", the colour parsed to the int 0xff00ff00, and the user id and list
        // type unchanged.
        bridge.loadGameAd("dw_list", "DuoWanAD", "u7", "#ff00ff00", "u7", 2);
        sdk.ad.js.DuoWanAd duoWan = (sdk.ad.js.DuoWanAd) bridge.adLoader.innerAd;
        ad.list.AdListAgent agent = (ad.list.AdListAgent) ((ads.core.DuoWanAdApi) duoWan.sdkAd.ad).delegate;
        assertEquals("dw-77", agent.placementId);
        assertEquals("u7", agent.userId);
        assertEquals(0xff00ff00, agent.color);
        assertEquals(2, agent.listType);
    }
}
