/*
 * Runs each ad network's positions end to end, as the Dart side of the plugin would. A DartSide
 * stub sends method calls and opens platform views, and every event that comes back on an event
 * channel is kept in dart.events as a line that starts with the channel name. Each test resets the
 * singletons, inits the plugin with the jobnet app and waits for its settings. It then calls one
 * show or load method and reads the event names back through events(). Splash tests also start the
 * splash activity the plugin asks for and run it against the wall clock.
 */
package ad.windmill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** WindMill, Sigmob, OneWay, Mintegral and voice positions of the "jobnet" settings, as Dart sends them. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    /**
     * The method channel every call goes to; the event channels share its flutter_belbetia_plugin/
     * prefix.
     */
    static final String METHOD = "flutter_belbetia_plugin/method";
    DartSide dart;

    @BeforeClass
    public static void servers() throws Exception {
        // Both servers are started once for the whole class, before any plugin init.
        AdConfigServer.start();
        speechapi.SpeechApiServer.start();
    }

    @Before
    public void start() {
        // Clearing the three static instances makes getInstance build new ones, so settings and
        // state from an earlier test don't carry over.
        AdManager.instance = null;
        app.ads.sdk.core.config.AdManager.instance = null;
        app.ads2.BridgeForwarder.instance = null;
        dart = new DartSide();
        assertEquals("success", dart.call(METHOD, "init", args("appId", "jobnet")).kind);
        // Settings arrive asynchronously, so settle() is called until the vo_jobnet voice position
        // is known, at most 300 times; after that the test goes on anyway and fails on its own
        // assertions.
        for (int i = 0; i < 300 && AdManager.getInstance().getAdConfig("vo_jobnet", "VoliceAD") == null; i++) {
            dart.settle();
        }
    }

    /**
     * Builds a map from alternating keys and values: args("adId", "x", "width", 320.0) gives
     * {adId=x, width=320.0}. Keys must be Strings, an odd count throws on the missing value, and a
     * repeated key keeps its last value.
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
        // The trailing space makes the match exact, so native_express_event_0 does not also pick
        // up native_express_event_01 and the like.
        String prefix = "flutter_belbetia_plugin/" + channel + " ";
        return dart.events.stream().filter(e -> e.startsWith(prefix)).map(e -> {
            String rest = e.substring(prefix.length());
            int at = rest.indexOf("event=");
            // Takes the word after event= up to the next comma or closing brace, so a line ending
            // in {event=onSjmAdShow, id=x} gives onSjmAdShow. A line without event= is returned
            // whole, which is how end of stream shows up in the lists.
            return at < 0 ? rest : rest.substring(at + 6).split("[,}]")[0];
        }).collect(Collectors.toList());
    }

    List<String> reward(String posId) {
        dart.listen("flutter_belbetia_plugin/event_rewardVideo", null);
        // The events are read right after the call with no settle, so the whole run up to the
        // reward is expected to be over by the time call returns.
        dart.call(METHOD, "showRewardVideoAd", args("adId", posId, "_channelId", 1, "userId", "u1"));
        return events("event_rewardVideo");
    }

    List<String> interstitial(String posId) {
        dart.listen("flutter_belbetia_plugin/event_interstital", null);
        dart.call(METHOD, "loadInterstitalAd", args("adId", posId, "_channelId", 1));
        return events("event_interstital");
    }

    List<String> nativeExpress(String posId) {
        // The trailing number in native_express_event_0 follows the order views are opened on this
        // DartSide; a second view in one test reports on _1.
        assertEquals("success", dart.openView("flutter_belbetia_plugin/native_express", args("adId", posId, "width", 320.0, "height", 200.0)).kind);
        return events("native_express_event_0");
    }

    /**
     * The full callback order a rewarded video is expected to give when it plays through.
     */
    static final String REWARDED = "[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward]";

    @Test
    public void windMillRewardVideoRunsToItsReward() {
        assertEquals(REWARDED, reward("wm_reward").toString());
        // Besides the order, one reward event must carry the ad's id; dart.events is the failure
        // message, so a mismatch shows every captured line.
        assertTrue(dart.events.toString(), dart.events.stream().anyMatch(e -> e.contains("event=onSjmAdReward") && e.contains("id=wm-rw-1")));
    }

    @Test
    public void windMillInterstitialShowsItsTemplateClickedAndClosed() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", interstitial("wm_inter").toString());
        android.view.ViewGroup content = dart.activity.findViewById(android.R.id.content);
        // The interstitial template is the newest child of the activity's content view.
        com.velrilio.sdk.widget.InterstitialBaseView template = (com.velrilio.sdk.widget.InterstitialBaseView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Ad wm-it-1", template.titleView.getText().toString());
        template.ctaView.performClick();
        template.closeView.performClick();
        // settle lets the click and close callbacks reach the event channel before it is read
        // again.
        dart.settle();
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClicked, onSjmAdClosed, end of stream]", events("event_interstital").toString());
        // Closing takes the template out of the view tree.
        assertEquals(null, template.getParent());
    }

    @Test
    public void windMillNativeExpressViewLoadsAndShows() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", nativeExpress("wm_native").toString());
    }

    @Test
    public void oneWayRewardVideoRunsToItsReward() {
        assertEquals(REWARDED, reward("ow_reward").toString());
    }

    @Test
    public void oneWayInterstitialLoadsAndShows() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", interstitial("ow_inter").toString());
    }

    @Test
    public void oneWayNativeExpressViewLoadsAndShows() {
        // containsAll lets extra events through and does not check their order.
        assertTrue(nativeExpress("ow_native").containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
    }

    @Test
    public void sigmobRewardVideoAndInterstitialShowOverTheActivityInFront() {
        assertEquals(REWARDED, reward("sig_reward").toString());
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", interstitial("sig_inter").toString());
    }

    @Test
    public void mintegralRewardVideoPlaysToItsEndAndItsInterstitialShows() {
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete]", reward("mtg_reward").toString());
        // The user closes the played video: the reward comes with the close.
        click(dart.activity.getWindow().getDecorView(), "Close");
        dart.settle();
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete, onSjmAdReward, onSjmAdClosed, end of stream]",
                events("event_rewardVideo").toString());
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", interstitial("mtg_inter").toString());
    }

    @Test
    public void mintegralBannerAndNativeExpressViewsLoadAndShow() {
        // The banner is the first view opened here and the native view the second, hence
        // banner_event_0 and native_express_event_1.
        assertEquals("success", dart.openView("flutter_belbetia_plugin/banner", args("adId", "mtg_banner", "width", 320.0, "height", 50.0)).kind);
        assertTrue(events("banner_event_0").containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
        dart.openView("flutter_belbetia_plugin/native_express", args("adId", "mtg_native", "width", 320.0, "height", 200.0));
        assertTrue(events("native_express_event_1").containsAll(List.of("onSjmAdLoaded", "onSjmAdShow")));
    }

    @Test
    public void voiceAdLoadsAndShows() {
        dart.listen("flutter_belbetia_plugin/event_volice", null);
        dart.call(METHOD, "loadVoliceAd", args("adId", "vo_jobnet", "userId", "u1", "rewardName", "coin"));
        // The voice channel reports onSjmAdLoad, not onSjmAdLoaded as the other channels do.
        assertEquals("[onSjmAdLoad, onSjmAdShow]", events("event_volice").toString());
    }

    @Test
    public void aMintegralPositionWithoutItsUnitReportsTheNetworksErrorAndEndsTheStream() {
        // A position with no unit ends after a single error, and the first captured line carries
        // the network's own message.
        assertEquals("[onSjmAdError, end of stream]", interstitial("mtg_empty").toString());
        assertTrue(dart.events.toString(), dart.events.get(0).contains("unit id is empty"));
    }

    /** Dart's showSplashAd starts the splash page; it is brought up with what it asks allowed, then runs for a while. */
    List<String> splashPage(String posId, long wallClockMillis) throws Exception {
        dart.listen("flutter_belbetia_plugin/event_splash", null);
        // The call only starts the splash page; its Intent is taken from the activity's queue of
        // started activities next.
        dart.call(METHOD, "showSplashAd", args("adId", posId, "fetchDelay", 3));
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(dart.activity).getNextStartedActivity();
        // Permissions are granted before the page is built, so its startup checks find them
        // allowed.
        org.robolectric.Shadows.shadowOf(dart.activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<?> page =
                org.robolectric.Robolectric.buildActivity(com.torrino.plugin.adsjmsdk.SjmSplashActivity.class, intent).setup();
        dart.settle();
        // Each round idles the main looper 50 ms, then sleeps 50 ms, keeping looper time and
        // wall-clock time roughly in step until the deadline. With 0 the loop does not run, and
        // only setup and the settle calls move the page.
        for (long end = System.nanoTime() + wallClockMillis * 1_000_000L; System.nanoTime() < end; Thread.sleep(50)) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        dart.settle();
        // A page that finished itself is taken through pause, stop and destroy, as the system
        // would do; a page still running is left as it is.
        if (page.get().isFinishing()) {
            page.pause().stop().destroy();
        }
        return events("event_splash");
    }

    @Test
    public void onewaySplashShowsOnItsPageOnceTheBiddingRoundGivesUp() throws Exception {
        // The bidding round's timer runs 5 s on the wall clock; OneWay loads nothing for it, so the splash then falls back to it.
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClosed, end of stream]", splashPage("ow_splash", 5500).toString());
    }

    @Test
    public void sigmobSplashShowsAndItsFullScreenVideoClosesOnTheUsersClose() throws Exception {
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClosed, end of stream]", splashPage("sig_splash", 0).toString());
        dart.listen("flutter_belbetia_plugin/event_fullVideo", null);
        dart.call(METHOD, "showFullVideoAd", args("adId", "sig_fs", "_channelId", 1));
        // The full-screen video ends when the view showing the text Close is clicked; that click
        // is what brings onSjmAdClosed and end of stream.
        click(dart.activity.getWindow().getDecorView(), "Close");
        dart.settle();
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdClosed, end of stream]", events("event_fullVideo").toString());
    }

    @Test
    public void mintegralFullScreenVideoPlaysToItsEndAndItsSplashShows() throws Exception {
        dart.listen("flutter_belbetia_plugin/event_fullVideo", null);
        dart.call(METHOD, "showFullVideoAd", args("adId", "mtg_fs", "_channelId", 1));
        // No close is sent here, so the full-video stream stops at onSjmAdVideoComplete before the
        // splash page runs.
        assertEquals("[onSjmAdLoaded, onSjmAdVideoCached, onSjmAdShow, onSjmAdVideoComplete]", events("event_fullVideo").toString());
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClosed, end of stream]", splashPage("mtg_splash", 0).toString());
    }

    @Test
    public void onewayImageInterstitialShows() {
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", interstitial("ow_inter_img").toString());
    }

    @Test
    public void iflytekBannerExpressInterstitialAndSplashShow() throws Exception {
        dart.openView("flutter_belbetia_plugin/banner", args("adId", "xfly_bn", "width", 320.0, "height", 50.0));
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("banner_event_0").toString());
        dart.openView("flutter_belbetia_plugin/native_express", args("adId", "xfly_ne", "width", 320.0, "height", 200.0));
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", events("native_express_event_1").toString());
        assertEquals("[onSjmAdLoaded, onSjmAdShow]", interstitial("xfly_it").toString());
        assertEquals("[onSjmAdLoaded, onSjmAdShow, onSjmAdClosed, end of stream]", splashPage("xfly_sp", 0).toString());
    }

    /**
     * Searches depth first from view for a TextView whose text equals text exactly and clicks it,
     * returning performClick's result. When such a click returns false the search goes on to later
     * siblings; with no match it returns false.
     */
    static boolean click(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
